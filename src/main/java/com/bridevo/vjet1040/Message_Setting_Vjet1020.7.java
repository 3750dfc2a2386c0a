package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.bridevo.vjet1040.adapter.ListNameMessageAdapter;
import com.bridevo.vjet1040.model.NameMessageModel;
import com.bridevo.vjet1040.utils.EnumApp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen for composing a six-line printer message, sending it over the connected link with font
 * and name settings, and inserting date, time and shift code fields.
 */
public class Message_Setting_Vjet1020 extends Activity {
    static EditText line1_edt;
    static EditText line2_edt;
    static EditText line3_edt;
    static EditText line4_edt;
    static EditText line5_edt;
    static EditText line6_edt;

    private EditText edt_MessageName;
    private Spinner spinner_FontSize;
    private Spinner spinner_FontType;

    String str_from_line1_1020 = "";
    String str_from_line2_1020 = "";
    String str_from_line3_1020 = "";
    String str_from_line4_1020 = "";
    String str_from_line5_1020 = "";
    String str_from_line6_1020 = "";

    int shift_code_id = 0;

    String recent_message_str_user_selected = "";

    public void SendMessageConfirmationDialog(){
        final ProgressDialog pDialogSendMessage = new ProgressDialog(Message_Setting_Vjet1020.this);
        pDialogSendMessage.setMessage(getString(R.string.sending));
        pDialogSendMessage.setIndeterminate(true);
        pDialogSendMessage.setCancelable(false);

        View view_dialog_choose_memory_position = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.dialog_choose_memory_position_save_message,null);
        final Spinner spinner_MemoryPostionMessage = (Spinner)view_dialog_choose_memory_position.findViewById(R.id.spinner_MemoryPostionMessage);
        List<NameMessageModel> list = new ArrayList<>();
        if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop) {
            list.add(new NameMessageModel("",getString(R.string.replace_current_message)));
            list.add(new NameMessageModel("",getString(R.string.create_new)));
        }else {
            list.add(new NameMessageModel("",getString(R.string.replace_current_message)));
        }
        ListNameMessageAdapter list_name_adapter = new ListNameMessageAdapter(Message_Setting_Vjet1020.this,list);
        spinner_MemoryPostionMessage.setAdapter(list_name_adapter);

        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.send_message))
                .setView(view_dialog_choose_memory_position)
                .setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                //CHECK IF BLUETOOTH DISCONNECTED
                if(Global.mConnectedThread==null){
                    process_cannot_send_command_via_bluetooth();
                }else{
                    pDialogSendMessage.show();
                    int pos_selected = spinner_MemoryPostionMessage.getSelectedItemPosition();
                    NameMessageModel item_selected = (NameMessageModel) spinner_MemoryPostionMessage.getAdapter().getItem(pos_selected);
                    // For the Cyklop build, picking "replace current message" skips this block, so
                    // no select or create command is sent and the message overwrites whatever is
                    // current.
                    if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop && !(item_selected.getOrderNumberMessage().equals("") && item_selected.getNameMessage().equals(getString(R.string.replace_current_message)))){
                        // The "create new" entry is known only by its empty order number plus its
                        // label text, so the label string and this check must stay in step.
                        if(item_selected.getOrderNumberMessage().equals("") && item_selected.getNameMessage().equals(getString(R.string.create_new))){
                            Send_UDP_Command.send_message("^1MCNEW"+"\0");
                            Global.wait_a_moment(2);
                        }else{
                            // Order numbers lose their dots before parsing, e.g. "3." becomes "3"
                            // and selects slot 2, because the command index is zero-based.
                            String str_order = item_selected.getOrderNumberMessage().replace(".","");
                            int pos = 0;
                            // The pattern also matches an empty string, and Integer.valueOf("")
                            // throws, so an entry with an empty order number that is neither
                            // special label lands here and fails.
                            if(str_order.matches("^[0-9]*$")){
                                // An order number of "0" gives -1 here, and that value is sent as
                                // it stands.
                                pos = Integer.valueOf(str_order) -1;
                            }
                            // Each command is followed by a fixed pause, which gives the printer
                            // time before the next command arrives; shortening the waits changes
                            // the timing the printer sees.
                            Send_UDP_Command.send_message("^1M05CS"+String.valueOf(pos)+"\0");
                            Global.wait_a_moment(2);
                        }
                    }

                    int font_type_selected = spinner_FontType.getSelectedItemPosition();
                    // The spinner position is sent as the font type code, so the spinner entries
                    // must stay in the printer's code order.
                    if (!Send_UDP_Command.send_message("^1u02CS" + String.valueOf(font_type_selected)+"\0")) {

                        process_cannot_send_command_via_bluetooth();
                    } else {
                        Global.wait_a_moment(1);
                        int font_size_selected = spinner_FontSize.getSelectedItemPosition();
                        // A failed font-size send stops the sequence only when
                        // Global.isPrinter1030 is set; otherwise the send goes on as if it had
                        // worked.
                        if (!Send_UDP_Command.send_message("^1U01CS" + String.valueOf(font_size_selected)+"\0") && Global.isPrinter1030) {
                            process_cannot_send_command_via_bluetooth();
                        } else {
                            Global.wait_a_moment(0.5F);
                            if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop) {
                                String str_message_name = edt_MessageName.getText().toString();
                                Send_UDP_Command.send_message("^1M07CS" + str_message_name + "\0");
                                Global.wait_a_moment(2);
                            }

                            // An empty line is sent as one space, so that every "@n" block in the
                            // combined string has content.
                            str_from_line1_1020 = line1_edt.getText().toString();
                            if (str_from_line1_1020.length() == 0) {
                                str_from_line1_1020 = " ";
                            }

                            str_from_line2_1020 = line2_edt.getText().toString();
                            if (str_from_line2_1020.length() == 0) {
                                str_from_line2_1020 = " ";
                            }

                            str_from_line3_1020 = line3_edt.getText().toString();
                            if (str_from_line3_1020.length() == 0) {
                                str_from_line3_1020 = " ";
                            }

                            str_from_line4_1020 = line4_edt.getText().toString();
                            if (str_from_line4_1020.length() == 0) {
                                str_from_line4_1020 = " ";
                            }

                            str_from_line5_1020 = line5_edt.getText().toString();
                            if (str_from_line5_1020.length() == 0) {
                                str_from_line5_1020 = " ";
                            }

                            str_from_line6_1020 = line6_edt.getText().toString();
                            if (str_from_line6_1020.length() == 0) {
                                str_from_line6_1020 = " ";
                            }

                            // Char 96 is the backtick, which fences each line tag "@0" to "@5"
                            // ahead of that line's text, e.g. line 1 "AB" gives `@0`AB.
                            String message_combine_string = (char) (96) + "@0" + (char) (96) + str_from_line1_1020 + (char) (96) + "@1" + (char) (96) + str_from_line2_1020 + (char) (96) + "@2" + (char) (96) + str_from_line3_1020 + (char) (96) + "@3" + (char) (96) + str_from_line4_1020 + (char) (96) + "@4" + (char) (96) + str_from_line5_1020 + (char) (96) + "@5" + (char) (96) + str_from_line6_1020;
                            if(sendAllOfMessage(message_combine_string)) {
                                Date date = new Date();
                                String str_date_time = date.toString();
                                int font_type = spinner_FontType.getSelectedItemPosition();
                                String str_font_type = String.valueOf(font_type);
                                int font_size = spinner_FontSize.getSelectedItemPosition();
                                String str_font_size = String.valueOf(font_size);
                                // The saved record holds the raw field text, empty lines included,
                                // not the padded text, which keeps the fields at 0 to 5, the date
                                // at 6, font type at 7 and font size at 8;
                                // ShowMessageOnRecentsListDialog reads them back by those
                                // positions. A "#" typed into a line shifts every later field.
                                String str_msg_to_save = line1_edt.getText().toString() + "#" + line2_edt.getText().toString() + "#" + line3_edt.getText().toString() + "#" + line4_edt.getText().toString() + "#" + line5_edt.getText().toString() + "#" + line6_edt.getText().toString() + "#" + str_date_time + "#" + str_font_type + "#" + str_font_size + "\r\n";
                                saveRecentMessages(str_msg_to_save);
                                readFileAndUpdateRecentMessagesListView();
                                // The progress dialog is dismissed only on these two paths, so the
                                // bluetooth failure paths above leave it showing.
                                if (pDialogSendMessage.isShowing()) {
                                    pDialogSendMessage.dismiss();
                                }
                              Toast.makeText(Message_Setting_Vjet1020.this, getString(R.string.message_send_complete), Toast.LENGTH_SHORT).show();
                            }else{
                                if (pDialogSendMessage.isShowing()) {
                                    pDialogSendMessage.dismiss();
                                }
                                Toast.makeText(Message_Setting_Vjet1020.this, getString(R.string.message_send_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }).setNegativeButton(getString(R.string.cancel),null)
		.create().show();

        // The memory slot list is filled in the background after the dialog is shown, and the
        // spinner starts with only the two fixed entries.
        if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
            //GET LIST NAME MESSAGE TO DISPLAY ON SPINNER
            AsyncTaskAskAndListenListNameMessage asyncTaskListNameMessage = new AsyncTaskAskAndListenListNameMessage(Message_Setting_Vjet1020.this,spinner_MemoryPostionMessage);
            asyncTaskListNameMessage.execute();
        }
    }

    /**
     * Shows a saved recent message and, on select, loads its lines and font choices back into the
     * editor.
     */
    public void ShowMessageOnRecentsListDialog(){
        // String.split drops trailing empty strings, so a record whose trailing fields are empty
        // gives a shorter array.
        final String[] array_message_line = recent_message_str_user_selected.split("#");
        String mask_string = "Line 1: " +array_message_line[0]+"-Line 2: "+array_message_line[1]+
                "-Line 3: "+array_message_line[2]+"-Line 4: "+array_message_line[3]+"-Line 5: "+array_message_line[4]+"-Line 6: "+array_message_line[5]+
                "at: "+array_message_line[6];
        new AlertDialog.Builder(this).setTitle(getString(R.string.your_message)).setMessage(mask_string)
                .setPositiveButton(getString(R.string.select), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(array_message_line != null) {
                            int font_type =0;
                            int font_size=0;
                            // Records with fewer than nine fields carry no font data, so both
                            // spinners fall back to position 0.
                            if(array_message_line.length >=9) {
                                String str_font_type = array_message_line[7];
                                String str_font_size = array_message_line[8];
                                // This pattern accepts an empty string, on which Integer.valueOf
                                // throws.
                                if(str_font_type.matches("^[0-9]*$")){
                                    font_type = Integer.valueOf(str_font_type);
                                }
                                if(str_font_size.matches("^[0-9]*$")){
                                    font_size = Integer.valueOf(str_font_size);
                                }
                            }
                            spinner_FontType.setSelection(font_type);
                            spinner_FontSize.setSelection(font_size);
                        }
                        line1_edt.setText(array_message_line[0]);
                        line2_edt.setText(array_message_line[1]);
                        line3_edt.setText(array_message_line[2]);
                        line4_edt.setText(array_message_line[3]);
                        line5_edt.setText(array_message_line[4]);
                        line6_edt.setText(array_message_line[5]);
                        Log.d("LINE 6",line6_edt.getText().toString());
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();

    }

    /**
     * Lets the user choose shift code 0, 1 or 2 and inserts its tag if that code has been set up.
     */
    public void ShiftCodeRepeatedWarningDialog(){
        View shiftcode_view = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.shiftcode_number_selected,null);
        final RadioButton shiftcode0_btn = (RadioButton)shiftcode_view.findViewById(R.id.shiftcode0_btn);
        final RadioButton shiftcode1_btn = (RadioButton)shiftcode_view.findViewById(R.id.shiftcode1_btn);
        final RadioButton shiftcode2_btn = (RadioButton)shiftcode_view.findViewById(R.id.shiftcode2_btn);
        // shift_code_id keeps the last choice between openings of this dialog, so pressing Insert
        // with nothing checked reuses it, and it starts at 0.
        shiftcode0_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(shiftcode0_btn.isChecked()){
                    shift_code_id = 0;
                }
            }
        });
        shiftcode1_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(shiftcode1_btn.isChecked()){
                    shift_code_id = 1;
                }
            }
        });
        shiftcode2_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(shiftcode2_btn.isChecked()){
                    shift_code_id = 2;
                }
            }
        });
        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.shift_code)).setView(shiftcode_view)
                .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "NotConfigShiftCode" marks a slot with no shift code set, and such a
                        // slot is refused with a warning instead.
                        if(!Global.shift_code_array_global[shift_code_id].equals("NotConfigShiftCode")) {
                            insertShiftCodeString("[S.Code" + String.valueOf(shift_code_id) + "]");
                        }else{
                            new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle("Shift Code").setMessage("[S.Code "+String.valueOf(shift_code_id)+"] is not available. Please setup at Setting --> Shift code").setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel),null).create().show();
    }

    /**
     * Asks for a time format and inserts the keyword into the given line only when the format
     * passes CheckTimeFormat; the accepted format is saved as the new default.
     */
    public void TimeSettingDialog(final EditText line_edittext, final String keyword) {
        View timeformat_view = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.time_format_vjet1020,null);
        final EditText timeformat_edittext = (EditText)timeformat_view.findViewById(R.id.time_format_edittext);
        final Global globalTime = new Global(getApplicationContext());
        String timeformatsaved = globalTime.read_value_from_appconfig_file("time_format");

        if(timeformatsaved.length()>0) {
            timeformat_edittext.setText(timeformatsaved);
        }else{
            // When no format is saved yet, this default fills the field.
            timeformat_edittext.setText("hh:mm:ss tt");
        }
        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.dialog_time_format_title))
                .setView(timeformat_view).setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String timeformat_str = timeformat_edittext.getText().toString();
                if (CheckTimeFormat(timeformat_str)) {
                    insertText(line_edittext, keyword);
                    globalTime.save_value_to_appconfig_file("time_format", timeformat_str);
                }else{
                    DialogTimeFormatInvalid(line_edittext, keyword);
                }
            }
        })
        .setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    /**
     * Asks for a date format, checks it and inserts the keyword. A rejected format leads through
     * DialogDateFormatInvalid back to this same dialog.
     */
    public void DateSettingDialog(final EditText line_edt, final String keyword){
        View date_format_dialog = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.date_format_vjet1020, null);
        final Global globalDate = new Global(getApplicationContext());
        final EditText date_format_inputtext = (EditText)date_format_dialog.findViewById(R.id.date_format_edittext);
        String date_saved_format = globalDate.read_value_from_appconfig_file("date_format");
        if(date_saved_format.length() != 0) {
            date_format_inputtext.setText(date_saved_format);
        }else{
            date_format_inputtext.setText("dd-mm-yyyy");
        }
        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setView(date_format_dialog).setTitle(getString(R.string.dialog_date_format_title))
                .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String date_format_str = date_format_inputtext.getText().toString();
                        if (CheckDateFormat(date_format_str)) {
                            insertText(line_edt, keyword);
                            globalDate.save_value_to_appconfig_file("date_format", date_format_str);
                        } else {
                            DialogDateFormatInvalid(line_edt, keyword, true);
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    /**
     * Checks a date format letter by letter with no regard to case: J must occur exactly 3 times,
     * D 1 or 2, M 1 to 3, Y 2 or 4, and each letter's occurrences must form a single run. For
     * example "dd-mm-yyyy" passes, while "d-m-d" fails because its D's are split. Other characters
     * are not checked, and a format with none of these letters still passes as long as it is not
     * blank.
     */
    public boolean CheckDateFormat(String date_format_input){
        boolean result = true;
        if(date_format_input.trim().equals("")){
            return false;
        }else{
            // Locale.ENGLISH keeps the upper-casing fixed, so the letter checks below give the
            // same result whatever the device locale is.
            String date_format_input_uppercase = date_format_input.toUpperCase(Locale.ENGLISH);
            if(date_format_input_uppercase.contains("J")){
                // Once a check fails, the later letters are skipped and the result stays false.
                if(result) {
                    int count_j = StringUtils.countMatches(date_format_input_uppercase, "J");
                    if (count_j != 3) {
                        result = false;
                    } else {
                        if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "J")) {
                            result = false;
                        }
                    }
                }
            }
            if(date_format_input_uppercase.contains("D")){
                if(result) {
                    int count_d = StringUtils.countMatches(date_format_input_uppercase, "D");
                    if (!(count_d >=1 && count_d <= 2)) {
                        result = false;
                    } else {
                        if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "D")) {
                            result = false;
                        }
                    }
                }
            }
            if(date_format_input_uppercase.contains("M")){
                if(result) {
                    int count_m = StringUtils.countMatches(date_format_input_uppercase, "M");
                    if (!(count_m >=1 && count_m <= 3)) {
                        result = false;
                    } else {
                        if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "M")) {
                            result = false;
                        }
                    }
                }
            }
            if(date_format_input_uppercase.contains("Y")){
                if(result) {
                    int count_y = StringUtils.countMatches(date_format_input_uppercase, "Y");
                    if (count_y != 2 && count_y !=4) {
                        result = false;
                    } else {
                        if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "Y")) {
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reports an invalid date format and then reopens the date dialog or the expire-date dialog,
     * depending on reshow_dialog_date.
     */
    public void DialogDateFormatInvalid(final EditText line_edt,final String keyword, final boolean reshow_dialog_date){
        new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(R.string.dialog_date_format_title).setMessage(R.string.date_format_invalid)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(reshow_dialog_date) {
                            DateSettingDialog(line_edt, keyword);
                        }else{
                            ExpireDateSettingDialog(line_edt,keyword);
                        }
                    }
                }).create().show();
    }

    public boolean CheckPostionOfCharacterContinous(String word, String char_guess){
        //checks that all occurrences of char_guess in word stand next to each other
        boolean result = false;
        // char_guess is matched as a substring, and the step of 1 below lets matches overlap, so
        // for multi-character input the method does more than check for a single run.
        if(word.trim().equals("") || char_guess.trim().equals("")){
            return false;
        }else{
            //get all positions of guess char
            ArrayList<Integer> array_all_position = new ArrayList<Integer>();
            int lastIndex = 0;
            while(lastIndex != -1){
                lastIndex = word.indexOf(char_guess,lastIndex);
                if(lastIndex != -1){
                    array_all_position.add(lastIndex);
                    lastIndex +=1;
                }
            }

            if(array_all_position.size()<1) {
                return false;
            }
            else if(array_all_position.size() == 1){
                return true;
            }else {

                // Any gap above 1 between neighbouring matches fails at once, e.g. positions 0,1,2
                // pass and 0,2 fail.
                for (int i = array_all_position.size() - 1; i > 0; i--) {
                    int sub = array_all_position.get(i) - array_all_position.get(i - 1);
                    if (sub <= 1) {
                        result = true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return result;
    }

}
