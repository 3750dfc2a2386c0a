package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import com.telnolix.vjet1040aio.custom.BarcodePrinterGenerateWatcher;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;
import java.util.ArrayList;

// Messages designer screen: dialogs for inserting barcodes into messages.
public class MessagesDesignerActivity extends Activity {

    private MessagesModel messagesModel;
    private EditText edt_CurrentEditor;
    private int currentLine = 1;

    /**
     * Asks whether a static or dynamic barcode is to be inserted. Cancel closes the dialog and
     * does nothing else.
     */
    private void SelectBarcodeStaticOrDynamicDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.insert_barcode)
                .setPositiveButton(R.string.static_barcode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StaticBarcodeDialog();
                    }
                })
                .setNeutralButton(R.string.dynamic_barcode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DynamicBarcodeDialog();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    private void WarningOnlyInsertOneBarcodeIntoMessages() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.barcode)
                .setMessage(R.string.only_one_barcode)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void WarningInsertBarcodeNotEndLineDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.insert_barcode)
                .setMessage(R.string.only_insert_barcode)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the static barcode dialog and validates type, data and spacing. On success it inserts
     * a StaticBarcode item into the current line at the cursor. Each validation failure reopens a
     * new, empty dialog instead of keeping the old one.
     */
    private void StaticBarcodeDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_static_barcode_vjet1020, null);
        final Spinner spinner_BarcodeType = (Spinner) view.findViewById(R.id.spinner_BarcodeType);
        final EditText edt_DataBarcode = (EditText) view.findViewById(R.id.edt_DataBarcode);
        final RadioGroup radioGroup_WidthBarcode = (RadioGroup) view.findViewById(R.id.radioGroup_WidthBarcode);
        final RadioGroup radioGroup_HeightBarcode = (RadioGroup) view.findViewById(R.id.radioGroup_HeightBarcode);
        final Switch sw_EnableText = (Switch) view.findViewById(R.id.sw_EnableText);
        final EditText edt_Spacing = (EditText) view.findViewById(R.id.edt_Spacing);

        // This is read before the adapter is set, so it only seeds the watcher; the first
        // onItemSelected call replaces it with the real type.
        final int intPositionBarcodeType = spinner_BarcodeType.getSelectedItemPosition();
        final BarcodePrinterGenerateWatcher watcher_edit_text = new BarcodePrinterGenerateWatcher(this
                , intPositionBarcodeType, edt_DataBarcode
        );
        edt_DataBarcode.addTextChangedListener(watcher_edit_text);
        // Only the Domino_G20i build lets the user set spacing; every other build pins it to "1"
        // and locks the field, so the later range check always passes there.
        if (ConstantOfDistributor.BUILD_OF_AGENT != EnumApp.BuildOfAgent.Domino_G20i) {
            edt_Spacing.setText("1");
            edt_Spacing.setEnabled(false);
            edt_Spacing.setFocusable(false);
        }

        final String[] arrayBarcodeType = getApplicationContext().getResources()
                .getStringArray(R.array.array_barcode_type_on_printer);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this
                , android.R.layout.simple_spinner_item, arrayBarcodeType);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_BarcodeType.setAdapter(arrayAdapter);
        spinner_BarcodeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner fires onItemSelected once when the adapter is attached; this flag
            // swallows that first call so the barcode data typed so far is not wiped before the
            // user has changed anything.
            protected boolean inhibit_spinner = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (inhibit_spinner) {
                    inhibit_spinner = false;
                } else {
                    // A real barcode type change clears the data and both error marks, since data
                    // valid for one symbology is usually invalid for another.
                    edt_DataBarcode.setText("");
                    edt_DataBarcode.setError(null);
                    edt_Spacing.setError(null);
                }
                Log.d("CHANGE BARCODE:", String.valueOf(position));
                // The watcher is told the new type on every selection, including the first, so it
                // always matches what the spinner shows.
                watcher_edit_text.setBarcodeType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.static_barcode)
                .setView(view)
                .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strBarcode = edt_DataBarcode.getText().toString();
                        final String spacingStaticData = edt_Spacing.getText().toString();
                        // Blank or whitespace-only data reopens a fresh static barcode dialog
                        // after the warning, and every value entered so far is lost.
                        if (strBarcode.trim().equals("")) {
                            new AlertDialog.Builder(MessagesDesignerActivity.this)
                                    .setTitle(R.string.static_barcode)
                                    .setCancelable(false)
                                    .setMessage(R.string.valid_data_length_do_not_empty)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            StaticBarcodeDialog();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            final int intSpinnerPosition = spinner_BarcodeType.getSelectedItemPosition();
                            // The parse runs before the blank check, so an empty spacing string is
                            // passed to it; the blank test that follows rejects that case either
                            // way.
                            long spacingValue = Global.ConvertStringToLong(spacingStaticData);
                            // Spacing must be non-blank and at most 50; with the 3-digit zero
                            // padding used later, 50 becomes "050".
                            if (spacingStaticData.trim().equals("") || spacingValue > 50) {
                                InvalidSpacingStaticDataDialog();
                                return;
                            }
                            // Spinner positions follow the order of array_barcode_type_on_printer;
                            // a change to that array's order must be matched in these case
                            // numbers.
                            switch (intSpinnerPosition) {
                                case 1:
                                    // pad the data to an even length
                                    if (strBarcode.length() % 2 != 0) {
                                        strBarcode = "0" + strBarcode;
                                    }
                                    break;
                                case 4: //UPCA
                                    // UPC-A data is taken as exactly 11 digits here; any other
                                    // length shows a warning and reopens the dialog without
                                    // inserting anything.
                                    if (strBarcode.length() != 11) {
                                        new AlertDialog.Builder(MessagesDesignerActivity.this)
                                                .setTitle(R.string.static_barcode)
                                                .setCancelable(false)
                                                .setMessage(R.string.code_upc_a_valid_data_length)
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        StaticBarcodeDialog();
                                                    }
                                                })
                                                .create()
                                                .show();
                                        return;
                                    }
                                    break;
                                case 5: //EAN13
                                    // EAN-13 data is taken as exactly 12 digits here; any other
                                    // length is rejected in the same way.
                                    if (strBarcode.length() != 12) {
                                        new AlertDialog.Builder(MessagesDesignerActivity.this)
                                                .setTitle(R.string.static_barcode)
                                                .setCancelable(false)
                                                .setMessage(R.string.code_ean_13_valid_data_length)
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        StaticBarcodeDialog();
                                                    }
                                                })
                                                .create()
                                                .show();
                                        return;
                                    }
                                    break;
                                case 6: //CODA BAR
                                    // Codabar data needs at least 3 characters and must start and
                                    // end with one of A, B, C or D, for example "A123B". The check
                                    // is case-sensitive, so a lowercase "a" fails.
                                    if (!(strBarcode.length() >= 3
                                            && (strBarcode.startsWith("A") || strBarcode.startsWith("B") || strBarcode.startsWith("C") || strBarcode.startsWith("D"))
                                            && (strBarcode.endsWith("A") || strBarcode.endsWith("B") || strBarcode.endsWith("C") || strBarcode.endsWith("D"))
                                    )) {
                                        new AlertDialog.Builder(MessagesDesignerActivity.this)
                                                .setTitle(R.string.static_barcode)
                                                .setCancelable(false)
                                                .setMessage(R.string.code_codabar_invalid_value)
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        StaticBarcodeDialog();
                                                    }
                                                })
                                                .create()
                                                .show();
                                        return;
                                    }
                                    break;
                            }
                            int intWidth;
                            // If no width radio button is checked, or any other id is checked, the
                            // width falls back to 1.
                            switch (radioGroup_WidthBarcode.getCheckedRadioButtonId()) {
                                case R.id.radio_Width_2:
                                    intWidth = 2;
                                    break;
                                case R.id.radio_Width_3:
                                    intWidth = 3;
                                    break;
                                case R.id.radio_Width_4:
                                    intWidth = 4;
                                    break;
                                default:
                                    intWidth = 1;
                                    break;
                            }
                            int intRatio;
                            // Height ratio falls back to 1 in the same way when nothing else
                            // matches.
                            switch (radioGroup_HeightBarcode.getCheckedRadioButtonId()) {
                                case R.id.radio_Height_2:
                                    intRatio = 2;
                                    break;
                                case R.id.radio_Height_3:
                                    intRatio = 3;
                                    break;
                                default:
                                    intRatio = 1;
                                    break;
                            }
                            int intTextStatus;
                            if (sw_EnableText.isChecked()) {
                                intTextStatus = 1;
                            } else {
                                intTextStatus = 0;
                            }
                            // The setting string is four single digits followed by the data.
                            // Example: type 5, width 2, ratio 3 and text on gives "5231" + data.
                            // Each field holds one character only while the spinner position stays
                            // below 10.
                            final String strBarcodeSetting
                                    = (String.valueOf(intSpinnerPosition)
                                    + String.valueOf(intWidth)
                                    + String.valueOf(intRatio)
                                    + String.valueOf(intTextStatus))
                                    + strBarcode;
                            // The cursor offset in the current editor decides where the barcode
                            // goes. It is used both as an index into the display string and, plus
                            // 1, as the item's position.
                            final int intSelectionStart = edt_CurrentEditor.getSelectionStart();
                            ArrayList<MessageItemDetail> messagesModels =
                                    messagesModel.getMessageContent().get(currentLine - 1);
                            final MessageItemDetail messageItemDetail
                                    = new MessageItemDetail(EnumApp.MessageItemType.StaticBarcode
                                    , 0
                                    , intSelectionStart + 1
                            );
                            messageItemDetail.setMessageItemValue(strBarcodeSetting);
                            // Only the Domino_G20i build attaches a repeat-spacing command.
                            // Example: spacing 7 gives "^1q01CS10000000000007".
                            if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                                messageItemDetail.setTextRepeatSpacing(
                                        "^1q01CS10000000000"
                                                + Global.PaddingLeftZero(spacingValue, 3));
                            }
                            boolean isPartOfObject =
                                    CheckPositionIsPartOfObject(messagesModels, intSelectionStart, false);
                            // When the cursor falls inside an existing object, nothing is
                            // inserted. The editor is only reset to the stored display text for
                            // this line, which puts back any partial edit.
                            if (isPartOfObject) {
                                String string_CurrentMessage =
                                        messagesModel.getMessageDisplay().get(currentLine - 1);
                                // The input watcher is detached around setText so that rewriting
                                // the text from code is not handled as user typing; it is
                                // reattached at once afterwards.
                                edt_CurrentEditor.removeTextChangedListener(
                                        textWatcherInputMessages);
                                edt_CurrentEditor.setText(string_CurrentMessage);
                                edt_CurrentEditor.addTextChangedListener(
                                        textWatcherInputMessages);
                            } else {
                                // The item list is rebuilt with the new item at the cursor before
                                // the display string is spliced, so that model positions and
                                // display text stay in step.
                                final ArrayList<MessageItemDetail> manageContent
                                        = UpdatePositionOfMessagesModel(messagesModels
                                        , messageItemDetail, intSelectionStart);
                                messagesModel.getMessageContent().set(
                                        currentLine - 1, manageContent);
                                String string_CurrentMessage =
                                        messagesModel.getMessageDisplay().get(currentLine - 1);
                                // The split relies on intSelectionStart lying within the stored
                                // display string; an offset past its length would make substring
                                // throw.
                                String subStr1 = string_CurrentMessage.substring(0, intSelectionStart);
                                String subStr2 = string_CurrentMessage.substring(intSelectionStart, string_CurrentMessage.length());
                                string_CurrentMessage = subStr1
                                        + messageItemDetail.getMessageItemText()
                                        + subStr2;
                                messagesModel.getMessageDisplay().set(currentLine - 1,
                                        string_CurrentMessage);
                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                edt_CurrentEditor.setText(string_CurrentMessage);
                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                                // The cursor is moved only after the text has been replaced,
                                // because setText resets the selection.
                                UpdatePositionOfCursor(messageItemDetail);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
