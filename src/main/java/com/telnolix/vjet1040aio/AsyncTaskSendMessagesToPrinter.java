/*
 * Sends one stored message definition to the printer in the background and reports the outcome on
 * the UI thread. onPreExecute disables the triggering button and shows a progress dialog. If
 * Global.mConnectedThread is set, doInBackground sends a fixed sequence of text commands through
 * SendUDPCommand, each followed by a fixed sleep, then the per-item value packets, then the
 * composed content, and finally clears three Global flags. onPostExecute restores the UI and shows
 * either an error dialog or a toast. Global.languageInputInMessage picks the language command and
 * also names the charset used to encode item packets.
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
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * The task takes no input or progress values, and doInBackground only ever returns NotConnect or
 * Successful.
 */
public class AsyncTaskSendMessagesToPrinter extends AsyncTask<Void, Void, EnumApp.PrinterSettingResult> {

    /**
     * This context is used for resources and is cast to Activity in onPostExecute, so callers must
     * pass an Activity or that cast throws ClassCastException.
     */
    private Context mContext;
    private MessagesModel messagesModelSend;
    /**
     * The button is disabled in onPreExecute and re-enabled in onPostExecute, so it stays unusable
     * for the whole send, sleeps included.
     */
    private RelativeLayoutButtonMessage btn_Activated;
    /**
     * The dialog is created in onPreExecute; onPostExecute relies on it being non-null, which
     * holds because the framework runs onPreExecute first.
     */
    private ProgressDialog pDialog;
    public AsyncTaskSendMessagesToPrinter(Context mContext, MessagesModel messagesModelSend, RelativeLayoutButtonMessage btn_Activated) {

        this.mContext = mContext;
        this.messagesModelSend = messagesModelSend;
        this.btn_Activated = btn_Activated;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        this.btn_Activated.setEnabled(false);
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(mContext.getString(R.string.sending));
        pDialog.setIndeterminate(false);
        // The dialog is not cancelable, so only onPostExecute removes it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * This runs off the UI thread, so the sleeps block only this worker. Without a connection
     * object it returns before sending anything. With a Latin or Russian language the fixed pauses
     * total 11.5 s, plus 2 s when a save position is used and 0.8 s per item packet. For example,
     * three packets with position -1 give 11.5 + 2 + 2.4 = 15.9 s. No reply is read, so these
     * pauses are the only spacing between commands.
     */
    @Override
    protected EnumApp.PrinterSettingResult doInBackground(Void... params) {

        if (Global.mConnectedThread == null) {
            return EnumApp.PrinterSettingResult.NotConnect;
        } else {
            //STOP PRINT
            SendUDPCommand.send_message("^1R01CS0" + "\0");
            SystemClock.sleep(3000);

            //CREATE FILE MESSAGES ON PRINTER
            int position_SaveFileMessage = messagesModelSend.getPositionSaveMessageOnPrinter();
            // A value of -2 or below skips the file step. A value of -1 sends the new-file
            // command. Any value from 0 up is appended as decimal text, so position 3 gives
            // "^1M05CS3" plus the NUL terminator.
            if (position_SaveFileMessage > -2) {
                if (position_SaveFileMessage == -1) {
                    SendUDPCommand.send_message("^1MCNEW" + "\0");
                    SystemClock.sleep(2000);
                } else {
                    SendUDPCommand.send_message("^1M05CS" + String.valueOf(position_SaveFileMessage) + "\0");
                    SystemClock.sleep(2000);
                }
            }

            //LANGUAGE LATIN
            if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Latin) {
                // Only the Latin and Russian values send a language command; any other value sends
                // none, here or before the content.
                SendUDPCommand.send_message("^1LANGU0" + "\0");
                SystemClock.sleep(500);
            }
            //LANGUAGE CYRILLIC
            else if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Russian) {
                SendUDPCommand.send_message("^1LANGU1" + "\0");
                SystemClock.sleep(500);
            }

            //TYPE
            SendUDPCommand.send_message("^1u02CS" + messagesModelSend.getFontType().toString() + "\0");
            SystemClock.sleep(1000);

            //SIZE
            SendUDPCommand.send_message("^1U01CS" + messagesModelSend.getFontSize().toString() + "\0");
            SystemClock.sleep(500);

            //MESSAGES NAME
            SendUDPCommand.send_message("^1M07CS" + messagesModelSend.getMessagesName() + "\0");
            SystemClock.sleep(2000);

            //NO BEEP
            SendUDPCommand.send_message("#NOBEEP#" + "\0");
            SystemClock.sleep(500);

            //NUMBER OF LINES
            int numberOfLineMessage = Global.GetNumberOfLineMessages(messagesModelSend.getFontSize());

            //ITEM DETAIL COMMANDS
            ArrayList<byte[]> arrLineMessagesItemDetailSendToPrinter;
            // All item packets are built before any is sent, so an encoding or index error thrown
            // here comes after the setting commands have already gone out.
            arrLineMessagesItemDetailSendToPrinter = ConvertMessageItemDetailToByteSend(messagesModelSend, numberOfLineMessage);

            //SEND DATA TO PRINTER
            if (arrLineMessagesItemDetailSendToPrinter != null) {
                // Packets go out in list order: line by line, then item by item within each line.
                for (int nJ = 0; nJ < arrLineMessagesItemDetailSendToPrinter.size(); nJ++) {
                    SendUDPCommand.send_data_in_byte(arrLineMessagesItemDetailSendToPrinter.get(nJ));
                    Log.d("ASYNC MESS ITEM DETAILS", String.valueOf(nJ + 1));
                    SystemClock.sleep(800);
                }
            }


            //LANGUAGE LATIN
            if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Latin) {
                // The language command is re-sent so that it directly precedes the content
                // command, which follows the item packets.
                SendUDPCommand.send_message("^1LANGU0" + "\0");
                SystemClock.sleep(500);
            }
            //LANGUAGE CYRILLIC
            else if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Russian) {
                SendUDPCommand.send_message("^1LANGU1" + "\0");
                SystemClock.sleep(500);
            }

            //MESSAGE CONTENT
            String newStringSendToPrinter = GetStringMessageContentSendToPrinter(messagesModelSend);
            // The whole message, every display line with its index marker, goes out in this single
            // command.
            SendUDPCommand.send_message("^1M01CS" + newStringSendToPrinter + "\0");
            SystemClock.sleep(3500);

            //START PRINT
            SendUDPCommand.send_message("^1R01CS1" + "\0");

            // These flags are cleared after a full send (and when a message's content is asked for),
            // so the box lot leniency in ConvertLineMessagesToStringSend stays in effect until then.
            Global.Flag_Boxlot = false;
            Global.Flag_Barcode_Dynamic = false;
            Global.Flag_Barcode_Static = false;

            // This is reached whenever no send call threw; no printer reply is checked, so
            // Successful means the commands were issued.
            return EnumApp.PrinterSettingResult.Successful;
        }
    }

    /**
     * Builds one NUL-terminated command per line index from 0 to numberOfLineMessage−1. Each holds
     * the prefix, the line count, a backtick-@ index marker from Global.ConvertIntToString and the
     * converted line text. Indexes past the display list convert to empty text.
     */
    private ArrayList<String> GetArrayLineMessagesSendToPrinter(MessagesModel messagesModelSend, int numberOfLineMessage) {

        ArrayList<String> arrlinemessagessendtoprinter = new ArrayList<>();

        for (int nI = 0; nI < numberOfLineMessage; nI++) {

            //LINE, COUNT, INDEX
            String StrInforCommand = "^1M11CS" + String.valueOf(numberOfLineMessage) + "`@" + Global.ConvertIntToString(nI) + "`";

            //CONTENT
            String StrMessageData = ConvertLineMessagesToStringSend(messagesModelSend, nI);
            // An empty line is sent as one space so every index still carries content; the other
            // two builders follow the same rule.
            if (StrMessageData.equals("")) {
                StrMessageData = " ";
            }

            //TERMINATE
            String StrMessageCompose = StrInforCommand + StrMessageData;

            arrlinemessagessendtoprinter.add(StrMessageCompose + "\0");
        }
        return arrlinemessagessendtoprinter;
    }

    /**
     * Same loop as above, but the index is 1-based and is followed by the line count and the
     * content length as at least three zero-padded digits. For example, the line "AB" gets "002"
     * in front of it.
     */
    private ArrayList<String> GetArrayLineMessagesHeSendToPrinter(MessagesModel messagesModelSend, int numberOfLineMessage) {

        ArrayList<String> arrlinemessagessendtoprinter = new ArrayList<>();

        for (int nI = 0; nI < numberOfLineMessage; nI++) {

            //INDEX
            String StrInforCommand = "^1M11CS" + Global.ConvertIntToString(nI + 1);

            //CONTENT
            String StrMessageData = ConvertLineMessagesToStringSend(messagesModelSend, nI);
            if (StrMessageData.equals("")) {
                StrMessageData = " ";
            }

            //LINE, COUNT, INDEX, CONTENT
            StrInforCommand = StrInforCommand + Global.ConvertIntToString(numberOfLineMessage) + String.format("%03d", StrMessageData.length()) + StrMessageData;

            //TERMINATE
            arrlinemessagessendtoprinter.add(StrInforCommand + "\0");
        }
        return arrlinemessagessendtoprinter;
    }

    /**
     * On the UI thread, the button is re-enabled and the dialog dismissed in every case before the
     * result is checked.
     */
    @Override
    protected void onPostExecute(EnumApp.PrinterSettingResult resultAsyn) {

        super.onPostExecute(resultAsyn);
        this.btn_Activated.setEnabled(true);

        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

        // The cast runs before the result check, so a non-Activity context throws even after a
        // successful send.
        Activity activityFour = (Activity) mContext;

        if (resultAsyn == EnumApp.PrinterSettingResult.NotConnect) {
            final Activity parent = activityFour;

            // The dialog is not cancelable, so the user can only press OK, which finishes the
            // hosting activity.
            new AlertDialog.Builder(mContext)
                    .setTitle(activityFour.getString(R.string.connecting_status))
                    .setMessage(activityFour.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(activityFour.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            parent.finish();
                        }
                    })
                    .create().show();
        } else if (resultAsyn == EnumApp.PrinterSettingResult.Successful) {

            LayoutInflater inflaterToast = LayoutInflater.from(mContext);
            View layoutToast = inflaterToast.inflate(R.layout.toast_green, null);
            TextView txtToast = (TextView) layoutToast.findViewById(R.id.textViewToastBlue);
            txtToast.setText(mContext.getString(R.string.message_send_complete));
            Toast toast = new Toast(mContext);
            toast.setView(layoutToast);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private String GetStringMessageContentSendToPrinter(MessagesModel currentMessagesModelSend) {

        String newStringSendToPrinter = "";
        for (int i = 0; i < currentMessagesModelSend.getMessageDisplay().size(); i++) {

            //INDEX
            String StrInforCommand = "`@" + String.valueOf(i) + "`";

            //CONTENT
            String StrMessageData = ConvertLineMessagesToStringSend(currentMessagesModelSend, i);
            if (StrMessageData.equals("")) {
                StrMessageData = " ";
            }

            //COMPOSE
            String StrContent = StrInforCommand + StrMessageData;

            newStringSendToPrinter += StrContent;
        }
        return newStringSendToPrinter;
    }

    // CONTENT
    private String ConvertLineMessagesToStringSend(MessagesModel currentMesModels, int lineNumberOfMessage) {

        // Starts from the line's display text and replaces each item's character span with its
        // field code, taking items in list order. Model positions are 1-based and refer to the
        // unreplaced text; subLength is how far later text has shifted left so far. A null model
        // or an index past the display list returns an empty string.
        String stringReturn = "";
        if (currentMesModels != null && lineNumberOfMessage < currentMesModels.getMessageDisplay().size()) {

            stringReturn = currentMesModels.getMessageDisplay().get(lineNumberOfMessage);
            int subLength = 0;
            // Assumes getMessageContent has an entry for this index and that items are in
            // ascending position order, because subLength only corrects positions after earlier
            // replacements.
            for (MessageItemDetail messageItem : currentMesModels.getMessageContent().get(lineNumberOfMessage)) {
                String sSubCommand = "";
                switch (messageItem.getMessageItemType()) {

                    //Logo
                    case Logo:
                        // The slot is added to the character '0', so slots 0 to 9 give that digit.
                        sSubCommand = "`L" + (char) ('0' + messageItem.getMessageItemSlot()) + "`";
                        break;

                    //Shift Code
                    case ShiftCode:
                        // Here and in the other slot switches, an unlisted slot leaves sSubCommand
                        // empty, so the span is still cut from the text with nothing in its place.
                        switch (messageItem.getMessageItemSlot()) {
                            case 0:
                                sSubCommand = "`S0`";
                                break;
                            case 1:
                                sSubCommand = "`S1`";
                                break;
                            case 2:
                                sSubCommand = "`S2`";
                                break;
                            default:
                                break;
                        }
                        break;

                    //Date
                    case Date:
                        // For this agent build any slot number follows the letter; other builds
                        // map only slots 0 and 1. Expire dates below follow the same rule.
                        if(ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i){
                            sSubCommand = "`D"+messageItem.getMessageItemSlot()+"`";
                        }
                        else {
                            switch (messageItem.getMessageItemSlot()) {
                                case 0:
                                    sSubCommand = "`D`";
                                    break;
                                case 1:
                                    sSubCommand = "`Q`";
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;

                    //Time
                    case Time:
                        switch (messageItem.getMessageItemSlot()) {
                            case 0:
                                sSubCommand = "`T`";
                                break;
                            case 1:
                                sSubCommand = "`H`";
                                break;
                            default:
                                break;
                        }
                        break;

                    //Counter
                    case Counter:
                        switch (messageItem.getMessageItemSlot()) {
                            case 0:
                                sSubCommand = "`C0`";
                                break;
                            case 1:
                                sSubCommand = "`C1`";
                                break;
                            case 2:
                                sSubCommand = "`C2`";
                                break;
                            case 3:
                                sSubCommand = "`C3`";
                                break;
                            case 4:
                                sSubCommand = "`C4`";
                                break;
                            case 5:
                                sSubCommand = "`C5`";
                                break;
                            default:
                                break;
                        }
                        break;

                    //Date Expire
                    case ExpireDate:
                        if(ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i){
                            sSubCommand = "`E"+messageItem.getMessageItemSlot()+"`";
                        }
                        else {
                            switch (messageItem.getMessageItemSlot()) {
                                case 0:
                                    sSubCommand = "`E`";
                                    break;
                                case 1:
                                    sSubCommand = "`Y`";
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;

                    //Box Lot
                    case BoxLot:
                        switch (messageItem.getMessageItemSlot()) {
                            case 0:
                                // A box lot puts two codes, joined by a slash, in place of its
                                // span.
                                sSubCommand = "`B00`/`B01`";
                                break;
                            case 1:
                                sSubCommand = "`B02`/`B03`";
                                break;
                            default:
                                break;
                        }
                        break;

                    //Dynamic Barcode
                    case DynamicBarcode:
                        // Both barcode types put the same code in the text; only their item packet
                        // prefixes differ.
                        sSubCommand = "`R`";
                        break;

                    //Static Barcode
                    case StaticBarcode:
                        sSubCommand = "`R`";
                        break;

                    default:
                        break;
                }

                // Worked case: take the text "Lot ABCDEFG x" and an item spanning 5 to 11 with
                // text count 7 and code "`D`". substring(0, 4) keeps "Lot " and substring(11)
                // keeps " x", giving "Lot `D` x", and subLength becomes 7 − 3 = 4. A later item at
                // 12 to 13 then maps to 8 to 9, which is " x".
                int startIndex = messageItem.getStartPointMessageItem() - subLength;
                int endIndex = messageItem.getEndPointMessageItem() - subLength;

                if (startIndex < 0) {
                    startIndex = 1;
                }

                //Range outside the line text: only replaced when a box lot is pending
                if (startIndex >= endIndex || startIndex > stringReturn.length() || endIndex > stringReturn.length()) {
                    // With the flag clear, such a span is skipped: the text and subLength stay
                    // unchanged. With it set, both ends are clamped to the text length, and a
                    // start past the end appends the code.
                    if(Global.Flag_Boxlot){
                        if (endIndex > stringReturn.length()) {
                            endIndex = stringReturn.length();
                        }
                        if (startIndex - 1 > stringReturn.length()) {
                            startIndex = stringReturn.length() + 1;
                        }
                        stringReturn = stringReturn.substring(0, startIndex - 1) + sSubCommand + stringReturn.substring(endIndex, stringReturn.length());
                        subLength += messageItem.getTextCountMessageItem() - sSubCommand.length();
                    }
                } else {
                    if (endIndex > stringReturn.length()) {
                        endIndex = stringReturn.length();
                    }
                    stringReturn = stringReturn.substring(0, startIndex - 1) + sSubCommand + stringReturn.substring(endIndex, stringReturn.length());
                    // The shift assumes getTextCountMessageItem equals the number of characters
                    // just removed, end − start + 1.
                    subLength += messageItem.getTextCountMessageItem() - sSubCommand.length();
                }
            }
        }
        return stringReturn;
    }
    // END CONTENT

    private ArrayList<byte[]> ConvertMessageItemDetailToByteSend(MessagesModel messagesModelSend, int numberOfLineMessage) {

        // Builds one encoded packet per item value for the first numberOfLineMessage lines, with a
        // command prefix chosen from the item type and slot. getMessageContent must hold at least
        // that many line lists or get(i) throws. Logos and unlisted slots get no prefix.
        String StrInforCommand;
        String StrMessageData;

        ArrayList<byte[]> arrlinemessagesItemDetailsendtoprinter = new ArrayList<>();

        for (int i = 0; i < numberOfLineMessage; i++) {

            ArrayList<MessageItemDetail> arrayList = messagesModelSend.getMessageContent().get(i);
            for(MessageItemDetail item: arrayList){
                switch (item.getMessageItemType()){
                    case Counter: // Counter
                        StrInforCommand = "^1C01CS";
                        break;
                    case BoxLot: // Boxlot
                        StrInforCommand = "^1k01CS";
                        break;
                    case DynamicBarcode: // Dynamic Barcode
                        StrInforCommand = "^1h01CS";
                        break;
                    case StaticBarcode: // Static Barcode
                        StrInforCommand = "^1g01CS";
                        break;
                    case Time: {
                        switch (item.getMessageItemSlot()) {
                            case 0:
                                StrInforCommand = "^1I01CS";
                                break;
                            case 1:
                                StrInforCommand = "^1D02CS";
                                break;
                            default:
                                StrInforCommand = "";
                                break;
                        }
                    }
                    break;
                    case Date: {
                        if(ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                            // For this agent build the slot sits between the letter and "1CS", so
                            // slot 2 gives "^1A21CS".
                            StrInforCommand = "^1A"+item.getMessageItemSlot()+"1CS";
                        }
                        else {
                            switch (item.getMessageItemSlot()) {
                                case 0:
                                    StrInforCommand = "^1A01CS";
                                    break;
                                case 1:
                                    StrInforCommand = "^1N01CS";
                                    break;
                                default:
                                    StrInforCommand = "";
                                    break;
                            }
                        }
                    }
                    break;
                    case ExpireDate: {
                        if(ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                            StrInforCommand = "^1Z" + item.getMessageItemSlot() + "1CS";
                        }
                        else {
                            switch (item.getMessageItemSlot()) {
                                case 0:
                                    StrInforCommand = "^1Z01CS";
                                    break;
                                case 1:
                                    StrInforCommand = "^1Y01CS";
                                    break;
                                default:
                                    StrInforCommand = "";
                                    break;
                            }
                        }
                    }
                    break;
                    case ShiftCode: // Shift Code
                        StrInforCommand = "^1J01CS";
                        break;
                    default:
                        StrInforCommand = "";
                        break;
                }

                // A blank prefix, or a value that is blank after trimming, produces no packet at
                // all.
                if (StrInforCommand.trim().length() > 0) {

                    //CONTENT
                    StrMessageData = item.getMessageItemValue();

                    if(StrMessageData.trim().equals("")){
                        continue;
                    }

                    if(item.getMessageItemType() == EnumApp.MessageItemType.BoxLot){
                        // Box lot values are separated by the group separator character
                        char iChar = 29;
                        // Each split part becomes its own packet with the same prefix, so "A",
                        // separator, "B" gives "^1k01CSA" and "^1k01CSB", each NUL-terminated.
                        String[] arrString = item.getMessageItemValue().split(String.valueOf(iChar));
                        for(int nJ = 0;nJ<arrString.length;nJ++){
                            // The enum's toString is passed to Charset.forName as a charset name,
                            // so it must name a supported charset or forName throws.
                            arrlinemessagesItemDetailsendtoprinter.add((StrInforCommand + arrString[nJ] + "\0").getBytes(Charset.forName(Global.languageInputInMessage.toString())));
                        }
                    }
                    else {
                        arrlinemessagesItemDetailsendtoprinter.add((StrInforCommand + StrMessageData + "\0").getBytes(Charset.forName(Global.languageInputInMessage.toString())));
                        // For this agent build, each barcode item gets a second packet holding
                        // only getTextRepeatSpacing, encoded with the platform default charset.
                        if(ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i &&
                                (item.getMessageItemType() == EnumApp.MessageItemType.StaticBarcode
                                        || item.getMessageItemType() == EnumApp.MessageItemType.DynamicBarcode)){
                            arrlinemessagesItemDetailsendtoprinter.add((item.getTextRepeatSpacing() + "\0").getBytes());
                        }
                    }
                }
            }
        }
        return arrlinemessagesItemDetailsendtoprinter;
    }


}
