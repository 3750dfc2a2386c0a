/*
 * Lets the user pick a gallery picture, or take a file path from the "image_transfer" intent
 * extra, turn it into a black-and-white logo and pass it to a printer send task. The decoded
 * picture is kept in bitmapOriginalGallery. The threshold slider rebuilds bitmapBlackWhite from
 * it. The height and width sliders scale bitmapBlackWhite into a new bitmap that is only shown in
 * imageView_Preview. When Global.mConnectedThread is set, sending reads the bitmap back from the
 * preview, checks it against MAX_WIDTH and MAX_HEIGHT, asks for one of 20 logo slots and starts
 * AsyncTaskSendImageToPrinter.
 */
package com.telnolix.vjet1040aio;

import Catalano.Imaging.Concurrent.Filters.Threshold;
import Catalano.Imaging.FastBitmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;
import com.telnolix.vjet1040aio.utils.Constant;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LogoUpdateLogoActivity extends AppCompatActivity
{
	// Key
	private static int KEY_LOAD_IMAGE = 101;
	
	private TextView tv_TitleLogoSender, tv_ImageName, tv_Dimensions, tv_LogoInMillimeter, tv_LogoInInches, tv_Size, tv_Path, tv_Height;
	private ImageView imageView_Preview;
	private SeekBar seekBar_Threshold, seekBar_ResizeHeight, seekBar_ResizeWidth;
	private Switch switch_UseRatio;
	
	private static RelativeLayoutButtonSendImage btn_SendImage,
			btn_ChooseImage;
	
	/**
	 * bitmapOriginalGallery holds the decoded source, so each threshold change starts again from
	 * full colour. bitmapBlackWhite holds the thresholded, unscaled result that both resize
	 * methods take as input and that SendImageToPrinter requires to be non-null.
	 */
	private Bitmap bitmapOriginalGallery, bitmapBlackWhite;
	
	// Thông số Max ban dầu (1 inch = 300dpi)
	private int MAX_HEIGHT_1_PRINT_HEAD = 150; // Max Height 1/2 Inch (150 Pixel)
	private int MAX_WIDTH_1_PRINT_HEAD = 1600;  // Max Width 1600 Pixel
	private int MAX_THRESHOLD = 255;
	
	/**
	 * MAX_HEIGHT and MAX_WIDTH set the slider ranges and the size check done before sending. At
	 * 300 dpi, 150 pixels of height is 12.7 mm.
	 */
	private int MAX_HEIGHT = MAX_HEIGHT_1_PRINT_HEAD;
	private int MAX_WIDTH = MAX_WIDTH_1_PRINT_HEAD; // Max 1600 pixel
	
	@Override protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo_update_logo);
		
		tv_TitleLogoSender = (TextView) findViewById(R.id.tv_TitleLogoSender);
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
		tv_TitleLogoSender.setTypeface(custom_font);
		
		imageView_Preview = (ImageView) findViewById(R.id.imageView_Preview);
		tv_ImageName = (TextView) findViewById(R.id.tv_ImageName);
		tv_Dimensions = (TextView) findViewById(R.id.tv_Dimensions);
		tv_LogoInMillimeter = (TextView) findViewById(R.id.tv_LogoInMillimeter);
		tv_LogoInInches = (TextView) findViewById(R.id.tv_LogoInInches);
		tv_Size = (TextView) findViewById(R.id.tv_Size);
		tv_Path = (TextView) findViewById(R.id.tv_Path);
		tv_Height = (TextView) findViewById(R.id.tv_Height);
		
		seekBar_Threshold = (SeekBar) findViewById(R.id.seekBar_Threshold);
		seekBar_ResizeHeight = (SeekBar) findViewById(R.id.seekBar_ResizeHeight);
		seekBar_ResizeWidth = (SeekBar) findViewById(R.id.seekBar_ResizeWidth);
		switch_UseRatio = (Switch) findViewById(R.id.switch_UseRatio);
		
		btn_ChooseImage = new RelativeLayoutButtonSendImage(this, R.id.btn_ChooseImage);
		btn_ChooseImage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
		btn_ChooseImage.setText(R.id.tv_Title, getString(R.string.choose_image));
		btn_ChooseImage.setEnabled(true);
		
		btn_SendImage = new RelativeLayoutButtonSendImage(this, R.id.btn_SendImage);
		btn_SendImage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
		btn_SendImage.setText(R.id.tv_Title, getString(R.string.use_this_image));
		btn_SendImage.setEnabled(true);
		
		seekBar_Threshold.setMax(MAX_THRESHOLD);
		// With max 149 and the listeners adding 1, the chosen height spans 1 to 150 pixels;
		// likewise width spans 1 to 1600. These initial progresses (75 and 800) are set before any
		// listener is attached, so they trigger no redraw.
		seekBar_ResizeHeight.setMax(MAX_HEIGHT - 1); // Chiều cao lớn nhất
		seekBar_ResizeHeight.setProgress(MAX_HEIGHT / 2); // 1/2 chiều cao lớn nhất
		seekBar_ResizeWidth.setMax(MAX_WIDTH - 1); // Chiều rộng tối đa máy in cho phép
		seekBar_ResizeWidth.setProgress(MAX_WIDTH / 2); // 1/2 chiều rộng lớn nhất
		
		switch_UseRatio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Only visibility changes here; the checked state is read later by the height
				// slider, which then keeps the aspect ratio and ignores the width slider.
				if (isChecked)
				{
					// Không chọn tự đông dãn theo chiều dài
					tv_Height.setVisibility(View.GONE);
					seekBar_ResizeWidth.setVisibility(View.GONE);
				}
				else
				{
					// Tự động dãn theo chiều dài
					tv_Height.setVisibility(View.VISIBLE);
					seekBar_ResizeWidth.setVisibility(View.VISIBLE);
				}
			}
		});
		
		seekBar_Threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Without a loaded picture the slider moves but nothing is computed. Each change
				// replaces bitmapBlackWhite, and the preview drops back to unscaled size until a
				// resize slider moves again.
				if (bitmapOriginalGallery != null)
				{
					bitmapBlackWhite = ConvertThresHold(bitmapOriginalGallery, progress);
					SetInformationImagePreview(bitmapBlackWhite);
				}
			}
			
			@Override public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
		
		seekBar_ResizeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				Log.d("ResizeHeight: ", String.valueOf(progress));
				
				// The width passed is the raw progress, not progress + 1, so a width slider at 0
				// makes ResizeToHeight return null when the ratio switch is off, and the preview
				// is left unchanged. The scaled bitmap is only displayed; bitmapBlackWhite stays
				// unscaled, so every move rescales from the same source.
				Bitmap bitmap = ResizeToHeight(bitmapBlackWhite, seekBar_ResizeWidth.getProgress(),
						progress + 1, switch_UseRatio.isChecked());
				SetInformationImagePreview(bitmap);
			}
			
			@Override public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
		
		seekBar_ResizeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				Log.d("ResizeWidth: ", String.valueOf(progress));
				int height = seekBar_ResizeHeight.getProgress() + 1;
				// Always stretches to exactly width × height, whatever the ratio switch says. A
				// null result, before any image is loaded, leaves the preview untouched.
				Bitmap bitmap = ResizeToWidth(bitmapBlackWhite, progress + 1, height);
				SetInformationImagePreview(bitmap);
			}
			
			@Override public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
		
		btn_ChooseImage.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// From API 23 the storage permission must be granted at run time. When it is
				// missing, this tap only raises the request and does not open the picker.
				if (Build.VERSION.SDK_INT >= 23)
				{
					if (ContextCompat.checkSelfPermission(LogoUpdateLogoActivity.this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED)
					{
						ActivityCompat.requestPermissions(LogoUpdateLogoActivity.this,
								new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
								Constant.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
					}
					else
					{
						Intent loadDirectoryImg = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(loadDirectoryImg, KEY_LOAD_IMAGE);
					}
				}
				else
				{
					Intent loadDirectoryImg = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(loadDirectoryImg, KEY_LOAD_IMAGE);
				}
			}
		});
		
		btn_SendImage.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				if (Global.mConnectedThread == null)
				{
					DialogWarningBluetoothConnection();
				}
				else
				{
					SendImageToPrinter();
				}
			}
		});
		
		// Asks the system to rescan the external storage root, using the scan-file action from API
		// 19 and the media-mounted broadcast on older releases, before the MediaStore picker is
		// used.
		if (Build.VERSION.SDK_INT >= 19)
		{
			getApplicationContext().sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
		else
		{
			getApplicationContext().sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED, Uri.parse(
					"file://" + Environment.getExternalStorageDirectory())));
		}
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			String path_selected = extras.getString("image_transfer");
			if (path_selected != null)
			{
				Bitmap bitmap_Selected = BitmapFactory.decodeFile(path_selected);
				
				// Lấy tên ảnh gốc
				Uri uri = Uri.parse(path_selected);
				String imageName = uri.getLastPathSegment().toString();
				
				// Pictures larger than 1920×1080 in either dimension are rejected with a dialog
				// and nothing is loaded. For example, 1920×1200 fails on height.
				if (bitmap_Selected.getWidth() > 1920 || bitmap_Selected.getHeight() > 1080)
				{
					DialogImageSizeGetFromGalleryInvalid();
				}
				else
				{
					bitmapOriginalGallery = BitmapFactory.decodeFile(path_selected);
					
					// The first conversion uses the midpoint 128. Setting the slider afterwards
					// fires its listener (already attached), which converts again with the same
					// value when the progress actually changes.
					bitmapBlackWhite = ConvertThresHold(bitmapOriginalGallery, 128);
					seekBar_Threshold.setProgress(128);
					
					// Set ảnh ra màn hình chính
					imageView_Preview.setImageBitmap(bitmapBlackWhite);
					tv_ImageName.setText(imageName);
					tv_Dimensions.setText(String.valueOf(bitmapOriginalGallery.getWidth()) + "x"
							+ String.valueOf(bitmapOriginalGallery.getHeight()) + " pixel");
					
					File file = new File(path_selected);
					
					DecimalFormat decimalFormat = new DecimalFormat("#.##");
					// 0.08466666 is 25.4 / 300, millimetres per pixel at 300 dpi, and 0.0033333 is
					// 1/300, inches per pixel. A 400×75 picture shows as "33.87 x 6.35 mm" and
					// "1.33 x 0.25 inches".
					float height = bitmapOriginalGallery.getHeight() * 0.08466666f;
					float width = bitmapOriginalGallery.getWidth() * 0.08466666f;
					float heightInches = bitmapOriginalGallery.getHeight() * 0.003333333333333333f;
					float widthInches = bitmapOriginalGallery.getWidth() * 0.003333333333333333f;
					tv_LogoInMillimeter.setText(decimalFormat.format(width) + " x " + decimalFormat.format(height) + " mm");
					tv_LogoInInches.setText(decimalFormat.format(widthInches) + " x " + decimalFormat.format(heightInches) + " inches");
					// The size is the on-disk file length in KiB, not the decoded bitmap: a
					// 51200-byte file shows "50 KB". Because DecimalFormat "#.##" drops trailing
					// zeros, no decimals appear.
					tv_Size.setText(decimalFormat.format(file.length() / 1024.0f) + " KB");
					tv_Path.setText(path_selected);
				}
			}
		}
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode,
	                                          @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the gallery request with a data Intent is processed; a
		// cancelled picker falls through.
		if (requestCode == KEY_LOAD_IMAGE && resultCode == Activity.RESULT_OK & data != null)
		{
			Uri imageSelected = data.getData();
			
			// Convert to real path
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(imageSelected, filePathColumn, null, null,
					null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String imgDecodableString = cursor.getString(columnIndex);
			String pathConvert = cursor.getString(columnIndex);
			
			Uri uri = Uri.parse(pathConvert);
			String imageName = uri.getLastPathSegment().toString();
			
			cursor.close(); // close cursor
			
			Bitmap bitmap_Selected = BitmapFactory.decodeFile(imgDecodableString);
			
			if (bitmap_Selected.getWidth() > 1920 || bitmap_Selected.getHeight() > 1080)
			{
				DialogImageSizeGetFromGalleryInvalid();
			}
			else
			{
				// Unlike the extras path in onCreate, the already decoded bitmap is reused here
				// rather than decoded a second time.
				bitmapOriginalGallery = bitmap_Selected;
				
				bitmapBlackWhite = ConvertThresHold(bitmapOriginalGallery, 128);
				seekBar_Threshold.setProgress(128);
				
				// Set ảnh ra màn hình chính
				imageView_Preview.setImageBitmap(bitmapBlackWhite);
				tv_ImageName.setText(imageName);
				tv_Dimensions.setText(String.valueOf(bitmapOriginalGallery.getWidth()) + "x"
						+ String.valueOf(bitmapOriginalGallery.getHeight()) + " pixel");
				
				File file = new File(imgDecodableString);
				
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
				float height = bitmapOriginalGallery.getHeight() * 0.08466666f;
				float width = bitmapOriginalGallery.getWidth() * 0.08466666f;
				float heightInches = bitmapOriginalGallery.getHeight() * 0.003333333333333333f;
				float widthInches = bitmapOriginalGallery.getWidth() * 0.003333333333333333f;
				tv_LogoInMillimeter.setText(decimalFormat.format(width) + " x " + decimalFormat.format(height) + " mm");
				tv_LogoInInches.setText(decimalFormat.format(widthInches) + " x " + decimalFormat.format(heightInches) + " inches");
				tv_Size.setText(decimalFormat.format(file.length() / 1024.0f) + " KB");
				tv_Path.setText(imgDecodableString);
			}
		}
	}
	
	// Convert Threshold
	public Bitmap ConvertThresHold(Bitmap bitmapOriginal, int thresHoldValue)
	{
		// Wraps the bitmap in a Catalano FastBitmap, converts it to grayscale, then applies
		// Threshold in place, so each pixel ends up either black or white depending on which side
		// of thresHoldValue (0–255) its gray level falls. Returns a new Android bitmap, or null
		// when no source is given.
		if (bitmapOriginal != null)
		{
			FastBitmap fastBitmap = new FastBitmap(bitmapOriginal);
			fastBitmap.toGrayscale();
			Threshold threshold = new Threshold(thresHoldValue);
			threshold.applyInPlace(fastBitmap);
			
			return fastBitmap.toBitmap();
		}
		else
		{
			return null;
		}
	}
	
	// Resize To Height
	public Bitmap ResizeToHeight(Bitmap bitmapBlackWhite, int width, int reSizeHeight,
	                             boolean useRatio)
	{
		// A null source or a non-positive height returns null, which callers treat as "leave the
		// preview as it is".
		if (bitmapBlackWhite != null && reSizeHeight > 0)
		{
			int width_bitmap = bitmapBlackWhite.getWidth();
			
			int height_bitmap = bitmapBlackWhite.getHeight();
			Bitmap bitmap_Result = null;
			
			// With the ratio kept, the scale comes only from the height. For example, a 300×100
			// source and target 75 give scale 0.75, so the result is 225×75 and the width argument
			// is overwritten. Truncation to int can make either side 0 for tiny scales, in which
			// case null is returned.
			if (useRatio)
			{
				// Dãn nhưng tỉ lệ
				float scale = reSizeHeight / (float) height_bitmap;
				width = (int) (width_bitmap * scale);
				reSizeHeight = (int) (height_bitmap * scale);
				
				if (width > 0 && reSizeHeight > 0)
				{
					bitmap_Result = Bitmap.createScaledBitmap(bitmapBlackWhite, width, reSizeHeight, true);
				}
			}
			else
			{
				// Without the ratio, the caller's width and the target height are used as given; a
				// width of 0 returns null.
				if (width > 0)
				{
					// Dãn nhưng không theo tỉ lệ
					bitmap_Result = Bitmap.createScaledBitmap(bitmapBlackWhite, width, reSizeHeight, true);
				}
			}
			
			return bitmap_Result;
		}
		else
		{
			return null;
		}
	}
	
	// ReSize To Width
	public Bitmap ResizeToWidth(Bitmap bitmapBlackWhite, int reSizeWidth, int finalHeight)
	{
		// Stretches to the exact size with filtering and no regard to aspect ratio. A null source
		// or any non-positive dimension returns null.
		if (bitmapBlackWhite != null && finalHeight > 0 && reSizeWidth > 0)
		{
			// Dãn ảnh theo chiều dài và không quan tâm tỉ lệ
			Bitmap bitmap_NewScale = Bitmap.createScaledBitmap(bitmapBlackWhite, reSizeWidth,
					finalHeight, true);
			
			return bitmap_NewScale;
		}
		else
		{
			return null;
		}
	}
	
	// Set thông tin cho ảnh ra màn hình
	public void SetInformationImagePreview(Bitmap bitmapMain)
	{
		// Refreshes the preview and the pixel, millimetre and inch labels from the bitmap now
		// displayed. The file name, file size and path labels keep describing the picked file, not
		// the scaled result.
		if (bitmapMain != null)
		{
			if (imageView_Preview != null)
			{
				imageView_Preview.setImageBitmap(bitmapMain);
			}
			if (tv_Dimensions != null)
			{
				tv_Dimensions.setText(String.valueOf(bitmapMain.getWidth()) + "x" + String.valueOf(
						bitmapMain.getHeight()) + " pixel");
				
				float height = bitmapMain.getHeight() * 0.08466666f;
				float width = bitmapMain.getWidth() * 0.08466666f;
				float heightInch = bitmapMain.getHeight() * 0.003333333333333333f;
				float widthInch = bitmapMain.getWidth() * 0.003333333333333333f;
				
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
				// 1mm = 11.81 pixel
				tv_LogoInMillimeter.setText(decimalFormat.format(width) + " x " + decimalFormat.format(height) + " mm");
				tv_LogoInInches.setText(decimalFormat.format(widthInch) + " x " + decimalFormat.format(heightInch) + " inches");
			}
		}
	}
	
	// Send ảnh cho máy in
	public void SendImageToPrinter()
	{
		// bitmapBlackWhite is only the gate. The bitmap actually sent is the one in the preview,
		// which may be a resized copy.
		if (bitmapBlackWhite != null)
		{
			DialogSelectMemoryPosition();
		}
		else
		{
			Toast.makeText(getApplicationContext(), R.string.select_an_image, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	// Hiện dialog chọn vị trí lưu trong máy in
	@SuppressLint("InflateParams") public void DialogSelectMemoryPosition()
	{
		LayoutInflater inflater_Density = LayoutInflater.from(this);
		// The layout is inflated with no parent because it becomes the dialog's content view
		// through setView.
		final View view_Density = inflater_Density.inflate(R.layout.dialog_density, null);
		
		final ListView lv_Density = (ListView) view_Density.findViewById(R.id.lv_Density);
		
		// Add 20 vị trí cho list view
		List<String> list_Density = new ArrayList<String>();
		for (int i = 0; i < 20; i++)
		{
			list_Density.add("Logo " + String.valueOf(i + 1));
		}
		
		// Set list view
		int checkItem = list_Density.size();
		SingleChooseAdapter chooseAdapter = new SingleChooseAdapter(this, list_Density, checkItem,
				true);
		lv_Density.setAdapter(chooseAdapter);
		lv_Density.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv_Density.setItemChecked(0, true);
		
		new AlertDialog.Builder(this).setCancelable(false)
		                             .setTitle(getString(R.string.select_logo_number))
		                             .setView(view_Density)
		                             .setPositiveButton(getString(R.string.update_logo),
				                             new DialogInterface.OnClickListener()
				                             {
					                             @Override
					                             public void onClick(DialogInterface dialog,
					                                                 int which)
					                             {
						                             // The preview drawable is read back as a
						                             // BitmapDrawable, so whatever resize was last shown
						                             // is what gets sent. Images over
						                             // MAX_WIDTH×MAX_HEIGHT (1600×150) or with a zero
						                             // side open the size dialog instead.
						                             Bitmap bitmap = ((BitmapDrawable) imageView_Preview.getDrawable()).getBitmap();
						                             int width = bitmap.getWidth();
						                             int height = bitmap.getHeight();
						                             if (width > 0 && width <= MAX_WIDTH && height > 0 && height <= MAX_HEIGHT)
						                             {
							                             // Zero-based list position, so "Logo 1" is sent as
							                             // 0.
							                             int positionMemory = lv_Density.getCheckedItemPosition();
							                             // The height is padded up to a multiple of 8, and
							                             // length is width × padded height / 8, the byte
							                             // count at one bit per pixel. For example, 400×75
							                             // pads to 80 rows and gives 4000.
							                             int height_Send = (int) Math.ceil(
									                             bitmap.getHeight() / 8.0f) * 8;
							                             int length = bitmap.getWidth()
									                             * height_Send / 8;
							                             AsyncTaskSendImageToPrinter sendImageToPrinter = new AsyncTaskSendImageToPrinter(
									                             LogoUpdateLogoActivity.this,
									                             bitmap, positionMemory, length);
							                             sendImageToPrinter.execute();
						                             }
						                             else
						                             {
							                             DialogImageSizeInvalid(MAX_WIDTH,
									                             MAX_HEIGHT);
						                             }
					                             }
				                             })
		                             .setNegativeButton(getString(R.string.cancel), null)
		                             .create()
		                             .show();
	}
	
	/**
	 * Shows a fixed message from resources; the given limits are not placed into the text.
	 */
	public void DialogImageSizeInvalid(int maxWidth, int maxHeight)
	{
		new AlertDialog.Builder(this).setTitle(R.string.information)
		                             .setMessage(getString(R.string.image_size_valid))
		                             .setPositiveButton(R.string.ok, null)
		                             .create()
		                             .show();
	}
	
	// Ảnh lựa chọn trong gallery phải nhỏ hơn độ phân giải 1080p
	public void DialogImageSizeGetFromGalleryInvalid()
	{
		// Shown when a picked picture exceeds 1920×1080; the current image, if any, stays loaded.
		new AlertDialog.Builder(this).setTitle(R.string.information)
		                             .setMessage(R.string.image_size_more_1080p)
		                             .setPositiveButton(R.string.ok, null)
		                             .create()
		                             .show();
	}
	
	// Dialog thông báo mất kết nối
	public void DialogWarningBluetoothConnection()
	{
		// Shown when Global.mConnectedThread is null at send time, so no slot dialog or send task
		// is started.
		new AlertDialog.Builder(this).setTitle(getString(R.string.connecting_status))
		                             .setMessage(getString(R.string.cannot_send_command_to_printer))
		                             .setPositiveButton(getString(R.string.ok),
				                             new DialogInterface.OnClickListener()
				                             {
					                             @Override
					                             public void onClick(DialogInterface dialog,
					                                                 int which)
					                             {
						                             dialog.dismiss();
					                             }
				                             })
		                             .create()
		                             .show();
	}
}
