/*
 * Renders the user's text into a black-on-white bitmap. The user can trim rows off its top and
 * bottom, and the screen shows its size in pixels, millimetres and inches. It can be saved as a
 * PNG on external storage. Every input change (text, font size bar, either trim bar, chosen font)
 * calls GenerateCustomString, which draws the text and passes the bitmap through
 * ClearPaddingTopAndBottomBitmap into the preview. The chosen Typeface is the only state shared
 * between the font spinner and rendering. The Generate button reads the preview's bitmap back,
 * writes it once storage permission is held, and offers to open LogoUpdateLogoActivity with the
 * file path.
 */
package com.telnolix.vjet1040aio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.adapter.FontCustomAdapter;
import com.telnolix.vjet1040aio.custom.FontManager;
import com.telnolix.vjet1040aio.model.FontCustomModel;
import com.telnolix.vjet1040aio.utils.Constant;
import com.telnolix.vjet1040aio.utils.RelativeLayoutButtonSearch;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class LogoCreateCustomStringActivity extends AppCompatActivity {
    // Viết tên Custom String - Generate Custom String - xuất + save file png
    private TextView tv_TitleCreateCustomString;
    private TextView tv_DimensionsCustomString, tv_InMillimeter, tv_InInches;
    private EditText edt_CustomStringValue;
    private ImageView imageview_CustomStringPreview;
    private SeekBar seekBar_CustomStringFontSize, seekBar_ClearPaddingTop, seekBar_ClearPaddingBottom;
    private Spinner spinner_Font;
    private RelativeLayoutButtonSearch btn_GenerateCustomString;
    /**
     * Font used both for rendering and for the text box; it stays Typeface.DEFAULT until the
     * spinner reports a selection and is replaced on every later selection.
     */
    private Typeface typeface = Typeface.DEFAULT;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_create_custom_string);
        // Mapping - Ánh xạ
        tv_TitleCreateCustomString = (TextView) findViewById(R.id.tv_TitleCreateCustomString);
        Typeface fontTitleCreateCustomString = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleCreateCustomString.setTypeface(fontTitleCreateCustomString);
        edt_CustomStringValue = (EditText) findViewById(R.id.edt_CustomStringValue);
        imageview_CustomStringPreview = (ImageView) findViewById(R.id.imageview_CustomStringPreview);
        tv_DimensionsCustomString = (TextView) findViewById(R.id.tv_DimensionsCustomString);
        tv_InMillimeter = (TextView) findViewById(R.id.tv_InMillimeter);
        tv_InInches = (TextView) findViewById(R.id.tv_InInches);
        seekBar_CustomStringFontSize = (SeekBar) findViewById(R.id.seekBar_CustomStringFontSize);
        seekBar_ClearPaddingTop = (SeekBar) findViewById(R.id.seekBar_ClearPaddingTop);
        seekBar_ClearPaddingBottom = (SeekBar) findViewById(R.id.seekBar_ClearPaddingBottom);
        spinner_Font = (Spinner) findViewById(R.id.spinner_Font);

        btn_GenerateCustomString = new RelativeLayoutButtonSearch(this, R.id.btn_GenerateCustomString);
        btn_GenerateCustomString.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_GenerateCustomString.setText(R.id.tv_Title, getString(R.string.generate));
        btn_GenerateCustomString.setEnabled(true);
        // Chiều cao tối thiếu là 5px, tối đa là 305px
        seekBar_CustomStringFontSize.setProgress(8);
        seekBar_CustomStringFontSize.setMax(300);
        seekBar_CustomStringFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example at the starting progress 8: fontsize 13, height (int)(13 × 1.1627907) =
                // 15, trim limit ceil(15 × 0.3) = ceil(4.5) = 5 rows for each bar.
                int fontsize = progress + 5;
                int heightCustomString = (int) (fontsize * 1.1627907f);
                int clearPadding = (int) Math.ceil(heightCustomString * 0.3);

                // Each trim bar is limited relative to the font size, so the two trims together
                // can remove at most about 60% of that height estimate.
                seekBar_ClearPaddingTop.setMax(clearPadding);
                seekBar_ClearPaddingBottom.setMax(clearPadding);

                GenerateCustomString();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Until the font size bar is moved, each trim bar allows at most one row.
        seekBar_ClearPaddingTop.setMax(1);
        seekBar_ClearPaddingTop.setProgress(0);
        seekBar_ClearPaddingBottom.setMax(1);
        seekBar_ClearPaddingBottom.setProgress(0);
        // Each trim change re-renders from the untrimmed text, so trims never build up and moving
        // a bar back restores the rows.
        seekBar_ClearPaddingTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GenerateCustomString();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekBar_ClearPaddingBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GenerateCustomString();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        edt_CustomStringValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-renders on every keystroke; clearing the text makes the preview and the size
                // labels go blank.
                GenerateCustomString();
            }

            @Override
            public void afterTextChanged(Editable edt) {
            }
        });
        // Fonts are looked up in a fonts folder under the same external-storage directory that the
        // PNG is later saved to.
        String path_font_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mylan Printer 1040/fonts";

        HashMap<String, String> fonts = FontManager.enumerateFonts(path_font_dir);
        final List listFontCustom = new ArrayList<FontCustomModel>();
        // A null map is treated like an empty folder: the list stays empty.
        if (fonts != null) {
            for (String k : fonts.keySet()) {
                FontCustomModel fontCustomModel = new FontCustomModel(fonts.get(k), k);
                listFontCustom.add(fontCustomModel);
            }
        }
        // Sorted case-insensitively by font name; the adapter gets this same sorted list, so
        // spinner position i matches listFontCustom index i.
        Collections.sort(listFontCustom, new Comparator<FontCustomModel>() { // Sắp xếp mảng
            @Override
            public int compare(FontCustomModel one, FontCustomModel other) {
                return one.getFontName().compareToIgnoreCase(other.getFontName());
            }
        });
        // With no fonts the spinner gets no adapter, so no selection event fires and rendering
        // keeps Typeface.DEFAULT.
        if (listFontCustom.size() > 0) {
            FontCustomAdapter fontCustomAdapter = new FontCustomAdapter(getApplicationContext(), listFontCustom);
            spinner_Font.setAdapter(fontCustomAdapter);
        }
        spinner_Font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                FontCustomModel fontCustomModel = (FontCustomModel) listFontCustom.get(i);
                // The typeface is loaded from the file path each time an item is chosen, then the
                // preview is rebuilt with it.
                typeface = Typeface.createFromFile(fontCustomModel.getFontPath());
                GenerateCustomString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        btn_GenerateCustomString.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveAndTransferSDCard();
            }
        });
    }

    /**
     * Draws the current text at the current size and font into a bitmap exactly as wide as the
     * text's advance and as tall as ascent plus descent. It trims that bitmap by the two bar
     * values, then updates the preview and the three size labels. Empty text yields a null bitmap,
     * which clears the preview and sets all three labels to the none string.
     */
    public void GenerateCustomString() {
        int fontsize = seekBar_CustomStringFontSize.getProgress() + 5;

        // The text box also shows the chosen font, so the user types in the face being rendered.
        edt_CustomStringValue.setTypeface(typeface);
        Bitmap bitmap_customstring_source = null;
        String customstringvalue = edt_CustomStringValue.getText().toString();
        if (customstringvalue != null && !customstringvalue.equals("") && customstringvalue.length() >= 1) {
            Paint paint = new Paint();
            paint.setTextSize(fontsize);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(typeface);
            // The baseline sits at the rounded ascent so the tallest glyphs reach the top row; for
            // example an ascent of −12.3 gives (int)(12.3 + 0.5) = 12.
            float baseline = (int) (-paint.ascent() + 0.5f); // ascent() is negative
            int width = (int) (paint.measureText(customstringvalue) + 0.5f); // round
            // Height runs from the top to the rounded descent below the baseline; with baseline 12
            // and descent 3.2, (int)(15.7) gives 15 rows.
            int height = (int) (baseline + paint.descent() + 0.5f);
            Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // ARGB_8888 bitmaps start transparent, so they are filled white first; the exported
            // PNG is black text on white.
            image.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(image);
            canvas.drawText(customstringvalue, 0, baseline, paint);
            bitmap_customstring_source = image;
        }
        Bitmap bitmap_customstring_crop = ClearPaddingTopAndBottomBitmap(bitmap_customstring_source, seekBar_ClearPaddingTop.getProgress(), seekBar_ClearPaddingBottom.getProgress());
        if (imageview_CustomStringPreview != null) {
            imageview_CustomStringPreview.setImageBitmap(bitmap_customstring_crop);
        }
        if (tv_DimensionsCustomString != null) {
            if (bitmap_customstring_crop != null) {
                tv_DimensionsCustomString.setText(String.valueOf(bitmap_customstring_crop.getWidth()) + " x " + String.valueOf(bitmap_customstring_crop.getHeight()) + " pixel");
                // Example: a 120 × 15 bitmap gives about 10.16 × 1.27 mm (each side × 0.08466666)
                // and 0.4 × 0.05 inches (each side × 0.0033333334).
                float Height_InMillimeters = bitmap_customstring_crop.getHeight() * 0.08466666f;
                float Width_InMillimeters = bitmap_customstring_crop.getWidth() * 0.08466666f;
                float Height_InInches = bitmap_customstring_crop.getHeight() * 0.0033333334f;
                float Width_InInches = bitmap_customstring_crop.getWidth() * 0.0033333334f;

                // The pattern keeps at most two decimals and drops trailing zeros, so 0.40 prints
                // as 0.4.
                DecimalFormat df = new DecimalFormat("#.##");
                tv_InMillimeter.setText(df.format(Width_InMillimeters) + " x " + df.format(Height_InMillimeters) + " mm");
                tv_InInches.setText(df.format(Width_InInches) + " x " + df.format(Height_InInches) + " inches");
            } else {
                tv_DimensionsCustomString.setText(R.string.none);
                tv_InMillimeter.setText(R.string.none);
                tv_InInches.setText(R.string.none);
            }
        }
    }

    /**
     * Removes padding_top rows from the top and padding_bottom rows from the bottom at full width
     * by slicing a copy of the pixel array. Returns null for a null source. The two values must
     * sum to less than the source height, since a bitmap needs a positive height.
     */
    public Bitmap ClearPaddingTopAndBottomBitmap(Bitmap bitmap_source, int padding_top, int padding_bottom) {
        Bitmap bitmap_new = null;
        if (bitmap_source != null) {
            int[] pixels = new int[bitmap_source.getWidth() * bitmap_source.getHeight()];
            // getPixels fills the array row by row, so each row is width ints and whole rows can
            // be cut by index range.
            bitmap_source.getPixels(pixels, 0, bitmap_source.getWidth(), 0, 0, bitmap_source.getWidth(), bitmap_source.getHeight());

            int width_bitmap_source = bitmap_source.getWidth();
            int height_bitmap_source = bitmap_source.getHeight();

            int width_bitmap_new = width_bitmap_source;
            int height_bitmap_new = height_bitmap_source - (padding_top + padding_bottom);

            // Example: 40 × 15 with top 2 and bottom 3 keeps indices 80 up to 600 − 120 = 480,
            // that is 400 ints = 40 × 10 rows.
            int[] pixels_new = ArrayUtils.subarray(pixels, width_bitmap_source * padding_top, pixels.length - (width_bitmap_source * padding_bottom));

            Log.d("width_bitmap_source = ", String.valueOf(width_bitmap_source));
            Log.d("height_bitmap_source = ", String.valueOf(height_bitmap_source));
            Log.d("padding_top = ", String.valueOf(padding_top));
            Log.d("padding_bottom = ", String.valueOf(padding_bottom));
            Log.d("width_bitmap_crop = ", String.valueOf(width_bitmap_new));
            Log.d("height_bitmap_crop = ", String.valueOf(height_bitmap_new));

            bitmap_new = Bitmap.createBitmap(width_bitmap_new, height_bitmap_new, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the slice still holds whole rows.
            bitmap_new.setPixels(pixels_new, 0, width_bitmap_new, 0, 0, width_bitmap_new, height_bitmap_new);
        }
        return bitmap_new;
    }

    /**
     * Exports the bitmap currently in the preview, so the trim the user sees is exactly what gets
     * saved.
     */
    public void SaveAndTransferSDCard() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageview_CustomStringPreview.getDrawable();
        Bitmap bitmap = bitmapDrawable == null ? null : bitmapDrawable.getBitmap();
        // A null bitmap means the text was empty at the last render; the user is told the string
        // is invalid and nothing is written.
        if (bitmap == null) {
            DialogCustomStringInvalid();
            return;
        }
        // WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                SaveBitmapCustomStringToSDCard(bitmap);
            }
        } else {
            SaveBitmapCustomStringToSDCard(bitmap);
        }
    }

    /**
     * Dismissable notice shown when there is nothing to save.
     */
    public void DialogCustomStringInvalid() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.create_custom_string)
                .setMessage(R.string.custom_string_invalid)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Writes the bitmap to custom_string.png in the app folder on external storage, replacing any
     * earlier file, and reports the result. If the folder still does not exist after mkdirs, the
     * method returns without any message.
     */
    public void SaveBitmapCustomStringToSDCard(Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mylan Printer 1040/";
        File folder = new File(path);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        if (folder.exists() && folder.isDirectory()) {
            final File barcode_file = new File(path + "custom_string.png");
            // The previous export is deleted first, so the same name always holds the latest
            // string.
            if (barcode_file.exists() && barcode_file.isFile()) {
                barcode_file.delete();
            }
            FileOutputStream fos = null;
            boolean save_complete = false;
            try {
                fos = new FileOutputStream(barcode_file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // The flag is set only after close returns; any exception from opening,
                // compressing, flushing or closing leaves it false and leads to the failure toast.
                save_complete = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (save_complete) {
                // Not cancelable, so the user must choose Yes or No.
                new AlertDialog.Builder(LogoCreateCustomStringActivity.this)
                        .setTitle(R.string.create_custom_string)
                        .setMessage(R.string.your_custom_string_generated)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(LogoCreateCustomStringActivity.this, LogoUpdateLogoActivity.class);
                                // The receiving activity gets the absolute file path under the key
                                // image_transfer rather than the bitmap itself.
                                intent.putExtra("image_transfer", barcode_file.getAbsolutePath());
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.save_custom_string_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constant.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SaveAndTransferSDCard();
        }
    }
}
