/*
 * Builds a barcode from user-typed data and a chosen symbology, shows a live preview, and saves
 * the result as a PNG file before offering to pass its path to LogoUpdateLogoActivity. Every input
 * (type spinner, data field, width and height seek bars, show-value switch, and the text and
 * margin dialogs) ends in GenerateBarcode. GenerateBarcode packs the widgets' values and the
 * shared margin and font fields into a BarcodeModel, draws it through AndroidBarcodeView, and puts
 * the bitmap in the preview ImageView. The generate button reads that preview bitmap back, crops
 * away its transparent border, checks the storage permission and hands it to SaveBitmapToSDCard.
 * The preview ImageView therefore doubles as the store of the last good barcode.
 */
package com.telnolix.vjet1040aio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.custom.AndroidBarcodeView;
import com.telnolix.vjet1040aio.model.BarcodeModel;
import com.telnolix.vjet1040aio.utils.Constant;
import com.telnolix.vjet1040aio.utils.RelativeLayoutButtonSearch;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class LogoGenerateBarcodeActivity extends AppCompatActivity {

    private Spinner spinner_BarcodeTypeGenerate;
    private TextView tv_BarcodeValidDataScope, tv_TitleGenerateBarcode;
    private EditText edt_DataBarcode;
    private SeekBar seekBar_BarcodeWidth, seekBar_BarcodeHeight;
    private Switch switch_BarcodeShowValue;
    private RelativeLayoutButtonSearch btn_BarcodeTextSettings, btn_BarcodeMarginSettings, btn_BarcodeGenerate;
    private ImageView imageview_BarcodePreview;

    //parameter to generate barcode
    float margin_left = 10, margin_right = 10, margin_top = 10, margin_bottom = 10;
    /**
     * Together with the four margins above, these fields are state shared by both settings
     * dialogs, SetValueDefaut and GenerateBarcode. The dialogs write them and GenerateBarcode
     * reads them on every redraw. Their starting values match what SetValueDefaut restores.
     */
    String font = "Arial";
    /**
     * Holds one of the Typeface style constants chosen in the font-style spinner: position 0 is
     * NORMAL, 1 BOLD, 2 BOLD_ITALIC and 3 ITALIC.
     */
    int font_style = Typeface.NORMAL;
    /**
     * Font size as passed to BarcodeModel. The font-size seek bar shows it offset by one, so this
     * default of 20 appears there as progress 19.
     */
    int font_size = 20;
    /**
     * Gap value passed to BarcodeModel with the font settings. The text dialog writes it as
     * seek-bar progress plus one.
     */
    float text_margin = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null and
        // the later listener setup fails.
        setContentView(R.layout.activity_logo_generate_barcode);

        spinner_BarcodeTypeGenerate = findViewById(R.id.spinner_BarcodeTypeGenerate);
        tv_BarcodeValidDataScope = findViewById(R.id.tv_BarcodeValidDataScope);
        tv_TitleGenerateBarcode = findViewById(R.id.tv_TitleGenerateBarcode);
        edt_DataBarcode = findViewById(R.id.edt_DataBarcode);
        seekBar_BarcodeWidth = findViewById(R.id.seekBar_BarcodeWidth);
        seekBar_BarcodeHeight = findViewById(R.id.seekBar_BarcodeHeight);
        switch_BarcodeShowValue = findViewById(R.id.switch_BarcodeShowValue);
        //Set custom font
        Typeface font = Typeface.createFromAsset(
                getAssets(),
                "fonts/segoe_ui_light.ttf"
        );
        // The asset font is applied only to the title. The barcode's own text uses the font name
        // kept in the font field.
        tv_TitleGenerateBarcode.setTypeface(font);

        /////////////Set Text and On Tap For button/////////////////
        //Button Text Settings
        btn_BarcodeTextSettings = new RelativeLayoutButtonSearch(this, R.id.btn_BarcodeTextSettings);
        // RelativeLayoutButtonSearch wraps a layout by id and sets its inner tv_Title text. The
        // three buttons are built the same way and differ only in background and title.
        btn_BarcodeTextSettings.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_BarcodeTextSettings.setText(R.id.tv_Title, getString(R.string.text_settings));
        //Button Margin Settings
        btn_BarcodeMarginSettings = new RelativeLayoutButtonSearch(this, R.id.btn_BarcodeMarginSettings);
        btn_BarcodeMarginSettings.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_BarcodeMarginSettings.setText(R.id.tv_Title, getString(R.string.margin_settings));
        btn_BarcodeMarginSettings.setEnabled(true);
        //Button Generate
        btn_BarcodeGenerate = new RelativeLayoutButtonSearch(this, R.id.btn_BarcodeGenerate);
        btn_BarcodeGenerate.setBackgroundResource(R.drawable.bg_button_rectangle_2);
        btn_BarcodeGenerate.setText(R.id.tv_Title, getString(R.string.generate_barcode));
        btn_BarcodeGenerate.setEnabled(true);

        imageview_BarcodePreview = findViewById(R.id.imageview_BarcodePreview);

        //Set array for Spinner Barcode Type Generate
        String[] array = getApplicationContext().getResources().getStringArray(R.array.array_barcode_type_generate);
        // The spinner's positions 0 to 17 are the barcode type codes. Both the input check in the
        // text watcher and SetBarcodevalidDatScopeAndValueBarCodeDefault switch on these indices,
        // so the string array's order must stay in step with them.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_BarcodeTypeGenerate.setAdapter(adapter);
        spinner_BarcodeTypeGenerate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type resets everything in a fixed order. First comes the hint and
                // sample data, whose setText already fires the text watcher and a redraw. Then
                // SetValueDefaut resets the sizes, margins and fonts. Last comes a final redraw,
                // so the preview reflects all the defaults even if the seek bars did not move.
                SetBarcodevalidDatScopeAndValueBarCodeDefault(position);
                SetValueDefaut();
                GenerateBarcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //Set value for Seekbar
        seekBar_BarcodeWidth.setMax(10);
        // Width progress runs 0..10 and height 0..100. GenerateBarcode adds one to each, giving
        // widths 1..11 and heights 1..101.
        seekBar_BarcodeHeight.setMax(100);

        //Set value Default
        SetValueDefaut();

        //Set Event Seekbar
        seekBar_BarcodeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // At this point SetValueDefaut has already run without listeners attached, so those
            // initial seek-bar moves caused no redraw. Later moves redraw on every progress step,
            // including those made by SetValueDefaut itself.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar_BarcodeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //Set Event Switch
        switch_BarcodeShowValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GenerateBarcode();
            }
        });

        //Event Button Text Settings Onclick
        btn_BarcodeTextSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogBarcodeTextSetting();
            }
        });

        //Event Button Margin Settings Onclick
        btn_BarcodeMarginSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogBarcodeMaginSetting();
            }
        });

        //Event Button Barcode Generate Onclick
        btn_BarcodeGenerate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SaveAndTransferBarCode();
            }
        });

        //Event change Edittext
        edt_DataBarcode.addTextChangedListener(new TextWatcher() {
            //field get String before change of char
            private String stringDataBefore = "";

            // Keeps the text as it was before this edit, so a rejected edit can be rolled back
            // whole, not one character at a time.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //set stringDataBefore
                stringDataBefore = edt_DataBarcode.getText().toString();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //call event check data for Edittext
                switch (spinner_BarcodeTypeGenerate.getSelectedItemPosition()) {
                    //Code 39
                    case Constant.CODE_39:
                        // Each case tests the whole new text, not just the typed characters, so
                        // pasted input is checked too. On failure it restores the previous text,
                        // moves the cursor to the end and shows an error. The restoring setText
                        // runs this watcher again, and the restored text passes on that nested
                        // call. Types 16 and 17 have no case here, so any text is accepted for
                        // them.
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9A-Z-. $/+%]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_39));
                        }
                        break;

                    //Code 11
                    case Constant.CODE_11:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9-]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_11));
                        }
                        break;

                    //Code 93
                    case Constant.CODE_93:
                        // Cases 2, 3 and 6 accept any 7-bit ASCII character. Case 6 reuses the EAN
                        // 128 error string.
                        String pattern_icr = "^\\p{ASCII}*$"; //valid character for spinner_BarcodeTypeGenerate position 2,3,
                        if (!edt_DataBarcode.getText().toString().matches(pattern_icr)) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_93));
                        }
                        break;

                    //EAN 128
                    case Constant.CODE_128:
                        String pattern_ean_128 = "^\\p{ASCII}*$"; //valid character for spinner_BarcodeTypeGenerate position 2,3,
                        if (!edt_DataBarcode.getText().toString().matches(pattern_ean_128)) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_128));
                        }
                        break;

                    //EAN 8
                    case Constant.CODE_EAN_8:
                        // The numeric types also cap the length, and a longer value is rolled back
                        // even though every character is a digit. For example, typing an eighth
                        // digit into "7777777" gives eight characters, which is over 7 for EAN 8.
                        // The caps are: EAN 8 7, EAN 13 12, ISBN 12, ISSN 9, ITF-14 13, Ident 11,
                        // UPC-A 11 and UPC-E 6.
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_8));
                        } else {
                            if (edt_DataBarcode.getText().toString().length() > 7) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_8));
                            }
                        }
                        break;

                    //EAN 13
                    case Constant.CODE_EAN_13:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_13));
                        } else {
                            if (edt_DataBarcode.getText().toString().length() > 12) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_13));
                            }
                        }
                        break;

                    //GS1 128
                    case Constant.CODE_EAN_128:
                        String pattern_gs1_128 = "^\\p{ASCII}*$"; //valid character for spinner_BarcodeTypeGenerate position 2,3,
                        if (!edt_DataBarcode.getText().toString().matches(pattern_gs1_128)) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_128));
                        }
                        break;

                    //Code Isbn
                    case Constant.CODE_ISBN:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_isbn));
                        } else {
                            if (edt_DataBarcode.getText().toString().length() > 12) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_isbn));
                            }
                        }
                        break;

                    //Code Issn
                    case Constant.CODE_ISSN:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_issn));
                        } else {
                            if (edt_DataBarcode.getText().toString().length() > 9) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_issn));
                            }
                        }
                        break;

                    //Code Codabar
                    case Constant.CODE_CODABAR:
                        // Allows digits, A to D and the listed punctuation. Lower-case letters
                        // fail the match and are rolled back.
                        String pattern_codabar = "^[0-9A-D-$:/.]*$";
                        if (!edt_DataBarcode.getText().toString().matches(pattern_codabar)) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_codabar));
                        }
                        break;

                    //Code 2 of 5 Industrial
                    case Constant.CODE_2_OF_5_INDUSTRIAL:
                        // Types 10 and 12 take digits of any length, with no cap.
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_2_of_5_industrial));
                        }
                        break;

                    //Code ITF-14
                    case Constant.CODE_ITF14:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_itf_14));
                        } else {
                            if (edt_DataBarcode.getText().toString().length() > 13) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_itf_14));
                            }
                        }
                        break;

                    //Code Interleaved 2 of 5
                    case Constant.CODE_INTERLEAVED_2_OF_5:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_2_of_5_interleaved));
                        }
                        break;

                    //Code Ident
                    case Constant.CODE_IDENT:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ident));
                        } else {
                            if (edt_DataBarcode.getText().toString().length() > 11) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_ident));
                            }
                        }
                        break;

                    //UPC-A
                    case Constant.CODE_UPC_A:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_upc_a));
                        } else {
                            if (edt_DataBarcode.getText().toString().length() > 11) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_upc_a));
                            }
                        }
                        break;

                    //UPC-E
                    case Constant.CODE_UPC_E:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_upc_e));
                        } else {
                            if (edt_DataBarcode.getText().toString().length() > 6) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_upc_e));
                            }
                        }
                        break;

                    default:
                        break;
                }
                // Runs after every edit, whether accepted or rolled back, so the preview follows
                // the field.
                GenerateBarcode();    //call event generate barcode
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Function SetBarcodevalidDatScopeAndValueBarCodeDefault
     * Set default valid data scope and value barcode for each position
     *
     * @param position is Integer
     */
    @SuppressLint("SetTextI18n")
    public void SetBarcodevalidDatScopeAndValueBarCodeDefault(int position) {
        // Returns silently if the views are not yet bound, so the method is a no-op when it is
        // called before setup.
        if (tv_BarcodeValidDataScope == null || edt_DataBarcode == null) {
            return;
        }

        // Positions 16 and 17 disable the height bar, the show-value switch and the text settings
        // button. Every other position turns them back on, so switching away from 16 or 17
        // restores them.
        if (position == Constant.CODE_QR || position == Constant.DATA_MATRIX) {
            if (seekBar_BarcodeHeight != null) {
                seekBar_BarcodeHeight.setEnabled(false);
            }
            if (switch_BarcodeShowValue != null) {
                switch_BarcodeShowValue.setEnabled(false);
            }
            if (btn_BarcodeTextSettings != null) {
                btn_BarcodeTextSettings.setEnabled(false);
            }
        } else {
            if (seekBar_BarcodeHeight != null) {
                seekBar_BarcodeHeight.setEnabled(true);
            }
            if (switch_BarcodeShowValue != null) {
                switch_BarcodeShowValue.setEnabled(true);
            }
            if (btn_BarcodeTextSettings != null) {
                btn_BarcodeTextSettings.setEnabled(true);
            }
        }

        // Each sample value is chosen to pass the text watcher's check for its own position. For
        // example, "7777777" is seven digits, exactly the EAN 8 cap, and "012345" is six digits
        // for UPC-E. Because setText fires the watcher, each sample is checked and drawn straight
        // away.
        switch (position) {
            case Constant.CODE_39:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_39);
                edt_DataBarcode.setText("123456789012");
                break;

            case Constant.CODE_11:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_11);
                edt_DataBarcode.setText("112233445566");
                break;

            case Constant.CODE_93:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_93);
                edt_DataBarcode.setText("CODE93DATA");
                break;

            case Constant.CODE_128:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_128);
                edt_DataBarcode.setText("112233445566");
                break;

            case Constant.CODE_EAN_8:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_ean_8);
                edt_DataBarcode.setText("7777777");
                break;

            case Constant.CODE_EAN_13:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_ean_13);
                edt_DataBarcode.setText("012345678901");
                break;

            case Constant.CODE_EAN_128:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_ean_128);
                edt_DataBarcode.setText("(00)350123451234567894");
                break;

            case Constant.CODE_ISBN:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_isbn);
                edt_DataBarcode.setText("978047082163");
                break;

            case Constant.CODE_ISSN:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_issn);
                edt_DataBarcode.setText("345678000");
                break;

            case Constant.CODE_CODABAR:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_codabar);
                edt_DataBarcode.setText("112233445566");
                break;

            case Constant.CODE_2_OF_5_INDUSTRIAL:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_2_of_5_industrial);
                edt_DataBarcode.setText("0123456789");
                break;

            case Constant.CODE_ITF14:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_itf_14);
                edt_DataBarcode.setText("0123456789012");
                break;

            case Constant.CODE_INTERLEAVED_2_OF_5:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_interleaved_2_of_5);
                edt_DataBarcode.setText("112233445566");
                break;

            case Constant.CODE_IDENT:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_identcode);
                edt_DataBarcode.setText("01234567890");
                break;

            case Constant.CODE_UPC_A:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_upc_a);
                edt_DataBarcode.setText("01234567890");
                break;

            case Constant.CODE_UPC_E:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_upc_e);
                edt_DataBarcode.setText("012345");
                break;

            case Constant.CODE_QR:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_qr);
                edt_DataBarcode.setText("QR CODE");
                break;

            case Constant.DATA_MATRIX:
                tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_data_matrix);
                edt_DataBarcode.setText("112233445566");
                break;
            // An unknown position leaves the previous hint and data in place. Only the enable
            // state above changes.
            default:
                break;
        }

        //Set Cursor Pointer to last characters
        edt_DataBarcode.setSelection(edt_DataBarcode.length());
    }

    /**
     * Event Button Text Settings Onclick
     */
    @SuppressLint("InflateParams")
    public void DialogBarcodeTextSetting() {
        //Get layout Popup
        LayoutInflater inflater = LayoutInflater.from(this);
        // The dialog view is inflated fresh on each click. Its controls are created here and do
        // not outlive the dialog, while the values they set persist in the activity fields.
        View view = inflater.inflate(R.layout.dialog_barcode_text_setting, null);

        //get view object from View layout
        Spinner spinner_BarcodeFonts = view.findViewById(R.id.spinner_BarcodeFonts);
        Spinner spinner_BarcodeFontStyles = view.findViewById(R.id.spinner_BarcodeFontStyles);
        SeekBar seekBar_FontSize = view.findViewById(R.id.seekBar_FontSize);
        SeekBar seekBar_TextMargin = view.findViewById(R.id.seekBar_TextMargin);

        //Set adapter for spinner_BarcodeFonts
        String[] array = {"Arial", "Serif", "Times New Roman", "ITC Stone Serif", "Monospace", "Courier New", "Monaco"};
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_BarcodeFonts.setAdapter(adapter);
        spinner_BarcodeFonts.setSelection(Arrays.asList(array).indexOf(font));

        //Set adapter for spinner_BarcodeFontStyles
        array = getApplicationContext().getResources().getStringArray(R.array.array_font_styles);
        adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_BarcodeFontStyles.setAdapter(adapter);
        spinner_BarcodeFontStyles.setSelection(Arrays.asList(Typeface.NORMAL, Typeface.BOLD, Typeface.BOLD_ITALIC, Typeface.ITALIC).indexOf(font_style));

        //Set Maxvalue and progress for seekBar_FontSize and seekBar_TextMargin
        seekBar_FontSize.setMax(50);
        // Opens showing the current size. The minus one undoes the plus one in the listener, so
        // font_size 20 maps to progress 19 and back to 20. Setting progress before the listeners
        // are attached avoids a redraw on opening.
        seekBar_FontSize.setProgress(font_size - 1);
        seekBar_TextMargin.setMax(100);
        // Opens showing the current margin. The minus one undoes the plus one in the listener
        // below.
        seekBar_TextMargin.setProgress((int) text_margin - 1);

        //Event
        seekBar_FontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                font_size = progress + 1;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar_TextMargin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The plus one makes the stored margin at least 1 and at most 101, since progress
                // is 0..100.
                text_margin = progress + 1;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Attaching this listener causes a selection callback when the spinner lays out, for the
        // current font selected above, so it keeps the font and redraws; the style spinner below
        // keeps the style the same way.
        spinner_BarcodeFonts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    //position 0 =  Arial
                    case 0:
                        font = "Arial";
                        break;

                    //position 1 = Serif
                    case 1:
                        font = "Serif";
                        break;

                    //position 2 = Times New Roman
                    case 2:
                        font = "Times New Roman";
                        break;

                    //position 3 = ITC Stone Serif
                    case 3:
                        font = "ITC Stone Serif";
                        break;

                    //position 4 = Monospace
                    case 4:
                        font =  "Monospace";
                        break;

                    //position 5 = Courier New
                    case 5:
                        font = "Courier New";
                        break;

                    //position 6 = Monaco
                    case 6:
                        font = "Monaco";
                        break;
                    default:
                        break;
                }
                // The redraw runs for every callback, so the preview follows each choice while the
                // dialog is still open.
                GenerateBarcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_BarcodeFontStyles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    //position 0 = Normal
                    case 0:
                        font_style = Typeface.NORMAL;
                        break;
                    //position 1 = Bold
                    case 1:
                        font_style = Typeface.BOLD;
                        break;
                    case 2:
                        font_style = Typeface.BOLD_ITALIC;
                        break;
                    case 3:
                        font_style = Typeface.ITALIC;
                        break;
                    default:
                        break;
                }
                GenerateBarcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //Show Dialog
        new AlertDialog.Builder(this)
                .setTitle(R.string.text_settings)
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK button only closes the dialog. Changes are already live, and
                        // there is no cancel step that would undo them.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Event Button Margin Settings Onclick
     */
    @SuppressLint("InflateParams")
    public void DialogBarcodeMaginSetting() {
        // Works like the text dialog: each seek bar opens at the current margin, and every move
        // writes its field and redraws.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_barcode_margin_setting, null);

        SeekBar seekBar_MarginLeft = view.findViewById(R.id.seekBar_MarginLeft);
        SeekBar seekBar_MarginRight = view.findViewById(R.id.seekBar_MarginRight);
        SeekBar seekBar_MarginTop = view.findViewById(R.id.seekBar_MarginTop);
        SeekBar seekBar_MarginBottom = view.findViewById(R.id.seekBar_MarginBottom);

        seekBar_MarginLeft.setMax(100);
        // The cast truncates any fraction. Margins set here are whole numbers in 0..100 and are
        // stored without an offset.
        seekBar_MarginLeft.setProgress((int) margin_left);
        seekBar_MarginRight.setMax(100);
        seekBar_MarginRight.setProgress((int) margin_right);
        seekBar_MarginTop.setMax(100);
        seekBar_MarginTop.setProgress((int) margin_top);
        seekBar_MarginBottom.setMax(100);
        seekBar_MarginBottom.setProgress((int) margin_bottom);

        //Event seekBar
        seekBar_MarginLeft.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                margin_left = progress;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar_MarginRight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                margin_right = progress;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar_MarginTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                margin_top = progress;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar_MarginBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                margin_bottom = progress;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //Show Dialog
        new AlertDialog.Builder(this)
                .setTitle(R.string.margin_settings)
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Set Default Value for Seekbar and Margin Settings
     */
    public void SetValueDefaut() {
        // Height progress 49 becomes height 50, and width progress 1 becomes width 2 in
        // GenerateBarcode. When listeners are attached, each setProgress that changes the value
        // triggers its own redraw before the fields below are reset.
        seekBar_BarcodeHeight.setProgress(49);
        seekBar_BarcodeWidth.setProgress(1);
        margin_left = 10;
        margin_right = 10;
        margin_top = 10;
        margin_bottom = 10;
        font = "Arial";
        font_style = Typeface.NORMAL;
        font_size = 20;
        text_margin = 10;
    }

    //Generate barcode
    public void GenerateBarcode() {
        // Any failure in model building or drawing is caught and printed. In that case the preview
        // keeps its previous bitmap.
        try {
            int type = spinner_BarcodeTypeGenerate.getSelectedItemPosition();
            String data = edt_DataBarcode.getText().toString();
            // The plus one keeps width and height from being zero. For example, the default
            // progress of 1 and 49 gives width 2 and height 50.
            float width = seekBar_BarcodeWidth.getProgress() + 1;
            float height = seekBar_BarcodeHeight.getProgress() + 1;
            boolean show_text = switch_BarcodeShowValue.isChecked();

            // The model copies every current setting. Margins and font values come from the
            // activity fields, so a change in a dialog takes effect only here.
            BarcodeModel barcodeModel = new BarcodeModel(type, data, width, height, 300,
                    show_text, margin_left, margin_right, margin_top, margin_bottom,
                    font, font_style, font_size, text_margin);
            AndroidBarcodeView barcodeView = new AndroidBarcodeView(getBaseContext(), barcodeModel);

            //get Width and Height Barcode
            Bitmap bm = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
            // The first draw onto a fixed 400 by 200 scratch bitmap lets the barcode view work out
            // its real size. That size is read next and used to size the real bitmap.
            Canvas bmCanvas = new Canvas(bm);
            barcodeView.draw(bmCanvas);

            int Width = (int) barcodeView.getWidthBarcodeGenerated();
            int Height = (int) barcodeView.getHeightBarcodeGenerated();

            // A zero or negative size clears the preview. SaveAndTransferBarCode relies on the
            // preview for its data.
            if (Width > 0 && Height > 0) {
                Bitmap bitmapBarcode = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
                Canvas canvasBarcode = new Canvas(bitmapBarcode);
                // The same view draws a second time onto a bitmap of exactly the generated size,
                // and this second bitmap is what the preview keeps.
                barcodeView.draw(canvasBarcode);
                imageview_BarcodePreview.setImageBitmap(bitmapBarcode);
            } else {
                imageview_BarcodePreview.setImageBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap trimmed to the smallest rectangle that holds every pixel with nonzero
     * alpha, or null when all pixels are transparent. Start the bounds at the opposite extremes so
     * that the first opaque pixel sets all four.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;

        //Find the bounds of the non-transparent pixels
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            // Scans every pixel with getPixel. Alpha is the top byte of the ARGB int, taken by
            // shifting right 24 and masking with 255.
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // maxX is still -1 only if no opaque pixel was found. For example, in a 4 by 3 bitmap with
        // opaque pixels at (1,0) and (2,2), the bounds become x 1..2 and y 0..2, so the crop is 2
        // wide and 3 high at (1,0).
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    //Save and Transfer barcode to next activity
    public void SaveAndTransferBarCode() {
        // The preview bitmap is the source of the saved image, so what is saved is exactly the
        // last successful render.
        Bitmap bitmap = imageview_BarcodePreview.getDrawable() == null ? null : ((BitmapDrawable) imageview_BarcodePreview.getDrawable()).getBitmap();
        if (bitmap == null) {
            DialogBarcodeInvalid();
        } else {
            //Crop barcode to its non-transparent area
            bitmap = CropBitmapTransparency(bitmap);
            //Check Runtime Permission and save bitmap to sdcard
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //We have to check RunTime Permission
                int check = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // On Android M and later, when permission is missing, this call only starts the
                // request with code 300; onRequestPermissionsResult saves once it is granted.
                if (check != PackageManager.PERMISSION_GRANTED) { //Check Permission Unsuccesful
                    final String permissionArray[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, permissionArray, Constant.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);  //call request permission
                } else { //Check Permission Succesful
                    SaveBitmapToSDCard(bitmap);
                }
            } else { //Below Android M. You don't have to check RunTime Permission
                SaveBitmapToSDCard(bitmap);
            }
        }
    }

    /**
     * Shown when the preview holds no bitmap. It offers only an OK button that closes it.
     */
    public void DialogBarcodeInvalid() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.generate_barcode)
                .setMessage(R.string.barcode_invalid)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Saving writes the bitmap as barcode.png in a fixed folder at the root of external storage.
     * The folder is created if needed, and any older file of that name is replaced.
     */
    public void SaveBitmapToSDCard(final Bitmap bitmap) {
        // save barcode as barcode.png in the app folder on sdcard
        // if exists barcode file, delete it

        //get storage path
        String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Every save targets the same folder and file name, so each new barcode overwrites the
        // last one.
        String path = extStorage + "/Acme Printer 1040/";
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        // Checks again after mkdirs, because mkdirs can fail. If the folder still does not exist,
        // the method returns without writing or showing anything.
        if (dir.exists() && dir.isDirectory()) {
            final File barcode_file = new File(path + "barcode.png");
            boolean result;
            FileOutputStream stream = null;
            if (barcode_file.exists() && barcode_file.isFile()) {
                barcode_file.delete();
            }
            try {
                // PNG is lossless, so the quality value of 100 does not change the output. The
                // result flag records whether the write and close both succeeded.
                stream = new FileOutputStream(barcode_file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            //check file result and call next activity
            if (result == true) {
                // The dialog cannot be cancelled, so the user must choose between Yes, which opens
                // LogoUpdateLogoActivity, and No, which stays on this screen.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.generate_barcode)
                        .setMessage(R.string.your_barcode_generated)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Transfer to next activity
                                Intent intent = new Intent(LogoGenerateBarcodeActivity.this, LogoUpdateLogoActivity.class);
                                // Passes the absolute path of the saved file, not the bitmap,
                                // under the "image_transfer" key. The next screen reads the image
                                // from storage.
                                intent.putExtra("image_transfer", barcode_file.getAbsolutePath());
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                // Shown when writing the file threw an exception.
                Toast.makeText(getApplicationContext(), R.string.save_barcode_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constant.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SaveAndTransferBarCode();
        }
    }
}
