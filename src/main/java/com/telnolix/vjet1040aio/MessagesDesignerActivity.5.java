package com.telnolix.vjet1040aio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.telnolix.vjet1040aio.custom.DateFormatWatcher;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("DefaultLocale")
@SuppressWarnings("Convert2Diamond")
public class MessagesDesignerActivity extends Activity {

    // region "Private property"
    private MessagesModel messagesModel;

    /**
     * Lines are counted from 1. The model lists are indexed with currentLine - 1.
     */
    private int currentLine = 1;
    private EditText edt_CurrentEditor;
    /**
     * Upper limits on counter and box-lot objects, passed to CheckObjectCanInsertToMessage.
     */
    private int maxCounter = 6;
    private int maxBoxLot = 2;

    // endregion

    // region "Private function of Date format"
    private void DateFormatDialog() {

        LayoutInflater li = LayoutInflater.from(this);
        // Inflate without a parent because the dialog supplies the container through setView.
        @SuppressLint("InflateParams")
        View promptsView = li.inflate(R.layout.dialog_date_format_vjet1020, null);

        final EditText date_format_inputtext = promptsView.findViewById(R.id.date_format_edittext);

        TextView lblArabic = promptsView.findViewById(R.id.lblArabic);
        TextView lblDateCanada = promptsView.findViewById(R.id.lblDateCanada);
        TextView lblJulian = promptsView.findViewById(R.id.lblJulian);
        TextView lblNameOfDate = promptsView.findViewById(R.id.lblNameOfDate);
        TextView lblPortu = promptsView.findViewById(R.id.lblPortu);
        TextView lblDayOfWeek = promptsView.findViewById(R.id.lblDayOfWeek);
        TextView lblWeekOfYear = promptsView.findViewById(R.id.lblWeekOfYear);

        ReadWriteSharedPreferencesApp readWriteSharedPreferencesApp = new ReadWriteSharedPreferencesApp(MessagesDesignerActivity.this, "MatKhauDemoUser");
        // The key is shared with the insert step below, so the dialog opens with the last inserted
        // format.
        String date_format = readWriteSharedPreferencesApp.ReadParameterString("key_date_format", "dd-mm-yyyy");
        // The watcher limits input to the listed letters, space and - / . _ |. It is added before
        // setText so the saved format passes through it too.
        date_format_inputtext.addTextChangedListener(new DateFormatWatcher(MessagesDesignerActivity.this, date_format_inputtext, "^[aAbBcCdDiIjJmMnNoOpPsSwWyY\\-/\\._| ]*$"));
        date_format_inputtext.setText(date_format);

        // With GB2312 message input, the language-specific date hints are hidden. The G20i build
        // hides a different set and caps the format at 13 characters.
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
            lblArabic.setVisibility(View.GONE);
            lblDateCanada.setVisibility(View.GONE);
            lblJulian.setVisibility(View.GONE);
            lblNameOfDate.setVisibility(View.GONE);
            lblPortu.setVisibility(View.GONE);
        } else if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

            Global.SetMaxlengthControl(date_format_inputtext, 13);

            lblDateCanada.setVisibility(View.GONE);
            lblNameOfDate.setVisibility(View.GONE);
            lblPortu.setVisibility(View.GONE);
            lblDayOfWeek.setVisibility(View.GONE);
            lblWeekOfYear.setVisibility(View.GONE);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessagesDesignerActivity.this);
        alertDialogBuilder.setCancelable(false)
                .setTitle(R.string.date)
                .setView(promptsView)
                .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String date_format = date_format_inputtext.getText().toString();

                        if (CheckDateFormat(date_format, true)) {

                            int position_text_editor = edt_CurrentEditor.getSelectionStart();

                            ArrayList<MessageItemDetail> obj_messagesModel = messagesModel.getMessageContent().get((currentLine - 1));

                            boolean exist_slot = false;
                            int slot = 0;
                            if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

                                // On this build a line may hold up to five date objects. Take the
                                // first free slot from 0 to 4.
                                for (int i = 0; i < 5; i++) {
                                    if (!CheckSlotExist(messagesModel, EnumApp.MessageItemType.Date, i)) {
                                        slot = i;
                                        exist_slot = false;
                                        break;
                                    }
                                    exist_slot = true;
                                }

                                // All five slots are taken, so the click ends silently. The dialog
                                // has already closed and nothing is inserted.
                                if (exist_slot) {
                                    return;
                                }

                            } else {
                                // On other builds only slots 0 and 1 are chosen. Slot 1 is used
                                // whenever slot 0 is already taken.
                                if (CheckSlotExist(messagesModel, EnumApp.MessageItemType.Date, 0)) {
                                    slot = 1;
                                }
                            }

                            // region "Insert date to messages"
                            MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.Date, slot, position_text_editor + 1, "[" + GetPositionDate(slot) + date_format + "]");
                            // The item value holds the bare format, without the prefix or brackets
                            // shown in the editor.
                            messageItemDetail.setMessageItemValue(date_format);

                            // The caret falls inside an existing object, so nothing is inserted.
                            // The editor is reset to the stored display text of the line, which
                            // also undoes any stray edit.
                            if (CheckPositionIsPartOfObject(obj_messagesModel, position_text_editor, false)) {
                                String messageDisplay = messagesModel.getMessageDisplay().get((currentLine - 1));
                                // Detach the watcher before writing the text, so this programmatic
                                // change is not handled as user typing and the model is not edited
                                // a second time. It is attached again right after.
                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                edt_CurrentEditor.setText(messageDisplay);
                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                            } else {

                                // reset date format last input
                                readWriteSharedPreferencesApp.WriteParameterString("key_date_format", date_format);
                                // <editor-fold desc="Update Position">
                                ArrayList<MessageItemDetail> obj_arrMessageUpdated = UpdatePositionOfMessagesModel(obj_messagesModel, messageItemDetail, position_text_editor);
                                // reset messages model
                                messagesModel.getMessageContent().set((currentLine - 1), obj_arrMessageUpdated);
                                // </editor-fold>

                                // <editor-fold desc="update text to text editor">
                                String messageDisplay = messagesModel.getMessageDisplay().get((currentLine - 1));

                                // Split the display text at the caret and put the bracketed item
                                // between the halves. For example, "AB12" with the caret at 2
                                // becomes "AB" + item + "12". The caret must lie within 0..length,
                                // or substring throws.
                                String leftText = messageDisplay.substring(0, position_text_editor);
                                String rightText = messageDisplay.substring(position_text_editor, messageDisplay.length());

                                String strResult = leftText + messageItemDetail.getMessageItemText() + rightText;

                                messagesModel.getMessageDisplay().set((currentLine - 1), strResult);

                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                edt_CurrentEditor.setText(strResult);
                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                                // </editor-fold>

                                // <editor-fold desc="Update position of cursor">
                                UpdatePositionOfCursor(messageItemDetail);
                                // </editor-fold>
                            }
                            // endregion
                        } else {
                            InvalidDateFormatDialog(true);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Notice shown when the date-object limit is reached. It only closes itself.
     */
    private void WarningDateFormatExit() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessagesDesignerActivity.this);
        alertDialogBuilder
                .setCancelable(false)
                .setTitle(R.string.date)
                .setMessage(R.string.can_use_two_date)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Maps an expire slot to its display prefix. Any slot outside 0..4 falls back to the first
     * prefix.
     */
    private String GetPositionExpired(int position) {
        String posEX;
        switch (position) {
            case 0:
                posEX = Global.strExpired1;
                break;
            case 1:
                posEX = Global.strExpired2;
                break;
            case 2:
                posEX = Global.strExpired3;
                break;
            case 3:
                posEX = Global.strExpired4;
                break;
            case 4:
                posEX = Global.strExpired5;
                break;
            default:
                posEX = Global.strExpired1;
                break;
        }

        return posEX;
    }

    private void ExpiredDateFormatDialog() {

        LayoutInflater li = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View promptsView = li.inflate(R.layout.dialog_expire_date, null);

        final EditText expire_date_value = promptsView.findViewById(R.id.expire_date_value);
        final EditText expire_date_format_editText = promptsView.findViewById(R.id.expire_date_format_edittext);

        ReadWriteSharedPreferencesApp readWriteSharedPreferencesApp = new ReadWriteSharedPreferencesApp(MessagesDesignerActivity.this, "MatKhauDemoUser");
        String expire_date_value_distributor = readWriteSharedPreferencesApp.ReadParameterString("key_expired_date_value", "30");
        String expired_units_value = readWriteSharedPreferencesApp.ReadParameterString("key_expired_units_value", "0");
        String expire_date_format_distributor = readWriteSharedPreferencesApp.ReadParameterString("key_expired_date_format", "dd-mm-yyyy");

        final Spinner spinner_ExpiredUnits = promptsView.findViewById(R.id.spinner_ExpiredUnits);
        TextView lblExpiredUnits = promptsView.findViewById(R.id.lblExpiredUnits);

        expire_date_value.setText(expire_date_value_distributor);

        // The same character filter as the date dialog, attached before the saved format is
        // loaded.
        expire_date_format_editText.addTextChangedListener(new DateFormatWatcher(MessagesDesignerActivity.this, expire_date_format_editText, "^[aAbBcCdDiIjJmMnNoOpPsSwWyY\\-/\\._| ]*$"));
        expire_date_format_editText.setText(expire_date_format_distributor);

        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

            // This build caps the format at 13 characters and is the only one that shows the unit
            // selector.
            Global.SetMaxlengthControl(expire_date_format_editText, 13);
            lblExpiredUnits.setVisibility(View.VISIBLE);
            spinner_ExpiredUnits.setVisibility(View.VISIBLE);

            String[] arrExpiredUnits = getApplicationContext().getResources().getStringArray(R.array.array_expired_units);
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arrExpiredUnits);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            spinner_ExpiredUnits.setAdapter(spinnerArrayAdapter);

            // Restore the last saved unit choice. The stored value is the spinner index as text.
            spinner_ExpiredUnits.setSelection(Global.ConvertStringToInt(expired_units_value));

        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessagesDesignerActivity.this);
        alertDialogBuilder
                .setCancelable(false)
                .setTitle(R.string.expired_date)
                .setView(promptsView)
                .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String expire_date_value_insert = expire_date_value.getText().toString();
                        // Read the selection here because the spinner belongs to this dialog's
                        // view.
                        int expired_units_value = spinner_ExpiredUnits.getSelectedItemPosition();
                        String expire_date_format = expire_date_format_editText.getText().toString();
                        int intExpireDate = Global.ConvertStringToInt(expire_date_value_insert);

                        String maximum_expired_valid = getString(R.string.maximum_expired_valid);

                        // The default ceiling is 7300. On this build, unit positions 1 and 2 lower
                        // it to 240 and 20, and the unit name is added to the message, for example
                        // " 240 <unit>".
                        int valueMax = 7300;
                        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

                            if (spinner_ExpiredUnits.getSelectedItemPosition() == 1) {
                                valueMax = 240;
                            } else if (spinner_ExpiredUnits.getSelectedItemPosition() == 2) {
                                valueMax = 20;
                            }

                            maximum_expired_valid += " " + valueMax + " " + spinner_ExpiredUnits.getSelectedItem().toString();
                        }

                        // Only values from 1 to valueMax are accepted. Anything else, including
                        // input that converts to 0, shows the limit. Pressing OK there reopens
                        // this dialog with the saved values.
                        if (intExpireDate > 0 && intExpireDate <= valueMax) {
                            if (CheckDateFormat(expire_date_format, true)) {

                                int position_text_editor = edt_CurrentEditor.getSelectionStart();

                                ArrayList<MessageItemDetail> obj_messagesModel = messagesModel.getMessageContent().get((currentLine - 1));

                                boolean exist_slot = false;

                                int slot = 0;
                                if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {

                                    // Same first-free-slot search as for dates, up to five expire
                                    // dates, and it ends silently when all are used.
                                    for (int i = 0; i < 5; i++) {
                                        if (!CheckSlotExist(messagesModel, EnumApp.MessageItemType.ExpireDate, i)) {
                                            slot = i;
                                            exist_slot = false;
                                            break;
                                        }
                                        exist_slot = true;
                                    }

                                    if (exist_slot) {
                                        return;
                                    }
                                } else {
                                    if (CheckSlotExist(messagesModel, EnumApp.MessageItemType.ExpireDate, 0)) {
                                        slot = 1;
                                    }
                                }


                                String expired_date_distributor_insert;
                                String expired_date_distributor_to_display;
                                if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                                    // The count is left-padded to four digits. For example, 30,
                                    // unit 1 and "dd-mm-yyyy" give the value "0030`1dd-mm-yyyy"
                                    // and the display "0030-1-dd-mm-yyyy".
                                    expired_date_distributor_insert = Global.PaddingLeftZero(intExpireDate, 4) + "`" + String.valueOf(expired_units_value)+ expire_date_format;
                                    expired_date_distributor_to_display = Global.PaddingLeftZero(intExpireDate, 4) + "-" + String.valueOf(expired_units_value) + "-"+ expire_date_format;
                                } else {
                                    // Without units, 30 and "dd-mm-yyyy" give "0030dd-mm-yyyy",
                                    // shown as "0030-dd-mm-yyyy".
                                    expired_date_distributor_insert = Global.PaddingLeftZero(intExpireDate, 4) + expire_date_format;
                                    expired_date_distributor_to_display = Global.PaddingLeftZero(intExpireDate, 4) + "-" + expire_date_format;
                                }

                                // region "Insert Expired date to messages"
                                MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.ExpireDate, slot, position_text_editor + 1, "[" + GetPositionExpired(slot) + expired_date_distributor_to_display + "]");
                                messageItemDetail.setMessageItemValue(expired_date_distributor_insert);

                                if (CheckPositionIsPartOfObject(obj_messagesModel, position_text_editor, false)) {
                                    String messageDisplay = messagesModel.getMessageDisplay().get((currentLine - 1));
                                    edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                    edt_CurrentEditor.setText(messageDisplay);
                                    edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                                } else {

                                    // reset date format last input
                                    readWriteSharedPreferencesApp.WriteParameterString("key_expired_date_format", expire_date_format);
                                    // The unit index is saved whatever the build. It is restored
                                    // into the spinner only on this build.
                                    readWriteSharedPreferencesApp.WriteParameterString("key_expired_units_value", String.valueOf(expired_units_value));
                                    readWriteSharedPreferencesApp.WriteParameterString("key_expired_date_value", String.valueOf(intExpireDate));

                                    // <editor-fold desc="Update Position">
                                    ArrayList<MessageItemDetail> obj_arrMessageUpdated = UpdatePositionOfMessagesModel(obj_messagesModel, messageItemDetail, position_text_editor);
                                    // reset messages model
                                    messagesModel.getMessageContent().set((currentLine - 1), obj_arrMessageUpdated);
                                    // </editor-fold>

                                    // <editor-fold desc="update text to text editor">
                                    String messageDisplay = messagesModel.getMessageDisplay().get((currentLine - 1));

                                    String leftText = messageDisplay.substring(0, position_text_editor);
                                    String rightText = messageDisplay.substring(position_text_editor, messageDisplay.length());

                                    String strResult = leftText + messageItemDetail.getMessageItemText() + rightText;

                                    messagesModel.getMessageDisplay().set((currentLine - 1), strResult);

                                    edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
                                    edt_CurrentEditor.setText(strResult);
                                    edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                                    // </editor-fold>

                                    // <editor-fold desc="Update position of cursor">
                                    UpdatePositionOfCursor(messageItemDetail);
                                    // </editor-fold>
                                }
                                // endregion
                            } else {
                                InvalidDateFormatDialog(false);
                            }
                        } else {
                            // Message
                            new AlertDialog.Builder(MessagesDesignerActivity.this)
                                    .setCancelable(false)
                                    .setTitle(R.string.expired_date)
                                    .setMessage(maximum_expired_valid)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ExpiredDateFormatDialog();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The same notice for expire dates, using the same title and message as the date version.
     */
    private void WarningExpiredDateFormatExit() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessagesDesignerActivity.this);
        alertDialogBuilder
                .setCancelable(false)
                .setTitle(R.string.date)
                .setMessage(R.string.can_use_two_date)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Checks whether a date format is usable. Empty or whitespace-only input is always rejected.
     */
    public boolean CheckDateFormat(String strDateFormat, boolean _hasLanguageDate) {

        if (strDateFormat.trim().equals("")) {
            return false;
        }

        // Upper-case with a fixed English locale so the letter checks ignore case and do not
        // depend on the device language.
        strDateFormat = strDateFormat.toUpperCase(Locale.ENGLISH);

        boolean result = false;

        // When language dates are allowed, one of the listed letters is enough, and the count and
        // grouping rules below are skipped. Both callers shown pass true.
        if (_hasLanguageDate) {
            if (strDateFormat.contains("J") || strDateFormat.contains("D") || strDateFormat.contains("M") || strDateFormat.contains("Y")
                    || strDateFormat.contains("A") || strDateFormat.contains("B") || strDateFormat.contains("C") || strDateFormat.contains("N")) {
                return true;
            } else {
                return false;
            }
        }

        // Without that flag, at least one of J, D, M or Y is required, and each letter present
        // must then pass its own count rule.
        if (strDateFormat.contains("J") || strDateFormat.contains("D") || strDateFormat.contains("M") || strDateFormat.contains("Y")) {
            result = true;
        } else {
            return false;
        }

        // region "Day of year"
        if (strDateFormat.contains("J") && result) {
            int countJ = StringUtils.countMatches(strDateFormat, "J");
            // Exactly 3 "J" in order
            if (countJ != 3 || !CheckPostionOfCharacterContinous(strDateFormat, "J")) {
                result = false;
            }
        }
        // endregion

        // region "Date"
        if (strDateFormat.contains("D") && result) {
            int countD = StringUtils.countMatches(strDateFormat, "D");
            // One or two "D" in order
            if (countD < 1 || countD > 2 || !CheckPostionOfCharacterContinous(strDateFormat, "D")) {
                result = false;
            }
        }
        // endregion

        // region "Month"
        if (strDateFormat.contains("M") && result) {
            int countM = StringUtils.countMatches(strDateFormat, "M");
            // One to three "M" in order
            if (countM < 1 || countM > 3 || !CheckPostionOfCharacterContinous(strDateFormat, "M")) {
                result = false;
            }
        }
        // endregion

        // region "Year"
        if (strDateFormat.contains("Y") && result) {
            int countY = StringUtils.countMatches(strDateFormat, "Y");
            // Must twice or four "Y" in order
            if ((countY != 2 && countY != 4) || !CheckPostionOfCharacterContinous(strDateFormat, "Y")) {
                result = false;
            }
        }
        // endregion

        return result;
    }

    /**
     * After the invalid-format notice, reopen the dialog the input came from. True means the date
     * dialog, false means the expire-date dialog.
     */
    private void InvalidDateFormatDialog(final boolean reshow_dialog_date) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.date)
                .setMessage(R.string.date_format_invalid)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (reshow_dialog_date) {
                            DateFormatDialog();
                        } else {
                            ExpiredDateFormatDialog();
                        }
                    }
                })
                .create()
                .show();
    }

    // endregion

    // region "Private funciton of Counter and BoxLot"
    private void SelectCounterOrBoxLotDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.select_counters)

                .setPositiveButton(R.string.single, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Run InserSpaceChange before the length check. If CheckCountChar fails,
                        // the click ends without opening any dialog.
                        InserSpaceChange();
                        if (!CheckCountChar(EnumApp.MessageItemType.Counter)) {
                            return;
                        }

                        // Open the insert dialog only while the counter count is below maxCounter.
                        // Otherwise show the limit warning.
                        boolean canInsertMsg = CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.Counter, maxCounter);
                        if (canInsertMsg) {
                            InsertCounterDialog();
                        } else {
                            WarningMaxCounter();
                        }
                    }
                })

                .setNeutralButton(R.string.box_lot, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        InserSpaceChange();
                        if (!CheckCountChar(EnumApp.MessageItemType.BoxLot)) {
                            return;
                        }

                        // The same rule applies to box lots, against maxBoxLot.
                        boolean canInsertMsg = CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.BoxLot, maxBoxLot);
                        if (canInsertMsg) {
                            InsertBoxLotDialog();
                        } else {
                            WarningMaxBoxLot();
                        }
                    }
                })

                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create()
                .show();
    }

    /**
     * Returns the first free slot of the given type below maxcounter, or -1 when every slot is
     * used.
     */
    @SuppressLint("DefaultLocale")
    private int GetPositionObject(int maxcounter, EnumApp.MessageItemType messageItemType) {
        int slot = -1;

        for (int i = 0; i < maxcounter; i++) {
            if (!CheckSlotExist(messagesModel, messageItemType, i)) {
                return i;
            }
        }

        return slot;
    }

}
