/*
 * Sends one edited message to the printer as a sequence of text and byte commands, run as an
 * Android AsyncTask so the long pauses stay off the UI thread. onPreExecute disables the
 * triggering button and shows a blocking progress dialog. doInBackground selects the message slot,
 * sends font, name and beep settings, sends one command per item value, then sends one framed byte
 * block per line and waits for the shared Global reply flag after each. onPostExecute undoes the
 * UI lock and shows either a dialog that finishes the Activity or a success toast. The Context
 * passed in must be an Activity, because several steps cast it.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonMessage;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.Helper;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class AsyncTaskSendMessagesChineseToPrinter extends AsyncTask<Void, Void, EnumApp.PrinterSettingResult>
{
    /**
     * Source of slot position, font settings, display lines and per-line item details; it is read
     * only, never changed here.
     */
    private MessagesModel messagesModelSend;
    /**
     * Cast to Activity in onPreExecute and onPostExecute, so any other Context type fails with a
     * ClassCastException.
     */
    private Context mContext;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so those two must run in that order,
     * as AsyncTask does.
     */
    private ProgressDialog pDialog;
    /**
     * Disabled for the whole run and re-enabled in onPostExecute whatever the result, which blocks
     * a second send while one is in flight.
     */
    private RelativeLayoutButtonMessage btn_Activated;
    /**
     * Stores the references only; nothing is sent until the task is executed.
     */
    public AsyncTaskSendMessagesChineseToPrinter(Context context, MessagesModel messagesModel, RelativeLayoutButtonMessage parent)
    {
        this.mContext = context;
        this.messagesModelSend = messagesModel;
        this.btn_Activated = parent;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        btn_Activated.setEnabled(false);
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(((Activity)mContext).getString(R.string.sending));
        pDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot dismiss it while the background sends are still
        // running.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected EnumApp.PrinterSettingResult doInBackground(Void... params) {
        // Only the presence of the connection thread is checked; the commands themselves go out
        // through the static SendUDPCommand methods.
        if(Global.mConnectedThread != null)
        {
            //Check MessageID in printer. If yes => Select
            int positionSaveMessageOnPrinter = messagesModelSend.getPositionSaveMessageOnPrinter();
            //-1: Message not exists on printer
            //>=0: Message exists on printer
            if(positionSaveMessageOnPrinter > -2)
            {
                if(positionSaveMessageOnPrinter == -1)     //NEW
                {
                    //Select NEW message
                    SendUDPCommand.send_message("^1MCNEW" + "\0");
                    // Each fixed pause paces the next command; before any item is sent the pauses
                    // total 6500 ms with a select step and 4500 ms without one.
                    SystemClock.sleep(2000);
                }
                else
                {
                    //Select message when exists in log of printer
                    String msgID = String.valueOf(positionSaveMessageOnPrinter);
                    // The position is sent as decimal text, so position 12 gives the command text
                    // ^1M05CS12 plus a terminating NUL.
                    SendUDPCommand.send_message("^1M05CS" + msgID + "\0");
                    SystemClock.sleep(2000);
                }
            }
            SendUDPCommand.send_message("^1LANGU2" + "\0");
            SystemClock.sleep(500);
            //Send Font Type
            SendUDPCommand.send_message("^1u02CS" + messagesModelSend.getFontType().toString() + "\0");
            SystemClock.sleep(1000);
            //Send Font Size
            SendUDPCommand.send_message("^1U01CS" + messagesModelSend.getFontSize().toString() + "\0");
            SystemClock.sleep(500);
            //Send Message Name
            SendUDPCommand.send_message("^1M07CS" + messagesModelSend.getMessagesName() + "\0");
            SystemClock.sleep(2000);
            //Send Disable Beep
            SendUDPCommand.send_message("#NOBEEP#" + "\0");
            SystemClock.sleep(500);

            // The line count drives both the item commands and the line frames, so both stop at
            // the same line.
            int numberOfLine = Global.GetNumberOfLineMessages(messagesModelSend.getFontSize());
            // With GB2312 input and the custom font the count is forced to 2, whatever the font
            // size would give.
            if(Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312 &&
                    messagesModelSend.getFontType() == EnumApp.MessagesFontType.CustomFont)
                numberOfLine = 2;

            //First Send all Message Items In Message
            ArrayList<byte[]> listMessageItems = ConvertMessageItemDetailToByteSend(messagesModelSend, numberOfLine);
            if(listMessageItems != null)
            {
                // Holds the 1-based index of the item just sent, used only for the debug log.
                int dataSend =0;
                for(int j=0;j<listMessageItems.size();j++)
                {
                    dataSend = j + 1;
                    SendUDPCommand.send_data_in_byte(listMessageItems.get(j));
                    Log.d("ASYNC MESS ITEM DETAILS", String.valueOf(dataSend));
                    // Item commands get no reply check, only an 800 ms pause each, so ten items
                    // add eight seconds.
                    SystemClock.sleep(800);

                }
            }


            //Second Send Content In Message

            ArrayList<byte[]> listMessagesLineSend = GetArrayLineMessagesSendToPrinter(messagesModelSend, numberOfLine);
            // Lines are sent strictly one after another; the next frame goes out only after the
            // reply flag for the previous one is seen.
            for(int i=0; i< listMessagesLineSend.size();i++)
            {

                // The flag is cleared before sending so that a reply left over from an earlier
                // line cannot count for this one; this class only ever sets it false.
                Global.dataPrinterReplyStateReadyReading = false;
                SendUDPCommand.send_data_in_byte(listMessagesLineSend.get(i));
                Global.iCountTimeOut = 0;
                // Polls up to iTimeOut times with iTimeDelay ms sleeps, so the worst-case wait per
                // line is their product; the loop ends early only when the flag becomes true.
                while (Global.iCountTimeOut < Global.iTimeOut && !Global.dataPrinterReplyStateReadyReading) {
                    Global.iCountTimeOut++;
                    SystemClock.sleep(Global.iTimeDelay);
                }
                if (!Global.dataPrinterReplyStateReadyReading) {
                    // Returning here skips the remaining lines and the final command, so the
                    // printer may hold only part of the message.
                    return EnumApp.PrinterSettingResult.NotConnect;
                }
            }
            SystemClock.sleep(1000);
            // Sent only after every line frame was acknowledged; its own reply is not waited for.
            SendUDPCommand.send_message("^1R01CS1" + "\0");

            return EnumApp.PrinterSettingResult.Successful;
        }
        // Reached when there is no connection thread; nothing is sent at all in that case.
        return EnumApp.PrinterSettingResult.NotConnect;
    }

    @Override
    protected void onPostExecute(EnumApp.PrinterSettingResult printerSettingResult) {
        super.onPostExecute(printerSettingResult);
        // Runs for every result, including ones that match neither branch below, which only
        // re-enable the button.
        btn_Activated.setEnabled(true);
        if(pDialog.isShowing()) pDialog.dismiss();
        final Activity parent = (Activity)mContext;
        // On failure the only button closes the current Activity, and setCancelable(false) stops
        // the dialog being dismissed any other way.
        if(printerSettingResult == EnumApp.PrinterSettingResult.NotConnect)
        {
            android.app.AlertDialog alertDialogWaitConnection = new android.app.AlertDialog.Builder(mContext)
                    .setTitle(parent.getString(R.string.connecting_status))
                    .setMessage(parent.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(parent.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            parent.finish();
                        }
                    })
                    .create();
            alertDialogWaitConnection.show();
        }
        else if(printerSettingResult == EnumApp.PrinterSettingResult.Successful)
        {
            // Uses a custom layout rather than the default toast text, so the layout must contain
            // the TextView with id textViewToastBlue or the next lines fail.
            View layoutToast = LayoutInflater.from(mContext).inflate(R.layout.toast_green, null);
            TextView textView = (TextView) layoutToast.findViewById(R.id.textViewToastBlue);
            textView.setText(((Activity)mContext).getString(R.string.message_send_complete));
            Toast customToast = new Toast(mContext);
            customToast.setView(layoutToast);
            customToast.setDuration(Toast.LENGTH_LONG);
            customToast.show();
        }
    }

    private String GetStringMessageContentSendToPrinter(MessagesModel messagesModel)
    {
        String strReturn = "";
        String strItem;
        for (int k = 0; k < messagesModel.getMessageDisplay().size(); k++) {
            strItem = "`@" + String.valueOf(k) + "`";
            String strToItem = ConvertLineMessagesToStringSend(messagesModel,k);
            if(strToItem.equals("")) strToItem = " ";
            strItem += strToItem;
            strReturn += strItem;
        }
        return strReturn;

    }
    /**
     * Replaces each item span in a display line with a backtick token; returns an empty string for
     * a null model or a line index past the display list.
     */
    private String ConvertLineMessagesToStringSend(MessagesModel messagesModel, int positionLine)
    {
        String strLineMessagesReturn = "";
        if (messagesModel != null)
        {
            if (positionLine < messagesModel.getMessageDisplay().size()) {
                //Convert string line message
                strLineMessagesReturn = messagesModel.getMessageDisplay().get(positionLine);
                // Tracks how many characters earlier replacements removed, so later item positions
                // still point at the right text; items must therefore come in ascending position
                // order.
                int totalRemoveCharacter = 0;
                ArrayList<MessageItemDetail> listItemDetails = messagesModel.getMessageContent().get(positionLine);
                for (MessageItemDetail messageItemDetail : listItemDetails) {
                    String strParamValue = "";
                    // Item types and slots not matched below leave the token empty, so that span
                    // is deleted from the line.
                    switch (messageItemDetail.getMessageItemType()) {
                        case Counter:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                strParamValue = "`C0`";
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                strParamValue = "`C1`";
                            } else if (messageItemDetail.getMessageItemSlot() == 2) {
                                strParamValue = "`C2`";
                            } else if (messageItemDetail.getMessageItemSlot() == 3) {
                                strParamValue = "`C3`";
                            } else if (messageItemDetail.getMessageItemSlot() == 4) {
                                strParamValue = "`C4`";
                            } else if (messageItemDetail.getMessageItemSlot() == 5) {
                                strParamValue = "`C5`";
                            }
                            break;
                        case BoxLot:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                strParamValue = "`B00`/`B01`";
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                strParamValue = "`B02`/`B03`";
                            }
                            break;
                        case DynamicBarcode:
                        case StaticBarcode:
                            strParamValue = "`R`";
                            break;
                        case Time:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                strParamValue = "`T`";
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                strParamValue = "`H`";
                            }
                            break;
                        case Date:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                strParamValue = "`D`";
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                strParamValue = "`Q`";
                            }
                            break;
                        case ExpireDate:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                strParamValue = "`E`";
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                strParamValue = "`Y`";
                            }
                            break;
                        case Logo:
                            // Unlike the other types, the logo token takes the slot number
                            // directly, so slot 7 gives `L7`.
                            strParamValue = "`L" + String.valueOf(messageItemDetail.getMessageItemSlot()) + "`";
                            break;
                        case ShiftCode:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                strParamValue = "`S0`";
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                strParamValue = "`S1`";
                            } else if (messageItemDetail.getMessageItemSlot() == 2) {
                                strParamValue = "`S2`";
                            }
                            break;
                    }

                    // Positions are 1-based and the end is inclusive: start 3 and end 7 on
                    // AB12345CD keep AB, insert `C0` and keep CD, giving AB`C0`CD.
                    int startPoint = messageItemDetail.getStartPointMessageItem() - totalRemoveCharacter;
                    int endPoint = messageItemDetail.getEndPointMessageItem() - totalRemoveCharacter;
                    // An item whose start equals its end, or that reaches past the current line,
                    // is left as plain text; a start below 1 would make the substring call throw.
                    if (startPoint < endPoint && startPoint <= strLineMessagesReturn.length() && endPoint <= strLineMessagesReturn.length()) {
                        strLineMessagesReturn = strLineMessagesReturn.substring(0, startPoint - 1) + strParamValue + strLineMessagesReturn.substring(endPoint, strLineMessagesReturn.length());
                        // Uses the item's text count rather than end minus start, so the two must
                        // agree; in the example above 5 minus 4 removes 1 character.
                        totalRemoveCharacter += messageItemDetail.getTextCountMessageItem() - strParamValue.length();
                    }
                }
            }
        }
        return strLineMessagesReturn;

    }
    /**
     * Builds one byte frame per line: the ^1E01CS header bytes, one byte with the total line
     * count, a 2-byte content length from Helper, one byte with the 1-based line number, then the
     * line content.
     */
    private ArrayList<byte[]> GetArrayLineMessagesSendToPrinter(MessagesModel messagesModel, int numberOfLine)
    {
        ArrayList<byte[]> listMessagesLineSend = new ArrayList<>();
        //Header
        byte[] headerMessageLineSendToPrinter = new byte[0];
        // Encoded with the platform default charset, unlike the line content, which uses the
        // charset named by Global.
        byte[] headerMessageLine = "^1E01CS".getBytes();
        headerMessageLineSendToPrinter = ArrayUtils.addAll(headerMessageLineSendToPrinter, headerMessageLine);
        // The cast keeps only the low 8 bits, so line counts above 127 would come out negative.
        byte totalLineMessage = (byte)numberOfLine;
        headerMessageLineSendToPrinter = ArrayUtils.add(headerMessageLineSendToPrinter, totalLineMessage);

        // Frames are built for every line up to the count even when the model has fewer display
        // lines; those frames carry length 0 and no content.
        for(int j=0;j<numberOfLine;j++)
        {
            byte[] headerSendToPrinter = new byte[0];
            //Header
            headerSendToPrinter = ArrayUtils.addAll(headerSendToPrinter, headerMessageLineSendToPrinter);

            //Data content of message line
            byte[] messageLineContent = ConvertLineMessagesToByteSend(messagesModel, j);
            //Length of content of message line
            int lengthMessagesLine = messageLineContent.length;
            //Length in byte format
            byte[] lengthContent = Helper.ConvertIntTo2bytesHexaFormat(lengthMessagesLine);
            headerSendToPrinter = ArrayUtils.addAll(headerSendToPrinter, lengthContent);
            //Line number
            byte lineNumber = (byte) (j +1);
            headerSendToPrinter = ArrayUtils.add(headerSendToPrinter, lineNumber);

            //Append content after header
            headerSendToPrinter = ArrayUtils.addAll(headerSendToPrinter, messageLineContent);
            listMessagesLineSend.add(headerSendToPrinter);
        }
        return listMessagesLineSend;
    }

    /**
     * Byte version of the line conversion: encodes the display line, then swaps each item span for
     * a short control byte sequence.
     */
    private byte[] ConvertLineMessagesToByteSend(MessagesModel messagesModel, int positionLine)
    {
        byte[] byteLineMessagesReturn = new byte[0];

        if (messagesModel != null) {
            if (positionLine < messagesModel.getMessageDisplay().size()) {
                //Convert string line message
                byteLineMessagesReturn = Global.ConvertStringToGB2312(messagesModel.getMessageDisplay().get(positionLine))
                        .getBytes(Charset.forName(Global.languageInputInMessage.toString()));
                int totalRemoveCharacter = 0;
                ArrayList<MessageItemDetail> listItemDetails = messagesModel.getMessageContent().get(positionLine);
                for (MessageItemDetail messageItemDetail : listItemDetails) {
                    // This default stays in place for item types not listed in the switch and for
                    // unmatched slots, such as counter slot 6 or logo slot 4, so those items
                    // become the counter slot 0 bytes.
                    byte[] paramDynamicMessage = new byte[]{1,16};
                    switch (messageItemDetail.getMessageItemType()) {
                        case Counter:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                paramDynamicMessage = new byte[]{1, 16};
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                paramDynamicMessage = new byte[]{1, 17};
                            } else if (messageItemDetail.getMessageItemSlot() == 2) {
                                paramDynamicMessage = new byte[]{1, 18};
                            } else if (messageItemDetail.getMessageItemSlot() == 3) {
                                paramDynamicMessage = new byte[]{1, 19};
                            } else if (messageItemDetail.getMessageItemSlot() == 4) {
                                paramDynamicMessage = new byte[]{1, 20};
                            } else if (messageItemDetail.getMessageItemSlot() == 5) {
                                paramDynamicMessage = new byte[]{1, 21};
                            }
                            break;
                        case BoxLot:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                paramDynamicMessage = new byte[]{1, 80, (byte) 163, (byte) 175, 1, 81};
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                paramDynamicMessage = new byte[]{1, 82, (byte) 163, (byte) 175, 1, 83};
                            }
                            break;
                        case DynamicBarcode:
                            paramDynamicMessage = new byte[]{1,33};
                            break;
                        case StaticBarcode:
                            paramDynamicMessage = new byte[]{1,32};
                            break;
                        case Time:
                            // Time gets the same bytes for both slots, unlike the string version,
                            // which tells slot 0 and slot 1 apart.
                            paramDynamicMessage = new byte[]{1, 48};
                            break;
                        case Date:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                paramDynamicMessage = new byte[]{1, 49};
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                paramDynamicMessage = new byte[]{1, 54};
                            }
                            break;
                        case ExpireDate:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                paramDynamicMessage = new byte[]{1, 50};
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                paramDynamicMessage = new byte[]{1, 55};
                            }
                            break;
                        case Logo:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                paramDynamicMessage = new byte[]{1, 64};
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                paramDynamicMessage = new byte[]{1, 65};
                            } else if (messageItemDetail.getMessageItemSlot() == 2) {
                                paramDynamicMessage = new byte[]{1, 66};
                            } else if (messageItemDetail.getMessageItemSlot() == 3) {
                                paramDynamicMessage = new byte[]{1, 67};
                            }
                            break;
                        case ShiftCode:
                            if (messageItemDetail.getMessageItemSlot() == 0) {
                                paramDynamicMessage = new byte[]{1, 51};
                            } else if (messageItemDetail.getMessageItemSlot() == 1) {
                                paramDynamicMessage = new byte[]{1, 52};
                            } else if (messageItemDetail.getMessageItemSlot() == 2) {
                                paramDynamicMessage = new byte[]{1, 53};
                            }
                            break;
                    }

                    // Character positions are doubled, so the arithmetic treats every encoded
                    // character as exactly two bytes.
                    int startPoint = messageItemDetail.getStartPointMessageItem()*2 - totalRemoveCharacter;
                    int endPoint = messageItemDetail.getEndPointMessageItem()*2 - totalRemoveCharacter;
                    if (startPoint < endPoint && startPoint <= byteLineMessagesReturn.length && endPoint <= byteLineMessagesReturn.length) {
                        byte[] byteFormatMessage = new byte[0];

                        // For start 3 and end 7 on a 9-character line of 18 bytes, startPoint is 6
                        // and endPoint 14, so bytes 0 to 3 and 14 to 17 are kept around the
                        // inserted sequence.
                        byteFormatMessage = ArrayUtils.addAll(byteFormatMessage, ArrayUtils.subarray(byteLineMessagesReturn, 0, startPoint-2));
                        byteFormatMessage = ArrayUtils.addAll(byteFormatMessage, paramDynamicMessage);
                        byteFormatMessage = ArrayUtils.addAll(byteFormatMessage, ArrayUtils.subarray(byteLineMessagesReturn, endPoint, byteLineMessagesReturn.length));
                        byteLineMessagesReturn = byteFormatMessage;
                        // In that example a 5-character item replaced by 2 bytes removes 10 minus
                        // 2, so 8 bytes.
                        totalRemoveCharacter += messageItemDetail.getTextCountMessageItem()*2 - paramDynamicMessage.length;
                    }
                }
            }
        }
        return byteLineMessagesReturn;
    }

    /**
     * One command per item carrying a non-blank value. Lines beyond the size of
     * getMessageContent are skipped.
     */
    private ArrayList<byte[]> ConvertMessageItemDetailToByteSend(MessagesModel messagesModel, int numberOfLine)
    {
        ArrayList<byte[]> listMessageItemDetails = new ArrayList<>();

        // Also stops at the model's content size, so a line count larger than the content list
        // cannot index past it.
        for(int j=0;j<numberOfLine && j<messagesModel.getMessageContent().size();j++)
        {
            ArrayList<MessageItemDetail> listItemDetails = messagesModel.getMessageContent().get(j);
            for (MessageItemDetail messageItemDetail : listItemDetails) {
                String strMessage = "";
                // Logo items and unmatched time, date or expiry slots keep an empty prefix and are
                // skipped by the check below.
                switch (messageItemDetail.getMessageItemType()) {
                    case Counter:
                        strMessage = "^1C01CS";
                        break;
                    case BoxLot:
                        strMessage = "^1k01CS";
                        break;
                    case DynamicBarcode:
                        strMessage = "^1h01CS";
                        break;
                    case StaticBarcode:
                        strMessage = "^1g01CS";
                        break;
                    case Time:
                        if (messageItemDetail.getMessageItemSlot() == 0) {
                            strMessage = "^1I01CS";
                        } else if (messageItemDetail.getMessageItemSlot() == 1) {
                            strMessage = "^1D02CS";
                        }
                        break;
                    case Date:
                        if (messageItemDetail.getMessageItemSlot() == 0) {
                            strMessage = "^1A01CS";
                        } else if (messageItemDetail.getMessageItemSlot() == 1) {
                            strMessage = "^1N01CS";
                        }
                        break;
                    case ExpireDate:
                        if (messageItemDetail.getMessageItemSlot() == 0) {
                            strMessage = "^1Z01CS";
                        } else if (messageItemDetail.getMessageItemSlot() == 1) {
                            strMessage = "^1Y01CS";
                        }
                        break;
                    case ShiftCode:
                        strMessage = "^1J01CS";
                        break;
                }
                // Blank values are skipped too; the value must not be null, since trim is called
                // on it.
                if(strMessage.trim().length()>0 && !messageItemDetail.getMessageItemValue().trim().equals("")) {
                    if (messageItemDetail.getMessageItemType() == EnumApp.MessageItemType.BoxLot) {
                        // Box lot values hold several parts divided by the character with code 29;
                        // each part becomes its own command with the same prefix, so A, separator,
                        // B gives two commands.
                        String separator = String.valueOf((char)29);
                        // String.split drops trailing empty parts, while an empty part in the
                        // middle still yields a command holding only the prefix.
                        String[] strSeparate = messageItemDetail.getMessageItemValue().split(separator);
                        for (int i = 0; i < strSeparate.length; i++) {
                            String strCommand = (strMessage + strSeparate[i] + "\0");
                            listMessageItemDetails.add(strCommand.getBytes(Charset.forName(Global.languageInputInMessage.toString())));
                        }
                    }
                    else
                    {
                        // Every command ends with a NUL character and is encoded with the same
                        // charset as the line content.
                        String strCommand = strMessage + messageItemDetail.getMessageItemValue() + "\0";
                        listMessageItemDetails.add(strCommand.getBytes(Charset.forName(Global.languageInputInMessage.toString())));
                    }
                }
            }
        }
        return listMessageItemDetails;
    }
}
