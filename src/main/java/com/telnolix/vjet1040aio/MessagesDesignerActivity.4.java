package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MessagesDesignerActivity extends Activity {

    private MessagesModel messagesModel;

    private EditText edt_MessagesName, edt_CurrentEditor, edt_Line1, edt_Line2, edt_Line3, edt_Line4, edt_Line5, edt_Line6;

    private int currentLine = 1;

    private int maxCharInsert = 150, maxDate = 2, maxExpired = 2;

    private String strError = "";

    /**
     * The line editors set currentLine when they gain focus. The name field only changes
     * edt_CurrentEditor, so currentLine keeps the last line that had focus.
     */
    private void initFocusChange() {
        // Line 1 is the starting target before any field gains focus.
        edt_CurrentEditor = edt_Line1;

        edt_MessagesName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b) {
                    edt_CurrentEditor = edt_MessagesName;
                }
            }
        });
        edt_Line1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 1;
                    edt_CurrentEditor = edt_Line1;
                }
            }
        });
        edt_Line2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 2;
                    edt_CurrentEditor = edt_Line2;
                }
            }
        });
        edt_Line3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 3;
                    edt_CurrentEditor = edt_Line3;
                }
            }
        });
        edt_Line4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 4;
                    edt_CurrentEditor = edt_Line4;
                }
            }
        });
        edt_Line5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 5;
                    edt_CurrentEditor = edt_Line5;
                }
            }
        });
        edt_Line6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    currentLine = 6;
                    edt_CurrentEditor = edt_Line6;
                }
            }
        });
    }

    // Number of characters reserved for a message item of the given type.
    private int GetCountChar(EnumApp.MessageItemType messageItemType) {
        // Text and any type not listed here reserve 0 characters.
        int countChar = 0;

        if (messageItemType == EnumApp.MessageItemType.Time
                || messageItemType == EnumApp.MessageItemType.Date
                || messageItemType == EnumApp.MessageItemType.ExpireDate) {
            countChar = 24;
        }
        else if (messageItemType == EnumApp.MessageItemType.Counter) {
            countChar = 10;
        }
        else if (messageItemType == EnumApp.MessageItemType.BoxLot) {
            countChar = 20;
        }
        else if (messageItemType == EnumApp.MessageItemType.ShiftCode) {
            countChar = 2;
        }
        else if (messageItemType == EnumApp.MessageItemType.Logo) {
            countChar = 3;
        }
        else if (messageItemType == EnumApp.MessageItemType.DynamicBarcode
                    || messageItemType == EnumApp.MessageItemType.StaticBarcode) {
            countChar = 5;
        }

        return countChar;
    }

    /**
     * Decides whether an item of the given type still fits on the current line within the
     * maxCharInsert budget of 150. Text items are refused without a warning dialog; every other
     * type shows WarningMaxCharInsert before it is refused.
     */
    private boolean CheckCountChar(EnumApp.MessageItemType messageItemType) {

        boolean canInsert = true;

        ArrayList<MessageItemDetail> arrMessageItemDetail = messagesModel.getMessageContent().get(currentLine - 1);

        // The line's displayed length plus one. Bracketed object text is subtracted from this
        // below, so only the plain typed characters are counted at face value.
        int maxCharOfLine = messagesModel.getMessageDisplay().get(currentLine - 1).length() + 1;

        int countTextMessageItem = 0, countCharDetalMessageItem = 0;
        // Each existing object counts by its reserved size from GetCountChar, not by the length of
        // its bracketed display text.
        for (int i = 0; i < arrMessageItemDetail.size(); i++) {
            countCharDetalMessageItem += GetCountChar(arrMessageItemDetail.get(i).getMessageItemType());
            countTextMessageItem += arrMessageItemDetail.get(i).getTextCountMessageItem();
        }

        // Adds the plain characters. For example, a 30-char display line holding one Time item
        // whose text is 20 chars gives 24 + (31 - 20) = 35. Adding a Counter brings it to 45,
        // which is within 150.
        countCharDetalMessageItem += (maxCharOfLine - countTextMessageItem);

        countCharDetalMessageItem += GetCountChar(messageItemType);

        if (countCharDetalMessageItem > maxCharInsert) {

            if (messageItemType != EnumApp.MessageItemType.Text)
                WarningMaxCharInsert();

            canInsert = false;
        }
        else {
            Log.d("Length data: ", String.valueOf(countCharDetalMessageItem));
        }

        return canInsert;
    }

    private void TimeFormatDialog() {

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_format_vjet1020, null);
        final EditText timeformat_edittext = (EditText) view.findViewById(R.id.time_format_edittext);

        final ReadWriteSharedPreferencesApp timeformat_shareferences =
                new ReadWriteSharedPreferencesApp(this, "MatKhauAppPrefs");
        timeformat_edittext.setText(timeformat_shareferences.ReadParameterString(
                "key_time_format",
                "hh:mm:ss tt"
        ));

        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.time)
                .setView(view)
                .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The new item's start point below is the cursor position plus one, while
                        // the text is spliced in at the cursor position itself.
                        String strTimeFormat = timeformat_edittext.getText().toString();

                        boolean canInsertTime = CheckTimeFormat(strTimeFormat);

                        if (canInsertTime) {

                            int startPoint = edt_CurrentEditor.getSelectionStart();

                            ArrayList<MessageItemDetail> arrMessageItemDetail = messagesModel.getMessageContent().get(currentLine - 1);

                            // Slot 0 is used unless it is already taken somewhere in the message,
                            // in which case slot 1 is used. The slot selects which Global time
                            // prefix goes inside the brackets.
                            boolean hasSet1 = CheckSlotExist(messagesModel, EnumApp.MessageItemType.Time, 0);
                            int setNumber = (hasSet1) ? 1 : 0;
                            MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.Time,
                                    setNumber,
                                    startPoint + 1,
                                    "[" + ((setNumber == 0) ? Global.strTime1 : Global.strTime2) + strTimeFormat + "]");
                            messageItemDetail.setMessageItemValue(strTimeFormat);

                            boolean canAddTimeObject = CheckPositionIsPartOfObject(arrMessageItemDetail, startPoint, false);

                            // The insert goes ahead only when the cursor is not inside another
                            // object.
                            if (!canAddTimeObject) {

                                String strLine = messagesModel.getMessageDisplay().get(currentLine - 1);

                                // The chosen format is saved as the next default only when the
                                // insert actually happens.
                                timeformat_shareferences.WriteParameterString("key_time_format", strTimeFormat);

                                // Positions must be shifted before the display text is rebuilt, so
                                // that the model and the display agree.
                                arrMessageItemDetail = UpdatePositionOfMessagesModel(arrMessageItemDetail, messageItemDetail, startPoint);
                                messagesModel.getMessageContent().set(currentLine - 1, arrMessageItemDetail);

                                String strNewLine1 = strLine.substring(0, startPoint),
                                        strNewLine2 = strLine.substring(startPoint, strLine.length());

                                String newLine = strNewLine1 + messageItemDetail.getMessageItemText() + strNewLine2;
                                messagesModel.getMessageDisplay().set(currentLine - 1, newLine);

                                // The watcher is detached around setText so that replacing the
                                // whole line programmatically is not handled as user typing. It is
                                // reattached right after.
                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);

                                edt_CurrentEditor.setText(newLine);

                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);

                                // Places the cursor after the inserted object.
                                UpdatePositionOfCursor(messageItemDetail);
                            }
                            else {
                                // The cursor is inside an existing object: restore the line as stored.
                                String strLine = messagesModel.getMessageDisplay().get(currentLine - 1);

                                edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);

                                edt_CurrentEditor.setText(strLine);

                                edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
                            }
                        }
                        else
                            InvalidTimeFormatDialog();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void UpdatePositionOfCursor(MessageItemDetail messageItemDetail) {

        // Relies on the item's end point being a valid index within the editor's current text.
        edt_CurrentEditor.setSelection(messageItemDetail.getEndPointMessageItem());
    }

    /**
     * Reports whether a cursor position falls inside an existing object's start..end range. A null
     * list counts as no overlap.
     */
    private boolean CheckPositionIsPartOfObject(ArrayList<MessageItemDetail> arrMessageItemDetail,
                                                int currentStartPoint, boolean isLongClick) {
        boolean result = false;

        if (arrMessageItemDetail == null)
            return result;

        // A long click treats both ends as inclusive, so touching an object's end point still
        // selects it.
        if (isLongClick) {
            for (int i = 0; i < arrMessageItemDetail.size(); i++) {

                Log.d("Start Point ", String.valueOf(arrMessageItemDetail.get(i).getStartPointMessageItem()));
                Log.d("End Point ", String.valueOf(arrMessageItemDetail.get(i).getEndPointMessageItem()));

                if (currentStartPoint >= arrMessageItemDetail.get(i).getStartPointMessageItem()
                        && currentStartPoint <= arrMessageItemDetail.get(i).getEndPointMessageItem()) {

                    result = true;
                    break;
                }
            }
        }
        else {
            // For insertion the test is position + 1 <= end, so a cursor sitting exactly at an
            // object's end point may insert there. Only positions strictly inside the object are
            // refused.
            for (int i = 0; i < arrMessageItemDetail.size(); i++) {

                Log.d("Start Point ", String.valueOf(arrMessageItemDetail.get(i).getStartPointMessageItem()));
                Log.d("End Point ", String.valueOf(arrMessageItemDetail.get(i).getEndPointMessageItem()));

                if (currentStartPoint >= arrMessageItemDetail.get(i).getStartPointMessageItem()
                        && currentStartPoint + 1 <= arrMessageItemDetail.get(i).getEndPointMessageItem()) {

                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Shifts every item that starts after the insertion point right by the new item's text length,
     * then adds the new item. The list is mutated in place and also returned. For example,
     * inserting a 12-char item at 5 moves an item at 8..15 to 20..27.
     */
    private ArrayList<MessageItemDetail> UpdatePositionOfMessagesModel(ArrayList<MessageItemDetail> arrMessageItemDetail,
                                                                       MessageItemDetail newItemDetail,
                                                                       int currentStartPoint) {

        for (int i = 0; i < arrMessageItemDetail.size(); i++) {
            // The comparison is strict, so an item starting exactly at the insertion point is not
            // shifted.
            if (currentStartPoint < arrMessageItemDetail.get(i).getStartPointMessageItem()) {
                int startPoint = arrMessageItemDetail.get(i).getStartPointMessageItem() + newItemDetail.getTextCountMessageItem();
                int endPoint = arrMessageItemDetail.get(i).getEndPointMessageItem() + newItemDetail.getTextCountMessageItem();

                arrMessageItemDetail.get(i).setStartPointMessageItem(startPoint);
                arrMessageItemDetail.get(i).setEndPointMessageItem(endPoint);
            }
        }

        arrMessageItemDetail.add(newItemDetail);

        // Keeps items ordered by start point. The subtraction comparator relies on positions being
        // small non-negative line offsets.
        Collections.sort(arrMessageItemDetail, new Comparator<MessageItemDetail>() {
            @Override
            public int compare(MessageItemDetail messageItemDetail, MessageItemDetail t1) {
                return messageItemDetail.getStartPointMessageItem() - t1.getStartPointMessageItem();
            }
        });

        return arrMessageItemDetail;
    }

    /**
     * Accepts a time pattern built from H, h, m, s and t. A blank string, or one with none of
     * these letters, fails. H excludes both h and t. Each of H, h, m and s must appear one or two
     * times in a single run. Any t requires h, exactly two t's, and a pattern ending in "tt". For
     * example, "hh:mm:ss tt" and "HH:mm" pass, while "HH:mm tt" and "h:mm:sst" fail.
     */
    private boolean CheckTimeFormat(String strTimeFormat) {
        boolean result = false;

        if (strTimeFormat.trim().equals(""))
            return result;

        result = (strTimeFormat.contains("H")
                || strTimeFormat.contains("h")
                || strTimeFormat.contains("t")
                || strTimeFormat.contains("m")
                || strTimeFormat.contains("s"));

        // Every later check is guarded by result, so the first failure sticks.
        if (strTimeFormat.contains("H") && result) {

            if (strTimeFormat.contains("h") || strTimeFormat.contains("t"))
                result = false;

            if (result) {
                int timeCountH = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "H");

                result = (timeCountH >= 1 && timeCountH <= 2);

                if (!CheckPostionOfCharacterContinous(strTimeFormat, "H"))
                    result = false;
            }
        }

        if (strTimeFormat.contains("h") && result) {

            if (strTimeFormat.contains("H"))
                result = false;

            if (result) {
                int timeCounth = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "h");

                result = (timeCounth >= 1 && timeCounth <= 2);

                if (!CheckPostionOfCharacterContinous(strTimeFormat, "h"))
                    result = false;
            }
        }

        if (strTimeFormat.contains("m") && result) {
            int timeCountm = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "m");

            result = (timeCountm >= 1 && timeCountm <= 2);

            if (!CheckPostionOfCharacterContinous(strTimeFormat, "m"))
                result = false;
        }

        if (strTimeFormat.contains("s") && result) {
            int timeCounts = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "s");

            result = (timeCounts >= 1 && timeCounts <= 2);

            if (!CheckPostionOfCharacterContinous(strTimeFormat, "s"))
                result = false;
        }

        // The t check runs last, so an invalid hour part has already decided the outcome.
        if (strTimeFormat.contains("t") && result) {

            if (strTimeFormat.contains("H"))
                result = false;

            if (!strTimeFormat.contains("h"))
                result = false;

            if (!strTimeFormat.endsWith("tt"))
                result = false;

            if (result) {
                int timeCountt = org.apache.commons.lang3.StringUtils.countMatches(strTimeFormat, "t");

                result = (timeCountt == 2);

                if (!CheckPostionOfCharacterContinous(strTimeFormat, "t"))
                    result = false;
            }
        }

        return result;
    }

    private void InvalidTimeFormatDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.time)
                .setMessage(R.string.time_format_invalid)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reopens the format dialog so the user can correct the entry.
                        TimeFormatDialog();
                    }
                })
                .create().show();
    }

    /**
     * Returns true only when every occurrence of strFind sits in one run of adjacent positions.
     * For example, "hh:mm" gives h at 0 and 1, which is contiguous, while "h:h" gives 0 and 2,
     * which is not. Blank input returns false.
     */
    private boolean CheckPostionOfCharacterContinous(String strTimeFormat, String strFind) {
        boolean result = true;

        if (strTimeFormat.trim().equals("") || strFind.trim().equals(""))
            return false;

        ArrayList<Integer> positions = new ArrayList<>();
        int position = strTimeFormat.indexOf(strFind);

        while (position >= 0) {
            positions.add(position);
            // The search resumes one past the last match, so overlapping matches of a multi-char
            // strFind are also found.
            position = strTimeFormat.indexOf(strFind, position + 1);
        }

        if (positions.size() < 1)
            result = false;
        else if (positions.size() == 1) {
            return true;
        }
        else {
            // Compares each neighbouring pair of match positions. Any gap larger than one breaks
            // the run.
            for (int i = positions.size() - 1; i > 0; i--) {
                if (positions.get(i) - positions.get(i - 1) > 1)
                    result = false;
            }
        }

        return result;
    }

    private void WarningTimeFormatExit() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.time)
                .setMessage(R.string.can_use_two_time)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void WarningOnlyInsertOneTime() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.time)
                .setMessage(R.string.can_use_one_time)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void WarningMaxCharInsert() {

        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("Error")
                .setMessage(strError)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void SelectDateOrExpiredDateDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.select_type_of_date)
                .setPositiveButton(R.string.date, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Date and expire date each have their own limit, maxDate and maxExpired,
                        // both 2.
                        boolean canAddDate = CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.Date, maxDate);

                        if (canAddDate)
                            DateFormatDialog();
                        else
                            WarningDateFormatExit();
                    }
                })
                .setNeutralButton(R.string.expired_date, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        boolean canAddExpired = CheckObjectCanInsertToMessage(messagesModel, EnumApp.MessageItemType.ExpireDate, maxExpired);

                        if (canAddExpired)
                            ExpiredDateFormatDialog();
                        else
                            WarningExpiredDateFormatExit();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Maps a date slot index 0..4 to its Global prefix. Any other index falls back to the first
     * slot.
     */
    private String GetPositionDate(int currentPosition) {
        String strDateFormat = "";

        switch (currentPosition) {
            case 0:
                strDateFormat = Global.strDate1;
                break;
            case 1:
                strDateFormat = Global.strDate2;
                break;
            case 2:
                strDateFormat = Global.strDate3;
                break;
            case 3:
                strDateFormat = Global.strDate4;
                break;
            case 4:
                strDateFormat = Global.strDate5;
                break;
            default:
                strDateFormat = Global.strDate1;
        }

        return strDateFormat;
    }

}
