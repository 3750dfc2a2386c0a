/*
 * Requests one stored logo from the printer by position, decodes the 1-bit image in the reply and
 * shows it with its size in pixels, millimetres and inches. doInBackground clears the shared reply
 * fields, sends the request and polls the ready flag for about 15 seconds. It then reads two
 * little-endian 16-bit sizes from the header and unpacks the packed bits that follow a 17-byte
 * offset into colour ints in pixel_arr. onPostExecute shows an error or stop-print dialog and
 * clears the preview, or it builds a bitmap from pixel_arr and the size fields, rotates it by -90
 * degrees and fills the size labels.
 */
package com.telnolix.vjet1040aio;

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
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class AsyncTaskAskAndListenLogoOnPrinter extends AsyncTask<Void,Void,Integer> {
    private Context mContext;
    /**
     * Appended as decimal text to the request command.
     */
    private int logoPosition = 0;
    private ProgressDialog pDialog;
    /**
     * Instance fields compared against the Integer that doInBackground returns.
     */
    private int NOT_CONNECT=0, RESPONSE_DATA_LOGO =1, RESPONSE_IS_PRINTING=2, NOT_RESPONSE=3;
    private int timeDelay = 1000; //default delay time is 1000 milliseconds
    /**
     * Filled by doInBackground and read by onPostExecute; if it is null, the preview is cleared
     * instead of drawn.
     */
    private int[] pixel_arr=null;
    /**
     * width_logo is the row stride in pixels, which is the unpadded row length rounded up to a
     * multiple of 8; height_no_padding is the visible row length and height_logo the row count.
     */
    private int width_logo=0,height_logo=0,height_no_padding=0;

    public AsyncTaskAskAndListenLogoOnPrinter(Context context, int position) {
        mContext = context;
        logoPosition = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(mContext);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(((Activity)mContext).getString(R.string.loading_image_from_printer));
        pDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int returnCode = NOT_CONNECT;
        if(Global.mConnectedThread != null) {
            // Cleared before sending so an earlier reply is not decoded as this logo.
            Global.dataLogoFromPrinter = new byte[0];
            Global.dataLogoFromPrinterReadyReading = false;
            // Position 2, for example, sends '^1L01CS2' followed by a NUL character.
            SendUDPCommand.send_message("^1L01CS" + String.valueOf(logoPosition) + "\0");
            for (int i = 0; i <= 15; i++) { //poll once a second, up to 15 times, then check once more
                // There are 16 checks with 15 sleeps between them, about 15 seconds at the default
                // delay.
                if (Global.dataLogoFromPrinterReadyReading) {
                    // The busy reply is recognised only when the whole payload equals this text
                    // exactly, not when it merely starts with it.
                    if(Arrays.equals(Global.dataLogoFromPrinter,"^1R01CS1".getBytes())) {
                        returnCode = RESPONSE_IS_PRINTING;
                    } else {
                        returnCode = RESPONSE_DATA_LOGO;
                    }
                    break;
                } else {
                    returnCode = NOT_RESPONSE;
                }
                if (i < 15) SystemClock.sleep(timeDelay);
            }
            // Decoding runs here on the background thread, so onPostExecute only has to build the
            // Bitmap.
            if (returnCode == RESPONSE_DATA_LOGO) {
                Log.d("AsyncAskAndListen", "Dung Hinh");
                // A reply shorter than 18 bytes leaves pixel_arr null, so the preview is cleared and
                // no dialog is shown.
                if(Global.dataLogoFromPrinter.length>=18) {
                    // Bytes 7-8 hold the unpadded row length and bytes 9-10 the row count, each
                    // low byte first; 0x40 then 0x01 reads as 320.
                    byte[] byteArrayForHeightNoPadding = new byte[]{Global.dataLogoFromPrinter[7],Global.dataLogoFromPrinter[8]};
                    int int_HeightNoPadding = Convert2BytesToInt(byteArrayForHeightNoPadding);
                    byteArrayForHeightNoPadding = new byte[]{Global.dataLogoFromPrinter[9],Global.dataLogoFromPrinter[10]};
                    int int_HeightReal = Convert2BytesToInt(byteArrayForHeightNoPadding);

                    // Both values must lie in 1 to 1999; otherwise every size field is zeroed and
                    // onPostExecute clears the preview.
                    if(int_HeightNoPadding>0 && int_HeightReal>0 && int_HeightNoPadding<2000 && int_HeightReal<2000) {
                        // Rows are padded to whole bytes: 100 gives ceil(12.5) = 13 bytes, so the
                        // stride is 104 pixels.
                        int int_WidthNoPaddingInByte = (int)Math.ceil((float)int_HeightNoPadding/8f);
                        width_logo = int_WidthNoPaddingInByte*8;
                        height_logo = int_HeightReal;
                        height_no_padding = int_HeightNoPadding;
                        Log.d("AsyncAskAndListen", "Bat Dau Dung Hinh");
                        // Returns null when the reply is shorter than 17 bytes plus stride times
                        // rows divided by 8, which also leads to a cleared preview.
                        pixel_arr = ConvertByteArrayToIntPixelArrayUsingBitwiseOperation(Global.dataLogoFromPrinter, width_logo, height_logo);
                        Log.d("AsyncAskAndListen", "Ket Thuc Dung Hinh");
                    } else {
                        width_logo=0;
                        height_logo=0;
                        height_no_padding=0;
                        pixel_arr=null;
                    }
                }
            }
        } else {
            returnCode = NOT_CONNECT;
        }
        return returnCode;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if(pDialog.isShowing()) {
            pDialog.dismiss();
        }
        final Activity that = (Activity)mContext;
        // The views are looked up by id in the calling Activity, so its layout must contain all
        // four.
        ImageView imageView = (ImageView)that.findViewById(R.id.imageview_ImagePreview);
        TextView tv_ImageInPixel = (TextView)that.findViewById(R.id.tv_ImageInPixel), tv_ImageInMillimeter = (TextView)that.findViewById(R.id.tv_ImageInMillimeter), tv_ImageInInches = (TextView)that.findViewById(R.id.tv_ImageInInches);
        if (integer == NOT_CONNECT){ //if connecting aide not connected
            new AlertDialog.Builder(mContext)
                    .setTitle(that.getString(R.string.connecting_status))
                    .setMessage(that.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(that.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            that.finish();
                        }
                    })
                    .create()
                    .show();
            // Each error path clears the preview and resets the three size labels to the 'none'
            // text.
            imageView.setImageBitmap(null);
            tv_ImageInPixel.setText(that.getString(R.string.none));
            tv_ImageInMillimeter.setText(that.getString(R.string.none));
            tv_ImageInInches.setText(that.getString(R.string.none));
        } else if (integer == NOT_RESPONSE) { //no response printer then connection lost
            new AlertDialog.Builder(mContext)
                    .setTitle(that.getString(R.string.connecting_status))
                    .setMessage(that.getString(R.string.printer_not_response))
                    .setCancelable(false)
                    .setPositiveButton(that.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            that.finish();
                        }
                    })
                    .create()
                    .show();
            imageView.setImageBitmap(null);
            tv_ImageInPixel.setText(that.getString(R.string.none));
            tv_ImageInMillimeter.setText(that.getString(R.string.none));
            tv_ImageInInches.setText(that.getString(R.string.none));
        } else if(integer == RESPONSE_IS_PRINTING) { //printer is printing
            new AlertDialog.Builder(mContext)
                    .setTitle(that.getString(R.string.information))
                    .setMessage(that.getString(R.string.the_printer_is_printing))
                    .setCancelable(false)
                    .setPositiveButton(that.getString(R.string.stop_print), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only sends stop-print; the logo is not requested again, and the
                            // preview below is cleared either way.
                            new AsyncTaskOperationAndListenReply(mContext, "^1R01CS0"+"\0").execute();
                        }
                    })
                    .setNegativeButton(that.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            that.finish();
                        }
                    })
                    .create()
                    .show();
            imageView.setImageBitmap(null);
            tv_ImageInPixel.setText(that.getString(R.string.none));
            tv_ImageInMillimeter.setText(that.getString(R.string.none));
            tv_ImageInInches.setText(that.getString(R.string.none));
        } else if (integer == RESPONSE_DATA_LOGO) {
            if(pixel_arr!=null && width_logo>0 && height_logo>0) {
                // The bitmap is height_no_padding wide and height_logo tall. setPixels uses
                // width_logo as the stride, so the padding pixels at the end of each row are
                // skipped; rows of 100 visible pixels are read 104 entries apart.
                Bitmap bitmap = Bitmap.createBitmap(height_no_padding, height_logo, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixel_arr, 0, width_logo, 0, 0, height_no_padding, height_logo);
                // After the rotation the displayed width is the row count and the displayed height
                // is the row length.
                Bitmap bitmapRotate = RotateBitmap(bitmap, -90f);
                imageView.setImageBitmap(bitmapRotate);
                tv_ImageInPixel.setText(String.valueOf(bitmapRotate.getWidth()) + " x " + String.valueOf(bitmapRotate.getHeight()) + " pixel");
                // These factors are 25.4/300 mm and 1/300 inch per pixel, so 300 pixels show as
                // 25.4 mm and 1 inch.
                float heightInMillimeter = bitmapRotate.getHeight() * 0.08466666f;
                float widthInMillimeter = bitmapRotate.getWidth() * 0.08466666f;
                float heightInInches = bitmapRotate.getHeight() * 0.0033333334f;
                float widthInInches = bitmapRotate.getWidth() * 0.0033333334f;
                // Shows at most two decimals and drops trailing zeros, so 25.4 prints as '25.4'.
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                tv_ImageInMillimeter.setText(decimalFormat.format(widthInMillimeter) + " x " + decimalFormat.format(heightInMillimeter) + " mm");
                tv_ImageInInches.setText(decimalFormat.format(widthInInches) + " x " + decimalFormat.format(heightInInches) + " inches");
            } else {
                imageView.setImageBitmap(null);
                tv_ImageInPixel.setText(that.getString(R.string.none));
                tv_ImageInMillimeter.setText(that.getString(R.string.none));
                tv_ImageInInches.setText(that.getString(R.string.none));
            }
        }
    }

    /**
     * Reads a little-endian 16-bit value: bytes[0] is the low byte, and masking makes each byte
     * count as 0 to 255, so {0x2C, 0x01} gives 300. An array shorter than 2 gives 0.
     */
    public int Convert2BytesToInt(byte[] bytes) {
        int int_return = 0;
        if(bytes.length>=2) {
            int_return = (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8);
        }
        return int_return;
    }


    /**
     * Builds the same colour array as the bitwise decoder, with the same 17-byte offset and bit
     * order, but by going through binary strings; it returns null when the data is too short.
     */
    public int[] ConvertByteArrayToIntPixelArray(byte[] byteArray, int width, int height) {
        int length = width * height / 8; // 1 byte equals 8 bits , for e.g if you have a 100x100 image , the length will be 1250 bytes
        if(byteArray.length>=17+length) {
            int[] data = new int[0];
            byte[] partArray = ArrayUtils.subarray(byteArray, 17, 17 + length);
            for(int i=0; i<partArray.length; i++) {
                // Masking gives the unsigned value, and padding then replacing spaces turns 5 into
                // '00000101', so index 0 holds the top bit.
                String byteString = Integer.toBinaryString(partArray[i]&0xff);
                byteString = String.format("%8s",byteString); //pad to 8 characters
                byteString = byteString.replace(" ","0");
                int[] array2 = new int[8];
                for (int j=0; j<byteString.length(); j++) {
                    if((byteString.substring(j,j+1)).equals("1")) {
                        array2[j] = Color.BLACK;
                    } else {
                        array2[j] = Color.WHITE;
                    }
                }
                data = ArrayUtils.addAll(data, array2);
            }
            return data;
        } else {
            return null;
        }
    }

    /**
     * Expands each packed byte after the 17-byte header into 8 colours, most significant bit
     * first: set bits become black and clear bits white. It needs width*height/8 bytes after the
     * header or returns null; 104 by 50 needs 650 bytes, so at least 667 in total.
     */
    public int[] ConvertByteArrayToIntPixelArrayUsingBitwiseOperation(byte[] byteArray, int width, int height) {
        int lengthDrawPixel = width*height;
        int length = lengthDrawPixel / 8; // 1 byte equals 8 bits , for e.g if you have a 100x100 image , the length will be 1250 bytes
        if(byteArray.length>=17+length) {
            int[] data = new int[lengthDrawPixel];
            for(int i=0;i<length; i++) {
                byte flag = byteArray[17+i];
                for(int j=7;j>=0;j--) {
                    // Looping j from 7 down to 0 maps bit 7 to index i*8 and bit 0 to i*8+7, so
                    // 0x80 gives one black followed by seven whites.
                    boolean isItSet = (((1 << j) & flag) != 0);
                    if(isItSet) {
                        data[(i*8)+(7-j)] = Color.BLACK; //Set
                    } else {
                        data[(i*8)+(7-j)] = Color.WHITE; //Reset
                    }
                }
            }

            return data;
        } else {
            return null;
        }
    }

    /**
     * Gives true for set bits in the same order as the colour decoders. It also overwrites
     * height_logo and width_logo, rounding the width up to a multiple of 8, so calling it changes
     * what onPostExecute draws.
     */
    public boolean[] ConvertByteArrayToBooleanArray(byte[] byteArray, int width, int height) {
        int int_WidthNoPaddingInByte = (int)Math.ceil((float)width/8f);
        height_logo = height;
        width_logo = int_WidthNoPaddingInByte * 8;
        int length = width_logo * height_logo / 8; // 1 byte equals 8 bits , for e.g if you have a 100x100 image , the length will be 1250 bytes
        if(byteArray.length>=17+length) {
            boolean[] data = new boolean[0];
            // The slice holds exactly the pixel bytes after the 17-byte offset; the length check
            // above guarantees that all of them are present.
            byte[] partArray = ArrayUtils.subarray(byteArray, 17, 17 + length);
            for(int i=0; i<partArray.length; i++) {
                String byteString = Integer.toBinaryString(partArray[i]&0xff); //convert unsigned byte
                if(byteString.length()<8) { //padding "0" when missing most of bits.
                    int count = 8-byteString.length();
                    for(int jj=0;jj<count;jj++) {
                        byteString = "0" + byteString;
                    }
                }
                boolean[] array2 = new boolean[8];
                for (int j=0; j<byteString.length(); j++) {
                    if((byteString.substring(j,j+1)).equals("1")) {
                        array2[j] =true;
                    } else {
                        array2[j] = false;
                    }
                }
                data = ArrayUtils.addAll(data, array2);
            }
            return data;
        } else {
            return null;
        }
    }

    /**
     * Returns a new bitmap rotated by the given degrees around the source's full area with
     * filtering on; a ±90-degree turn swaps width and height.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
