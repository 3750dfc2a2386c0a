package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.model.ObjectModel;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class AsyncTaskAskAndListenContentMessage extends AsyncTask<Void, Void, Integer> {

    private Context mContext;
    private ProgressDialog pDialog;
    private int NOT_CONNECT = 0, RESPONSE_MESSAGE_CONTENT = 1, RESPONSE_IS_PRINTING = 2, NOT_RESPONSE = 3;
    private int timeDelay = 1000;
    private int messagePos;
    private String nameMessage;
    public AsyncTaskAskAndListenContentMessage(Context context, int messagePos, String nameMessage){
        this.mContext = context;
        this.messagePos = messagePos;
        this.nameMessage = nameMessage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(mContext);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(((Activity) mContext).getString(R.string.get_real_parameters_from_printer));
        pDialog.show();
    }
    @Override
    protected Integer doInBackground(Void... params) {
        int result = NOT_CONNECT;
        if (Global.mConnectedThread != null) {
            Global.dataContentMessageWidthIndex = "";
            Global.dataContentMessageWidthIndexReadyReading = false;
            Global.Flag_Boxlot = false;
            Global.Flag_Barcode_Dynamic = false;
            Global.Flag_Barcode_Static = false;
            SendUDPCommand.send_message("^1M04CS" + String.valueOf(messagePos) + "\u0000" );

            int waitTime = 0;
            while (waitTime <= 8) {
                if (Global.dataContentMessageWidthIndexReadyReading) {
                    if(Global.dataContentMessageWidthIndex.startsWith("^1R01CS1")){
                        result = RESPONSE_IS_PRINTING;
                    }else{
                        result = RESPONSE_MESSAGE_CONTENT;
                    }
                    break;
                } else {
                    waitTime++;
                    result = NOT_RESPONSE;
                }
                if (waitTime <= 8) SystemClock.sleep(timeDelay);
            }
        }else{
            result = NOT_CONNECT;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (pDialog.isShowing()){
            pDialog.dismiss();
        }
        final Activity myActivityPos = (Activity) mContext;
        if(result == NOT_CONNECT){
            new AlertDialog.Builder(mContext).setTitle(myActivityPos.getString(R.string.connecting_status))
                    .setMessage(myActivityPos.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(myActivityPos.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            myActivityPos.finish();
                        }
                    }).create().show();
        }else if(result == NOT_RESPONSE){
            new AlertDialog.Builder(mContext).setTitle(myActivityPos.getString(R.string.connecting_status))
                    .setMessage(myActivityPos.getString(R.string.printer_not_response))
                    .setCancelable(false)
                    .setPositiveButton(myActivityPos.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            myActivityPos.finish();
                        }
                    }).create().show();
        }else if(result == RESPONSE_IS_PRINTING){
            new AlertDialog.Builder(mContext).setTitle(myActivityPos.getString(R.string.information))
                    .setMessage(myActivityPos.getString(R.string.the_printer_is_printing))
                    .setCancelable(false)
                    .setPositiveButton(myActivityPos.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            myActivityPos.finish();
                        }
                    }).create().show();
        }else if(result == RESPONSE_MESSAGE_CONTENT){
            String utf8GB2312 = Global.dataContentMessageWidthIndex;
            String content = Global.ConvertGB2312ToString(utf8GB2312);
            int maxLine = 1;
            if(content.length() >= 2){
                maxLine = Math.min(content.split("\r\n").length, 6);
            }
            final Activity myActivity = myActivityPos;
            if(content.contains("`T`")){
                content = content.replace("`T`",Global.strFormatTime1);
            }
            if(content.contains("`D`")){
                content = content.replace("`D`",Global.strFormatDate1);
            }
            if(content.contains("`E`")){
                content = content.replace("`E`",Global.strFormatExpired1);
            }
            if(content.contains("`H`")){
                content = content.replace("`H`",Global.strFormatTime2);
            }
            if(content.contains("`Q`")){
                content = content.replace("`Q`",Global.strFormatDate2);
            }
            if(content.contains("`Y`")){
                content = content.replace("`Y`",Global.strFormatExpired2);
            }
            if(content.contains("`B00`")){
                content = content.replace("`B00`","[BL01:C1 ");
            }
            if(content.contains("`B01`")){
                content = content.replace("`B01`"," BL01:C2]");
            }
            if(content.contains("`B02`")){
                content = content.replace("`B02`","[BL02:C1 ");
            }
            if(content.contains("`B03`")){
                content = content.replace("`B03`"," BL02:C2]");
            }
            if(content.contains("`R1`")){
                content = content.replace("`R1`","[DynamicBarcode]");
            }
            if(content.contains("`R`") && Global.Flag_Barcode_Dynamic){
                content = content.replace("`R`","[DynamicBarcode]");
            }
            if(content.contains("`R`") && Global.Flag_Barcode_Static){
                content = content.replace("`R`","[StaticBarcode]");
            }
            if(content.contains("`R0`")){
                content = content.replace("`R0`","[StaticBarcode]");
            }
            if(content.contains("`S0`")){
                content = content.replace("`S0`","[S.Code0]");
            }
            if(content.contains("`S1`")){
                content = content.replace("`S1`","[S.Code1]");
            }
            if(content.contains("`S2`")){
                content = content.replace("`S2`","[S.Code2]");
            }
            String [] strLogo = {"0","1","2","3","4","5","6","7","8","9",":",";","<","=",">","?","@","A","B","C"};
            for (int i = 0; i < 20; i++){
                String strCheckLogo = "`L" + strLogo[i] + "`";
                if(content.contains(strCheckLogo)){
                    content = content.replace(strCheckLogo, "[Logo"+ String.format(Locale.ENGLISH,"%02d", (i+1)) +"]");
                }
            }
            if(content.contains("`C0`")){
                content = content.replace("`C0`","[Counter0]");
            }
            if(content.contains("`C1`")){
                content = content.replace("`C1`","[Counter1]");
            }
            if(content.contains("`C2`")){
                content = content.replace("`C2`","[Counter2]");
            }
            if(content.contains("`C3`")){
                content = content.replace("`C3`","[Counter3]");
            }
            if(content.contains("`C4`")){
                content = content.replace("`C4`","[Counter4]");
            }
            if(content.contains("`C5`")){
                content = content.replace("`C5`","[Counter5]");
            }
            final MessagesModel messages_model_receive = new MessagesModel(EnumApp.MessagesFontType.Normal, EnumApp.MessagesFontSize.Font1Line12_7mm);
            messages_model_receive.setMessagesName(nameMessage);
            final String[] data_split = content.split("\r\n");
            for (int i = 0; i < data_split.length; i++){
                int len = data_split[i].length();
                int index = data_split[i].indexOf("@`") + 3;
                if(index > 2 && index <= len){
                    data_split[i] = data_split[i].substring(index, len);
                }
            }
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View dialogView = inflater.inflate(R.layout.dialog_content_message, null);
            final EditText edt_MessageName = (EditText) dialogView.findViewById(R.id.edt_MessageName);
            final TextView tv_FontSizeMessage = (TextView) dialogView.findViewById(R.id.tv_FontSizeMessage);
            final TextView tv_FontTypeMessage = (TextView) dialogView.findViewById(R.id.tv_FontTypeMessage);
            final EditText edt_Line1 = (EditText) dialogView.findViewById(R.id.edt_Line1);
            final EditText edt_Line2 = (EditText) dialogView.findViewById(R.id.edt_Line2);
            final EditText edt_Line3 = (EditText) dialogView.findViewById(R.id.edt_Line3);
            final EditText edt_Line4 = (EditText) dialogView.findViewById(R.id.edt_Line4);
            final EditText edt_Line5 = (EditText) dialogView.findViewById(R.id.edt_Line5);
            final EditText edt_Line6 = (EditText) dialogView.findViewById(R.id.edt_Line6);
            edt_MessageName.setText(nameMessage);
            EnumApp.MessagesFontSize messagesFontSize = EnumApp.MessagesFontSize.Font1Line12_7mm;
            EnumApp.MessagesFontType messagesFontType = EnumApp.MessagesFontType.Normal;
            if(data_split.length >= 7){
                String flag = data_split[6];
                //  0 - Font 1 line,  1 - Font 1 line 8.00mm,  2 - Font 2 lines,  3 - Font 3 lines,  4 - Font 4 lines,
                //  5 - Font 6 lines,  6 - UpperCase Font 1 line,  7 - UpperCase Font 1 line 8.00mm,  8 - UpperCase Font 2 lines, 9 - UpperCase Font 3 lines,
                //  10 - UpperCase Font 4 lines,  11 - UpperCase Font 6 lines
                if (flag.trim().equals("0")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font1Line12_7mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_1_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(false);
                    edt_Line3.setEnabled(false);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("1")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font1Line8_00mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_1_line_8_mm));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(false);
                    edt_Line3.setEnabled(false);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("2")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font2Lines5_93mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_2_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(false);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("3")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font3Lines3_89mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_3_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("4")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font4Lines2_54mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_4_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(true);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("5")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font6Lines1_69mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_6_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(true);
                    edt_Line5.setEnabled(true);
                    edt_Line6.setEnabled(true);
                } else if (flag.trim().equals("6")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font1Line12_7mm;
                    messagesFontType = EnumApp.MessagesFontType.Uppercase;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_1_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.uppercase_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(false);
                    edt_Line3.setEnabled(false);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("7")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font1Line8_00mm;
                    messagesFontType = EnumApp.MessagesFontType.Uppercase;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_1_line_8_mm));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.uppercase_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(false);
                    edt_Line3.setEnabled(false);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("8")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font2Lines5_93mm;
                    messagesFontType = EnumApp.MessagesFontType.Uppercase;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_2_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.uppercase_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(false);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("9")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font3Lines3_89mm;
                    messagesFontType = EnumApp.MessagesFontType.Uppercase;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_3_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.uppercase_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("10")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font4Lines2_54mm;
                    messagesFontType = EnumApp.MessagesFontType.Uppercase;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_4_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.uppercase_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(true);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (flag.trim().equals("11")) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font6Lines1_69mm;
                    messagesFontType = EnumApp.MessagesFontType.Uppercase;
                    tv_FontSizeMessage.setText(myActivity.getString(R.string.font_6_line));
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.uppercase_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(true);
                    edt_Line5.setEnabled(true);
                    edt_Line6.setEnabled(true);
                }
            }else{
                String strFontSize = myActivity.getString(R.string.font_1_line);
                if (maxLine == 1) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font1Line12_7mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    strFontSize = myActivity.getString(R.string.font_1_line);
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(false);
                    edt_Line3.setEnabled(false);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (maxLine == 2) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font2Lines5_93mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    strFontSize = myActivity.getString(R.string.font_2_line);
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(false);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (maxLine == 3) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font3Lines3_89mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    strFontSize = myActivity.getString(R.string.font_3_line);
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(false);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (maxLine == 4) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font4Lines2_54mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    strFontSize = myActivity.getString(R.string.font_4_line);
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(true);
                    edt_Line5.setEnabled(false);
                    edt_Line6.setEnabled(false);
                } else if (maxLine >= 5) {
                    messagesFontSize = EnumApp.MessagesFontSize.Font6Lines1_69mm;
                    messagesFontType = EnumApp.MessagesFontType.Normal;
                    strFontSize = myActivity.getString(R.string.font_6_line);
                    tv_FontTypeMessage.setText(myActivity.getString(R.string.normal_font));
                    edt_Line1.setEnabled(true);
                    edt_Line2.setEnabled(true);
                    edt_Line3.setEnabled(true);
                    edt_Line4.setEnabled(true);
                    edt_Line5.setEnabled(true);
                    edt_Line6.setEnabled(true);
                }
                tv_FontSizeMessage.setText(strFontSize);
            }
            String str = tv_FontTypeMessage.getText().toString();
            str = Global.GetLanguageCreate() + " - "+ str;
            tv_FontTypeMessage.setText(str);
            messages_model_receive.setFontSize(messagesFontSize);
            messages_model_receive.setFontType(messagesFontType);
            ArrayList<EditText> arrLineEditText = new ArrayList<EditText>();
            arrLineEditText.add(edt_Line1);
            arrLineEditText.add(edt_Line2);
            arrLineEditText.add(edt_Line3);
            arrLineEditText.add(edt_Line4);
            arrLineEditText.add(edt_Line5);
            arrLineEditText.add(edt_Line6);

            for (int i = 0; i < maxLine; i++){
                arrLineEditText.get(i).setText(data_split[i]);
                messages_model_receive.getMessageDisplay().set(i, data_split[i]);
            }

            ObjectModel objectModel = new ObjectModel();
            objectModel = GetOjectModel_Latin();
            for (int i = 0; i < messages_model_receive.getMessageDisplay().size(); i++){
                String inputLine = messages_model_receive.getMessageDisplay().get(i);
                ArrayList<MessageItemDetail> list_message_item = new ArrayList<MessageItemDetail>();
                if(inputLine.contains(Global.strFormatTime1)){
                    int beginIndex = inputLine.indexOf(Global.strFormatTime1);
                    int len = Global.strFormatTime1.length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Time, 0, beginIndex + 1, beginIndex + len, len, objectModel.getTime1()));
                }
                if(inputLine.contains(Global.strFormatTime2)){
                    int beginIndex = inputLine.indexOf(Global.strFormatTime2);
                    int len = Global.strFormatTime2.length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Time, 1, beginIndex + 1, beginIndex + len, len, objectModel.getTime2()));
                }
                if(inputLine.contains(Global.strFormatDate1)){
                    int beginIndex = inputLine.indexOf(Global.strFormatDate1);
                    int len = Global.strFormatDate1.length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Date, 0, beginIndex + 1, beginIndex + len, len, objectModel.getDate1()));
                }
                if(inputLine.contains(Global.strFormatDate2)){
                    int beginIndex = inputLine.indexOf(Global.strFormatDate2);
                    int len = Global.strFormatDate2.length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Date, 1, beginIndex + 1, beginIndex + len, len, objectModel.getDate2()));
                }
                if(inputLine.contains(Global.strFormatExpired1)){
                    int beginIndex = inputLine.indexOf(Global.strFormatExpired1);
                    int len = Global.strFormatExpired1.length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.ExpireDate, 0, beginIndex + 1, beginIndex + len, len, Global.strValueExpired1));
                }
                if(inputLine.contains(Global.strFormatExpired2)){
                    int beginIndex = inputLine.indexOf(Global.strFormatExpired2);
                    int len = Global.strFormatExpired2.length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.ExpireDate, 1, beginIndex + 1, beginIndex + len, len, Global.strValueExpired2));
                }
                if(inputLine.contains("[BL01:C1 ") && inputLine.contains(" BL01:C2]")){
                    int beginIndex = inputLine.indexOf("[BL01:C1 ");
                    int len = "[BL01:C1 ".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.BoxLot, 0, beginIndex + 1, beginIndex + len, len, objectModel.getBoxLot1()));
                }
                if(inputLine.contains("[BL02:C1 ") && inputLine.contains(" BL02:C2]")){
                    int beginIndex = inputLine.indexOf("[BL02:C1 ");
                    int len = "[BL02:C1 ".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.BoxLot, 1, beginIndex + 1, beginIndex + len, len, objectModel.getBoxLot2()));
                }
                if(inputLine.contains("[DynamicBarcode]")){
                    int beginIndex = inputLine.indexOf("[DynamicBarcode]");
                    int len = 0;
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.DynamicBarcode, 0, beginIndex + 1, len, len, objectModel.getBarcodeDynamic()));
                }
                if(inputLine.contains("[StaticBarcode]")){
                    int beginIndex = inputLine.indexOf("[StaticBarcode]");
                    int len = 0;
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.StaticBarcode, 0, beginIndex + 1, len, len, objectModel.getBarcodeStatic()));
                }
                if(inputLine.contains("[S.Code0]")){
                    int beginIndex = inputLine.indexOf("[S.Code0]");
                    int len = "[S.Code0]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.ShiftCode, 0, beginIndex + 1, beginIndex + len, len, Global.strValueShiftcode0));
                }
                if(inputLine.contains("[S.Code1]")){
                    int beginIndex = inputLine.indexOf("[S.Code1]");
                    int len = "[S.Code1]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.ShiftCode, 1, beginIndex + 1, beginIndex + len, len, Global.strValueShiftcode1));
                }
                if(inputLine.contains("[S.Code2]")){
                    int beginIndex = inputLine.indexOf("[S.Code2]");
                    int len = "[S.Code2]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.ShiftCode, 2, beginIndex + 1, beginIndex + len, len, Global.strValueShiftcode2));
                }
                if(inputLine.contains("[Counter0]")){
                    int beginIndex = inputLine.indexOf("[Counter0]");
                    int len = "[Counter0]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Counter, 0, beginIndex + 1, beginIndex + len, len, objectModel.getCounter0()));
                }
                if(inputLine.contains("[Counter1]")){
                    int beginIndex = inputLine.indexOf("[Counter1]");
                    int len = "[Counter1]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Counter, 1, beginIndex + 1, beginIndex + len, len, objectModel.getCounter1()));
                }
                if(inputLine.contains("[Counter2]")){
                    int beginIndex = inputLine.indexOf("[Counter2]");
                    int len = "[Counter2]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Counter, 2, beginIndex + 1, beginIndex + len, len, objectModel.getCounter2()));
                }
                if(inputLine.contains("[Counter3]")){
                    int beginIndex = inputLine.indexOf("[Counter3]");
                    int len = "[Counter3]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Counter, 3, beginIndex + 1, beginIndex + len, len, objectModel.getCounter3()));
                }
                if(inputLine.contains("[Counter4]")){
                    int beginIndex = inputLine.indexOf("[Counter4]");
                    int len = "[Counter4]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Counter, 4, beginIndex + 1, beginIndex + len, len, objectModel.getCounter4()));
                }
                if(inputLine.contains("[Counter5]")){
                    int beginIndex = inputLine.indexOf("[Counter5]");
                    int len = "[Counter5]".length();
                    list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Counter, 5, beginIndex + 1, beginIndex + len, len, objectModel.getCounter5()));
                }
                for(int k = 0; k < 20; k++) {
                    String strCheckLogo = "[Logo" + String.format(Locale.ENGLISH,"%02d", (k+1)) + "]";
                    if (inputLine.contains(strCheckLogo)) {
                        int beginIndex = inputLine.indexOf(strCheckLogo);
                        list_message_item.add(new MessageItemDetail(EnumApp.MessageItemType.Logo, k, beginIndex + 1));
                    }
                }
                if(list_message_item.size() > 0){
                    list_message_item = SortArrayListMessageItemDetail(list_message_item);
                    messages_model_receive.getMessageContent().set(i, list_message_item);
                }
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            final Activity dialogActivity = myActivity;
            dialog.setTitle(dialogActivity.getString(R.string.message_content))
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(dialogActivity.getString(R.string.print), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(Global.mConnectedThread != null){
                                new AsyncTaskPrintMessagesInPosition(mContext, messagePos).execute();
                            }else{
                                new AlertDialog.Builder(mContext).setTitle(dialogActivity.getString(R.string.connecting_status))
                                        .setMessage(dialogActivity.getString(R.string.cannot_send_command_to_printer))
                                        .setCancelable(false)
                                        .setPositiveButton(dialogActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialogActivity.finish();
                                            }
                                        }).create().show();
                            }
                        }
                    })
                    .setNeutralButton(dialogActivity.getString(R.string.edit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(mContext, MessagesDesignerActivity.class);
                            i.putExtra("message_select", messages_model_receive);
                            mContext.startActivity(i);
                        }
                    })
                    .setNegativeButton(dialogActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        }
    }
    private ArrayList<MessageItemDetail> SortArrayListMessageItemDetail(ArrayList<MessageItemDetail> arrayList) {
        Collections.sort(arrayList, new Comparator<MessageItemDetail>() {
            @Override
            public int compare(MessageItemDetail item1, MessageItemDetail item2) {
                return (item1.getStartPointMessageItem() - item2.getStartPointMessageItem());
            }
        });
        return arrayList;
    }
    private ObjectModel GetOjectModel(){
        ObjectModel objectModel = new ObjectModel();
        try{
            if(Global.arrValueObjectRecived.length > 0){
                if(Global.arrValueObjectRecived.length > 6){
                    objectModel.setCounter0(Global.arrValueObjectRecived[6]);
                    objectModel.setCounter1(Global.arrValueObjectRecived[7]);
                    objectModel.setCounter2(Global.arrValueObjectRecived[8]);
                    objectModel.setCounter3(Global.arrValueObjectRecived[9]);
                    objectModel.setCounter4(Global.arrValueObjectRecived[10]);
                    objectModel.setCounter5(Global.arrValueObjectRecived[11]);
                    objectModel.setBoxLot1(Global.arrValueObjectRecived[12] + "\u001d" + Global.arrValueObjectRecived[13]);
                    objectModel.setBoxLot2(Global.arrValueObjectRecived[14] + "\u001d" + Global.arrValueObjectRecived[15]);
                    objectModel.setShiftCode0(Global.arrValueObjectRecived[16]);
                    objectModel.setShiftCode1(Global.arrValueObjectRecived[17]);
                    objectModel.setShiftCode2(Global.arrValueObjectRecived[18]);
                    objectModel.setBarcodeDynamic(Global.arrValueObjectRecived[19]);
                    objectModel.setBarcodeStatic(Global.arrValueObjectRecived[20]);
                }
            }
        }catch (Exception ex){
            Log.d("GetOjectModel ", ex.getMessage());
        }
        return objectModel;
    }
    private ObjectModel GetOjectModel_Latin(){
        ObjectModel objectModel = new ObjectModel();
        try{
            objectModel.setCounter0(Global.strValueCounter0);
            objectModel.setCounter1(Global.strValueCounter1);
            objectModel.setCounter2(Global.strValueCounter2);
            objectModel.setCounter3(Global.strValueCounter3);
            objectModel.setCounter4(Global.strValueCounter4);
            objectModel.setCounter5(Global.strValueCounter5);
            objectModel.setBoxLot1(Global.strValueBoxlotCount0 + "\u001d" + Global.strValueBoxlotCount1);
            objectModel.setBoxLot2(Global.strValueBoxlotCount2 + "\u001d" + Global.strValueBoxlotCount3);
            objectModel.setBarcodeDynamic(Global.strValueBarcodeDynamic);
            objectModel.setBarcodeStatic(Global.strValueBarcodeStatic);
            objectModel.setTime1(Global.strValueTime1);
            objectModel.setTime2(Global.strValueTime2);
            objectModel.setDate1(Global.strValueDate1);
            objectModel.setDate2(Global.strValueDate2);
        }catch (Exception ex){
            Log.d("GetOjectModel ", ex.getMessage());
        }
        return objectModel;
    }

    private class AsyncTaskPrintMessagesInPosition extends AsyncTask<Void, Void, Void> {
        private Context mContext;
        private ProgressDialog pDialog;
        private int messagePosition = 0;
        public AsyncTaskPrintMessagesInPosition(Context context, int messagePosition){
            this.mContext = context;
            this.messagePosition = messagePosition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            SystemClock.sleep(2000);
            SendUDPCommand.send_message("^1u01CS" + String.valueOf(messagePosition) + "\u0000" );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()){
                pDialog.dismiss();
            }
            Toast.makeText(mContext, ((Activity) mContext).getString(R.string.print_message) + ": "+ String.valueOf(messagePosition + 1), Toast.LENGTH_LONG).show();
        }
    }
}
