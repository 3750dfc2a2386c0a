package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;
import com.bridevo.vjet1040.utils.EnumApp;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Message_Setting_Vjet1020 extends Activity {
	static EditText line1_edt;
	static EditText line2_edt;
	static EditText line3_edt;
	static EditText line4_edt;
	static EditText line5_edt;
	static EditText line6_edt;
	int shift_code_id = 0;
	int FONT_TYPE_INDEX = 0;

	/**
	 * Counts the four box/lot marker halves across all six lines. One complete "[BL01:C1 ...
	 * BL01:C2]" counts 2, so adding a full BL02 pair reaches 4, which shows the dialog and returns
	 * false.
	 */
	public boolean countBoxLotAreUsed() {
		int count_box_lot = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[BL01\\:C1");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("BL01\\:C2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("\\[BL02\\:C1");
		matcher = pattern.matcher(string_of_message);
		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("BL02\\:C2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			count_box_lot++;
		}
		Log.d(Global.LOG, "How many BoxLot in message? It's appear: "
				+ count_box_lot);
		if (count_box_lot >= 4) {
			new AlertDialog.Builder(this).setTitle("Box/Lot")
					.setMessage("We support 4 counters inside 2 BoxLots only!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
		return true;
	}

	/**
	 * Counts the same four marker halves as countBoxLotAreUsed, but in the given text and with no
	 * dialog. Overlapping matches are not counted because find() resumes after each match.
	 */
	public int countHowManyBoxLot(String message) {
		int count_box_lot = 0;
		String string_of_message = message;
		Pattern pattern = Pattern.compile("\\[BL01\\:C1");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("BL01\\:C2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("\\[BL02\\:C1");
		matcher = pattern.matcher(string_of_message);
		while (matcher.find()) {
			count_box_lot++;
		}
		pattern = Pattern.compile("BL02\\:C2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			count_box_lot++;
		}
		return count_box_lot;
	}

	/**
	 * Returns true when the message has no box/lot markers. It is accepted only if some BL0n pair
	 * has both its opening "[BL0n:C1" and closing "BL0n:C2]" and the total marker count is even.
	 * For example, "[BL01:C1" twice with "BL01:C2]" once counts 3 and is rejected.
	 */
	public boolean checkBoxLotAndSetup(String string_of_message) {
		String[] box_array = null;
		String[] lot_array = null;
		if (!ContainOn("\\[BL01\\:C1", string_of_message) && !ContainOn("BL01\\:C2\\]", string_of_message) && !ContainOn("\\[BL02\\:C1", string_of_message) && !ContainOn("BL02\\:C2\\]", string_of_message)) {
			return true;
		} else if ((ContainOn("\\[BL01\\:C1", string_of_message) && ContainOn("BL01\\:C2\\]", string_of_message)) || (ContainOn("\\[BL02\\:C1", string_of_message) && ContainOn("BL02\\:C2\\]", string_of_message))) {
			int box_lot_count = countHowManyBoxLot(string_of_message);
			if (box_lot_count % 2 != 0) {
				new AlertDialog.Builder(this).setTitle("Box/Lot").setMessage("Invalid boxlot setting. Please check it again!")
						.setNegativeButton("Ok", null).create().show();
				return false;
			} else {
				Global global = new Global(getApplicationContext());
				global.LoadBoxLotConfigFile();
				for (int counter_id = 1; counter_id <= 2; counter_id++) {
					if (ContainOn("\\[BL0" + String.valueOf(counter_id) + "\\:C1", string_of_message) && ContainOn("BL0" + String.valueOf(counter_id) + "\\:C2\\]", string_of_message)) {
							if (counter_id == 1) {
								// Each box/lot pair reads two config entries: BL01 uses entries 0
								// and 1, and BL02 uses entries 2 and 3. Each entry is split on
								// '#'.
								box_array = Global.box_lot_array_global[0].split("#"); // counter 1
								lot_array = Global.box_lot_array_global[1].split("#"); // counter 2
							} else if (counter_id == 2) {
								box_array = Global.box_lot_array_global[2].split("#"); // counter 3
								lot_array = Global.box_lot_array_global[3].split("#"); // counter 4
							}
						// box_array needs at least 7 fields and lot_array at least 6. Field 6 must
						// parse as an integer, or Integer.valueOf throws.
						global.SetBoxLot_Global(Integer.valueOf(box_array[6]), box_array[5], box_array[4], box_array[3],
								box_array[0], box_array[1], box_array[2], lot_array[5], lot_array[4], lot_array[3], lot_array[0], lot_array[1],
								lot_array[2], false, true);
					}
				}
				return true;
			}
		} else {
			new AlertDialog.Builder(this).setTitle("Box/Lot")
					.setMessage("Invalid boxlot setting. Please check it again!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
	}

	/**
	 * Three or more shift code markers in total, counted across all six lines, block a further
	 * insert.
	 */
	public static boolean countShiftCodeAreUsed() {
		int countShiftCode = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[S\\.Code0\\]");
		Matcher matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			countShiftCode++;
		}

		pattern = Pattern.compile("\\[S\\.Code1\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			countShiftCode++;
		}
		pattern = Pattern.compile("\\[S\\.Code2\\]");
		matcher = pattern.matcher(string_of_message);

		while (matcher.find()) {
			countShiftCode++;
		}
		Log.d(Global.LOG, "How many Shiftcode in message? It's appear: "
				+ countShiftCode);
		if (countShiftCode >= 3)
			return false;
		return true;
	}

	/**
	 * Inserts only into the focused line. If no line has focus, nothing is inserted, but the
	 * method still returns true whenever the count check passes.
	 */
	public static boolean insertShiftCodeString(String string) {
		if(countShiftCodeAreUsed() == true){
			if (line1_edt.isFocused())
			insertText(line1_edt, string);
			
			else if (line2_edt.isFocused())
			insertText(line2_edt, string);
			
			else if (line3_edt.isFocused())
			insertText(line3_edt, string);
			
			else if (line4_edt.isFocused())
			insertText(line4_edt, string);
			
			else if (line5_edt.isFocused())
			insertText(line5_edt, string);
			
			else if (line6_edt.isFocused())
			insertText(line6_edt, string);
			return true;
		} else
			return false;
	}

	/**
	 * Rejects the message when any one of S.Code0, S.Code1 or S.Code2 appears more than once. The
	 * first such index is kept in shift_code_id and shown in the dialog.
	 */
	public boolean checkRepeatShiftCode(String message) {
		int count_shiftcode_in_message = 0;
		for (int i = 0; i < 3; i++) {
			count_shiftcode_in_message = 0;
			Pattern pattern = Pattern.compile("\\[S\\.Code" + String.valueOf(i) + "\\]");
			Matcher  matcher = pattern.matcher(message);
			while (matcher.find()) {
				count_shiftcode_in_message++;
			}
			if (count_shiftcode_in_message > 1) {
				shift_code_id = i;
				new AlertDialog.Builder(this).setTitle("Shift Code")
						.setMessage("[S.Code " + shift_code_id+ "] is repeated in our message. Please remove it!")
						.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {		           
							}
						  }).create().show();
				return false;
			}
		}
		return true;
	}

	public boolean checkShiftCodeAndSetup(String string_of_message) {
		if ((ContainOn("\\[S\\.Code0\\]", string_of_message))
				|| ContainOn("\\[S\\.Code1\\]", string_of_message)
				|| ContainOn("\\[S\\.Code2\\]", string_of_message)) {
			// These slots are declared outside the loop. When a later shift code has fewer or
			// malformed slots, the values left by an earlier shift code in the same call are
			// passed on again.
			String s_code_1, s_hour_1, s_min_1;
			String s_code_2, s_hour_2, s_min_2;
			String s_code_3, s_hour_3, s_min_3;
			String s_code_4, s_hour_4, s_min_4;
			String s_code_5, s_hour_5, s_min_5;
			s_code_1 = s_hour_1 = s_min_1 = "";
			s_code_2 = s_hour_2 = s_min_2 = "";
			s_code_3 = s_hour_3 = s_min_3 = "";
			s_code_4 = s_hour_4 = s_min_4 = "";
			s_code_5 = s_hour_5 = s_min_5 = "";
			if(checkRepeatShiftCode(string_of_message) == false)
				return false;
			Global global = new Global(getApplicationContext());
			global.LoadShiftCodeFromAppConfig();
			for (int count = 0; count < 3; count++) {
				if (ContainOn("\\[S\\.Code" + String.valueOf(count) + "\\]", string_of_message)) {
					// up to 5 shift codes, each "code-hour-min"
					String[] temp_shiftcode_array = Global.shift_code_array_global[count].split(":");
					if (temp_shiftcode_array.length >= 1 && !temp_shiftcode_array[0].equals("")){
						String[] temp = temp_shiftcode_array[0].split("-");
						if (temp.length == 3) {
							s_code_1 = temp[0];
							s_hour_1 = temp[1];
							s_min_1 = temp[2];
						}
					}
					if (temp_shiftcode_array.length >= 2 && !temp_shiftcode_array[1].equals("")) {
						String[] temp = temp_shiftcode_array[1].split("-");
						if (temp.length == 3) {
							s_code_2 = temp[0];
							s_hour_2 = temp[1];
							s_min_2 = temp[2];
						}
					}
					if (temp_shiftcode_array.length >= 3 && !temp_shiftcode_array[2].equals("")) {
						String[] temp = temp_shiftcode_array[2].split("-");
						if (temp.length == 3) {
							s_code_3 = temp[0];
							s_hour_3 = temp[1];
							s_min_3 = temp[2];
						}
					}
					if (temp_shiftcode_array.length >= 4 && !temp_shiftcode_array[3].equals("")) {
						String[] temp = temp_shiftcode_array[3].split("-");
						if (temp.length == 3) {
							s_code_4 = temp[0];
							s_hour_4 = temp[1];
							s_min_4 = temp[2];
						}
					}
					// The fifth slot is read only when there are exactly 5 parts, so an entry with
					// 6 or more parts loses its fifth slot.
					if (temp_shiftcode_array.length == 5 && !temp_shiftcode_array[4].equals("")) {
						String[] temp = temp_shiftcode_array[4].split("-");
						if (temp.length == 3) {
							s_code_5 = temp[0];
							s_hour_5 = temp[1];
							s_min_5 = temp[2];
						}
					}
					Log.d(Global.LOG, "Re-setup Shift code " + String.valueOf(count));
					global.SetShiftCode_Global(count, s_code_1, s_hour_1, s_min_1, s_code_2,
							s_hour_2, s_min_2, s_code_3, s_hour_3, s_min_3,
							s_code_4, s_hour_4, s_min_4, s_code_5,
							s_hour_5, s_min_5, false, true);
					// Each shift code that gets set up adds a 0.2 wait before the next one.
					Global.wait_a_moment(0.2f);
				}
			}
		}
		return true;
	}

	public boolean barcode_can_insert() {
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		// Any existing static or dynamic barcode marker blocks inserting another, so a message
		// holds at most one.
		if (ContainOn("\\[StaticBarcode\\]", string_of_message) || ContainOn("\\[DynamicBarcode\\]", string_of_message)) {
			new AlertDialog.Builder(this).setTitle("Barcode")
					.setMessage("Only one barcode can insert to message!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
		return true;
	}

	public void insertBarcodeString(String string) {
		if(barcode_can_insert() == true){
			if (line1_edt.isFocused())
			insertText(line1_edt, string);
			
			else if (line2_edt.isFocused())
			insertText(line2_edt, string);
			
			else if (line3_edt.isFocused())
			insertText(line3_edt, string);
			
			else if (line4_edt.isFocused())
			insertText(line4_edt, string);
			
			else if (line5_edt.isFocused())
			insertText(line5_edt, string);
			
			else if (line6_edt.isFocused())
			insertText(line6_edt, string);
		}
	}

	public void checkBarcodeAndResetup(String string_of_message) {
		Global global = new Global(getApplicationContext());
		// Static takes precedence, so if both markers are present only the static barcode is set
		// up. Its setting needs 5 '#' fields, with fields 1 to 4 integers.
		if (ContainOn("\\[StaticBarcode\\]", string_of_message)) {
			String mySetting = global.read_value_from_appconfig_file("static_barcode");
			if (!mySetting.equals("")) {
				String[] temp = mySetting.split("#");
				Log.d(Global.LOG, "Re-Setup static barcode");
				global.SetStaticBarcode_Global(Integer.valueOf(temp[1]),
						Integer.valueOf(temp[2]), Integer.valueOf(temp[3]),
						Integer.valueOf(temp[4]), temp[0], false, true);
			}
		} else if (ContainOn("\\[DynamicBarcode\\]", string_of_message)) {
			String dynamic_setting = global.read_value_from_appconfig_file("dynamic_barcode");
			if (!dynamic_setting.equals("")) {
				String[] temp = dynamic_setting.split("#");
				Log.d(Global.LOG, "Re-Setup dynamic barcode");
				// The dynamic setting needs 12 '#' fields, and fields 8 to 11 must parse as
				// integers.
				global.SetDynamicBarcode_Global(temp[0], temp[1], temp[2], temp[3], temp[4], temp[5], temp[6], temp[7],
						Integer.valueOf(temp[8]), Integer.valueOf(temp[9]), Integer.valueOf(temp[10]), Integer.valueOf(temp[11]), 
						false, true);
			} else {
				Log.d(Global.LOG, "Re-Setup dynamic barcode. Fail with data empty");
			}	
		}

	}

	// true if the regex small_string matches anywhere in mother_string
	public boolean ContainOn(String small_string, String mother_string) {
		int count = 0;
		Pattern pattern = Pattern.compile(small_string);
		Matcher  matcher = pattern.matcher(mother_string);
		while (matcher.find()) {
			count++;
		}
		if (count < 1)
			return false;
		return true;
	}

	/**
	 * A selection of -1, meaning no cursor, is clamped to 0. Taking min and max handles a
	 * selection made right to left, and any selected text is replaced.
	 */
	public static void insertText(EditText myEditText, String text_insert) {
		int start = Math.max(myEditText.getSelectionStart(), 0);
		int end = Math.max(myEditText.getSelectionEnd(), 0);
		myEditText.getText().replace(Math.min(start, end),
				Math.max(start, end), text_insert, 0, text_insert.length());
	}

	/**
	 * The steps run in this order: the opening command, a 3.0 wait, checks and re-setup of each
	 * variable kind, replacement of markers with short codes, the message itself, a 1.5 wait, then
	 * the closing command. Any early return skips the closing command.
	 */
	public boolean sendAllOfMessage(String messages) {
		if (!Send_UDP_Command.send_message("^1R01CS0" + (char) 0) ) {	
			return false;
		}
		Global.wait_a_moment(3.0f);
		Global global = new Global(getApplicationContext());
		String time_need_replace = "\\[Time\\]";
		String expdate_need_replace = "\\[Exp_Date\\]";
		String date_need_replace = "\\[Date\\]";
		String msg = "^1M01CS" + messages + (char) 0;
		// A failed send stops the method only when Global.isPrinter1030 is set; otherwise it
		// carries on.
		if (!Send_UDP_Command.send_message("#NOBEEP#"+ (char) 0) && Global.isPrinter1030) {
			process_cannot_send_command_via_bluetooth();
			return false;
		}
		if (!countTimeAreUsed()) {
			Log.d(Global.LOG, "Time invalid ! Return.");
			new AlertDialog.Builder(this).setTitle("Add time")
					.setMessage("We can use one time variable only!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}

		// The check runs on msg, which still has the bracketed markers. Setup therefore has to
		// happen before the replacement steps below.
		if (ContainOn(time_need_replace, msg)) {
			String timeformat = global.read_value_from_appconfig_file("time_format");
			if (!timeformat.equals("")) {
				Log.d(Global.LOG, "Resetup time format !");
				global.set_time_format_global(timeformat);
				Global.wait_a_moment(0.5f);
			}
		}

		if (!countDateAreUsed()) {
			Log.d(Global.LOG, "Date invalid ! Return.");
			new AlertDialog.Builder(this).setTitle("Add date")
					.setMessage("We can use one date variable only!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
		// date
		if (ContainOn(date_need_replace, msg)) {
			String dateformat = global.read_value_from_appconfig_file("date_format");
			if (!dateformat.equals("")) {
				Log.d(Global.LOG, "Resetup date format ! Format: " + dateformat);
				global.set_date_format_global(dateformat);
				Global.wait_a_moment(0.2f);
			}
		}

		// expire date
		if (!countExpireDateAreUsed()) {
			Log.d(Global.LOG, "Expire date invalid ! Return.");
			new AlertDialog.Builder(this).setTitle("Add expire date")
					.setMessage("We can use one expire date variable only!")
					.setNegativeButton("Ok", null).create().show();
			return false;
		}
		if (ContainOn(expdate_need_replace, msg)) {
			String expdateformat = global.read_value_from_appconfig_file("expiredate_format");
			if (!expdateformat.equals("")){
				Log.d(Global.LOG, "Resetup expire date format. Format");
				global.set_expire_date_format_global(expdateformat);
				Global.wait_a_moment(0.2f);
			}
		}
		// resetup Counter
		if (!checkCounterStringAndSetup(msg)) {
			Log.d(Global.LOG, "Counter resetup fail! Return.");
			return false;
		}

		// resetup box_lot
		if (!checkBoxLotAndSetup(msg)) {
			Log.d(Global.LOG, "Boxlot resetup fail! Return.");
			return false;
		}

		// resetup shiftcode
		if (!checkShiftCodeAndSetup(msg)) {
			Log.d(Global.LOG, "Shiftcode resetup fail! Return.");
			return false;
		}

		// resetup barcode
		checkBarcodeAndResetup(msg);

		// if ok we continue on next step
		String messages_final = msg;
		// The ContainOn checks use regex forms, but replacement uses the literal String.replace,
		// which changes every occurrence.
		if (ContainOn(time_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Time]", "`T`");
		}
		if (ContainOn(date_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Date]", "`D`");
		}
		if (ContainOn(expdate_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Exp_Date]", "`E`");
		}
		// Box/lot halves are replaced separately, so "[BL01:C1" becomes `B00` and "BL01:C2]"
		// becomes `B01`, keeping whatever text lies between them.
		if (ContainOn("\\[BL01:C1", messages_final)) {
			messages_final = messages_final.replace("[BL01:C1", "`B00`");
		}
		if (ContainOn("BL01:C2\\]", messages_final)) {
			messages_final = messages_final.replace("BL01:C2]", "`B01`");
		}
		if (ContainOn("\\[BL02:C1", messages_final)) {
			messages_final = messages_final.replace("[BL02:C1", "`B02`");
		}
		if (ContainOn("BL02:C2\\]", messages_final)) {
			messages_final = messages_final.replace("BL02:C2]", "`B03`");
		}
		if (ContainOn("\\[StaticBarcode\\]", messages_final)) {
			messages_final = messages_final.replace("[StaticBarcode]", "`R`");
		}
		// Both barcode kinds map to the same code `R`.
		if (ContainOn("\\[DynamicBarcode\\]", messages_final)) {
			messages_final = messages_final.replace("[DynamicBarcode]", "`R`");
		}
		if (ContainOn("\\[S\\.Code0\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code0]", "`S0`");
		}
		if (ContainOn("\\[S\\.Code1\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code1]", "`S1`");
		}
		if (ContainOn("\\[S\\.Code2\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code2]", "`S2`");
		}
		// Logo markers are 1-based, while their codes are 0-based. For example, [Logo1] becomes
		// `L0` and [Logo4] becomes `L3`. The Cyklop build accepts up to [Logo20].
		int number_of_logo = 4;
		if (Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop) {
			number_of_logo = 20;
		}
		for(int logo = 0; logo < number_of_logo; logo++)
		{
			String key_word = "[Logo"+(logo+1)+"]";
			if(messages_final.contains(key_word))
			{
				messages_final = messages_final.replace(key_word, "`L"+logo+"`");
			}
		}
		
		if (ContainOn("\\[Counter0\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter0]", "`C0`");
		}
		if (ContainOn("\\[Counter1\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter1]", "`C1`");
		}
		if (ContainOn("\\[Counter2\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter2]", "`C2`");
		}
		if (ContainOn("\\[Counter3\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter3]", "`C3`");
		}
		if (ContainOn("\\[Counter4\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter4]", "`C4`");
		}
		if (ContainOn("\\[Counter5\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter5]", "`C5`");
		}

		Log.d(Global.LOG, "Message original: " + messages_final);
		// Upper-casing runs after all replacements, so it also applies to the inserted codes and
		// the command prefix.
		if (FONT_TYPE_INDEX == 1) {
			messages_final = messages_final.toUpperCase();
		}
		Log.d(Global.LOG, "Message after convert: " +  messages_final);
		// send to printer
		if (!Send_UDP_Command.send_message(messages_final) && Global.isPrinter1030) {
			process_cannot_send_command_via_bluetooth();
			return false;
		}
		Global.wait_a_moment(1.5f);
		if (!Send_UDP_Command.send_message("^1R01CS1" + (char) 0) && Global.isPrinter1030) {
			process_cannot_send_command_via_bluetooth();
			return false;
		}
		Log.d(Global.LOG, "Send message to printer completed!");
		return true;
	} // end function sendAllOfMessage

	/**
	 * Each call appends to recentMessagesVersion2.txt with no separator added, so the caller
	 * supplies any line break. A failed create is logged, and the write is still attempted.
	 */
	void saveRecentMessages(String recentMessage) {
		// call the Environment class to get access to SD card.
		File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/");
		File myFile = new File(sdCard, "recentMessagesVersion2.txt");
		BufferedWriter bw;
		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
			} catch (IOException e) {
				Log.d(Global.LOG, "[Error]: Cannot create recent messages file!");
				Mylan_Main_Activity.write_log("[Error]: Cannot create recent messages file!" + e);
			}
		}
		try {
			Log.d(Global.LOG, "Write append to file recent messages!");
			bw = new BufferedWriter(new FileWriter(myFile, true));
			bw.write(recentMessage);
			bw.close();
		} catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: Cannot write to recent messages file!" + e);
		}
	}
	
}
