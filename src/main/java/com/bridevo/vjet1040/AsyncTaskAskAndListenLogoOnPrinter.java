package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.apache.commons.lang3.ArrayUtils;

public class AsyncTaskAskAndListenLogoOnPrinter extends AsyncTask<Void, Void, Integer> {
	private int logoPosition = 0;
	private int NOT_CONNECT = 0;
	private int RESPONSE = 1;
	private int NOT_RESPONSE = 2;
	private int timeDelay = 1000;
	private ProgressDialog pDialog;
	private Context mContext;
	private int[] pixel_arr = null;
	private int width_logo = 0;
	private int height_logo = 0;
	private int height_no_padding = 0; // Để lưu ý: Đoạn hex string sau 17 byte đầu tiên,
								// Được chia làm 2 phần: 1 phần padding từ [0] đến [height_no_padding]
								// 1 phần padding từ [height_no_padding+1] đến [width_logo]

	public AsyncTaskAskAndListenLogoOnPrinter(Context context, int typeQR_Logo) {
		mContext = context;
		logoPosition = typeQR_Logo;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(mContext);
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.setMessage(((Activity) mContext).getString(R.string.loading_image_from_printer));
		pDialog.show();
	}

	@Override
	protected Integer doInBackground(Void... arg0) {
		int result = NOT_CONNECT;
		// Nếu có kết nối Bluetooth
		if (Global.mConnectedThread != null) {
			int i;
			// Right now, we are not in ConnectedThread.
			// We can send an Image Logo Command to printer.
			// The request is: get Image Logo information
			
			Global.dataLogoFromPrinter = new byte[0];
			Global.dataLogoFromPrinterReadyReading = false;
			String str_command_get_image_logo = "^1L01CS" + String.valueOf(logoPosition) + "\u0000";
			Send_UDP_Command.send_message(str_command_get_image_logo);
			int loop = 15;// 15s
			for (i = 0; i < loop; i++) {
					if (Global.dataLogoFromPrinterReadyReading == true) {
						result = RESPONSE;
						break;
						}
				result = NOT_RESPONSE;
				SystemClock.sleep(timeDelay);
			}
			if (result == NOT_RESPONSE && Global.dataLogoFromPrinterReadyReading == true) {
				result = RESPONSE;
			}
			if (result == RESPONSE) {
				Log.d("AsyncTaskAskAndListenLogoOnPrinter","Dung Hinh");
				if (Global.dataLogoFromPrinter.length >= 18) {
					byte byte_a = Global.dataLogoFromPrinter[7];
					byte byte_b = Global.dataLogoFromPrinter[8];
					int width = Convert2BytesToInt(new byte[] { byte_a, byte_b });
					byte_a = Global.dataLogoFromPrinter[9];
					byte_b = Global.dataLogoFromPrinter[10];
					int height = Convert2BytesToInt(new byte[] { byte_a, byte_b });
					
					if(width > 0 && height > 0 && width < 2000 && height < 2000){
						// Do phía máy in Vjet 1040(Printer) canh lề theo 8 pixels nên width_at_printer phải là (int) Math.ceil(width/8f)*8
						int width_padding_on_printer = (int) Math.ceil(width / 8f) * 8;
						
						height_logo = height;
						width_logo = width_padding_on_printer;
						// 'height_no_padding' dùng để lưu ý:
						// Đoạn chuỗi Hex Q (dùng trong method 'ConvertByteArrayToIntPixelArray') sau 17 byte đầu tiên,
						//  Được chia làm 2 phần: 1 phần padding từ [0] đến [height_no_padding]
						// 1 phần padding từ [height_no_padding+1] đến [width_logo]
						height_no_padding = width;
						Log.d("AsyncTaskAskAndListenLogoOnPrinter","Bat Dau Dung Hinh");
						pixel_arr = ConvertByteArrayToIntPixelArray(Global.dataLogoFromPrinter,width_padding_on_printer,height);
						Log.d("AsyncTaskAskAndListenLogoOnPrinter","Ket Thuc Dung Hinh");
					}else{
						height_logo = 0;
						width_logo = 0;
						height_no_padding = 0;
						pixel_arr = null;
					}
					
					
				}
				
			}
		} else {
			result = NOT_CONNECT;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
		
		Activity parent = (Activity) mContext;
		
		ImageView imageview_ImagePreview = (ImageView) parent.findViewById(R.id.imageview_ImagePreview);
		TextView tv_ImageInPixel = (TextView) parent.findViewById(R.id.tv_ImageInPixel);
		TextView tv_ImageInMillimeter = (TextView) parent.findViewById(R.id.tv_ImageInMillimeter);
		TextView tv_ImageInInches = (TextView) parent.findViewById(R.id.tv_ImageInInches);
		
		if (result == NOT_CONNECT) {
			new AlertDialog.Builder(mContext).setTitle(parent.getString(R.string.dialog_bluetooth_info_title))
					.setMessage(parent.getString(R.string.dialog_bluetooth_info_message)).setCancelable(false)
					.setPositiveButton(parent.getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							parent.finish();

						}
					}).create().show();
			imageview_ImagePreview.setImageBitmap(null);
			tv_ImageInPixel.setText(parent.getString(R.string.none));
			tv_ImageInMillimeter.setText(parent.getString(R.string.none));
			tv_ImageInInches.setText(parent.getString(R.string.none));
		} else if (result == NOT_RESPONSE) {
			new AlertDialog.Builder(mContext).setTitle(parent.getString(R.string.connecting_status))
					.setMessage(parent.getString(R.string.printer_not_response)).setCancelable(false)
					.setPositiveButton(parent.getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							parent.finish();
						}
					}).create().show();
			imageview_ImagePreview.setImageBitmap(null);

			tv_ImageInPixel.setText(parent.getString(R.string.none));
			tv_ImageInMillimeter.setText(parent.getString(R.string.none));
			tv_ImageInInches.setText(parent.getString(R.string.none));
		} else if (result == RESPONSE) {
			
			if(pixel_arr == null){
				return;
			}
			if(width_logo <= 0 || height_logo <= 0){
				return;
			}else{

				Bitmap bitmap_make = Bitmap.createBitmap(height_no_padding, height_logo, Bitmap.Config.ARGB_8888);
				
				bitmap_make.setPixels(pixel_arr, 0, width_logo, 0, 0, height_no_padding, height_logo);
				Bitmap bitmap_rotate= RotateBitmap(bitmap_make,-90f);
				imageview_ImagePreview.setImageBitmap(bitmap_rotate);
				tv_ImageInPixel.setText(String.valueOf(bitmap_rotate.getWidth()) + " x " + String.valueOf(bitmap_rotate.getHeight()) + " pixel");
				
				
				float heightMillimeter = 0.08466666f*bitmap_rotate.getHeight();
				float widthtMillimeter = 0.08466666f*bitmap_rotate.getWidth();
				float heightInches = 0.0033333334f*bitmap_rotate.getHeight();
				float widthInches = 0.0033333334f*bitmap_rotate.getWidth();
				DecimalFormat df = new DecimalFormat("#.##");
				tv_ImageInMillimeter.setText(df.format(widthtMillimeter) + " x " + df.format(heightMillimeter) + " mm");
				tv_ImageInInches.setText(df.format(widthInches) + " x " + df.format(heightInches) + " inches");
				
			}
		}
	}

	
	public int Convert2BytesToInt(byte[] byte_arr) {
		int b0 = 0, b1 = 0, result;
		if (byte_arr.length >= 2) {
			b0 = byte_arr[0] & 0xFF;// low Byte
			b1 = byte_arr[1] & 0xFF;// high Byte
			result = b0 | (b1 << 8);
		} else {
			result = 0;
		}
		return result;
	}

	/*
	 * At Vjet 1040(Printer) : Pixel padding 8 pixels at the start (left) of
	 * image (or align left at 8 pixels) So, the param 'width' should be input
	 * (int) Math.ceil(width/8f)*8 for param 'width_padding_on_printer'
	 */
	public int[] ConvertByteArrayToIntPixelArray(byte[] byte_array,int width_padding_on_printer,int height_on_printer) {
		int length_array_boolean = width_padding_on_printer * height_on_printer;
		int length_data_require_byte_array = length_array_boolean / 8;
		int number_of_bytes_header = 17;
		if (byte_array.length >= length_data_require_byte_array
				+ number_of_bytes_header) {
			int[] pixel_array_result = new int[0];
			byte[] byte_array_data_receive_printer = ArrayUtils.subarray(
					byte_array, 17, length_data_require_byte_array
							+ number_of_bytes_header);
			for (int i = 0; i < byte_array_data_receive_printer.length; i++) {
				int value_byte = byte_array_data_receive_printer[i] & 0xFF;

				String str_binary = String.format("%8s",
						Integer.toBinaryString(value_byte)).replace(" ", "0");
				int[] pixel_of_byte = new int[8];
				for (int j = 0; j < str_binary.length(); j++) {
					if (str_binary.substring(j, j + 1).equals("1")) {
						pixel_of_byte[j] = Color.BLACK;// -16777216(display black)
					} else {
						pixel_of_byte[j] = -1;
					}
				}

				pixel_array_result = ArrayUtils.addAll(pixel_array_result,pixel_of_byte);

			}

			return pixel_array_result;
		}
		return null;
	}
	// Because Vjet1040 align left 8 pixels from left
	// So If image width pixel = 808 pixel
	// Width real at Printer is ((int) Math.ceil(808/8f))*8 = 808
	public boolean[] ConvertByteArrayToBooleanArray(byte[] byte_array,int width_on_printer,int height_on_printer) {
		int height_padding = (int) Math.ceil(width_on_printer/ 8f) * 8;
		height_logo = height_on_printer;
		width_logo = height_padding;
		int length_array_boolean = height_padding * height_on_printer;
		int length_data_require_byte_array = length_array_boolean / 8;
		int number_of_bytes_header = 17;// because header of Q data receive from printer has 17 bytes before real print data
		
		if (byte_array.length >= length_data_require_byte_array+ number_of_bytes_header) {
			boolean[] boolean_array_result = new boolean[0];
			byte[] byte_array_data_receive_printer = ArrayUtils.subarray(	byte_array, number_of_bytes_header,length_data_require_byte_array+ number_of_bytes_header);
			for (int i = 0; i < byte_array_data_receive_printer.length; i++) {
				int value_byte = byte_array_data_receive_printer[i] & 0xFF;

				String str_binary = Integer.toBinaryString(value_byte);
				if(str_binary.length()<8){
					int leng = 8 - str_binary.length();
					for(int j=0;j<leng;j++ ){
						str_binary = '0' + str_binary;
						
					}
				}
				boolean[] binary_of_byte = new boolean[8];
				for (int j = 0; j < str_binary.length(); j++) {
					if (str_binary.substring(j, j + 1).equals("1")) {
						binary_of_byte[j] = true;
					} else {
						binary_of_byte[j] = false;
					}
				}

				boolean_array_result = ArrayUtils.addAll(boolean_array_result,binary_of_byte);

			}
			return boolean_array_result;
		}
		return null;
	}


    public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
          Matrix matrix = new Matrix();
          matrix.postRotate(angle);
          return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
