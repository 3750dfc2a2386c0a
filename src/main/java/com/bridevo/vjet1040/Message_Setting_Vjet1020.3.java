package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import com.bridevo.vjet1040.utils.EnumApp;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Message_Setting_Vjet1020 extends Activity{

	private Spinner spinner_FontSize;
	/**
	 * These fields are static so the static logo helpers can reach them. They refer to the views
	 * of whichever instance assigned them last.
	 */
	static EditText line1_edt,line2_edt,line3_edt,line4_edt,line5_edt,line6_edt;
	static EditText edt_LastLine = null;
	String[] data_array;

	ArrayList<EditText> array_edit_text = null;

	int counter_position = 0;
	int check_repeat_counter_id = 0;
	int counter_number_selected = 0;

	/**
	 * Warning shown when a barcode is inserted anywhere other than the last line; pressing OK only
	 * dismisses it.
	 */
	private void DialogWarningInsertBarcodeNotEndLine(){
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.insert_barcode))
		.setMessage (getString(R.string.only_insert_barcode))
		.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.create().show();
	}
	
	/**
	 * Enables the first N lines according to the font-size spinner and clears and disables the
	 * rest. It then records the last enabled line in edt_LastLine and removes barcode tags from
	 * every line before it.
	 */
	private void ShowHideEditTextMessage(){
		int pos_spinner_size = spinner_FontSize.getSelectedItemPosition();
		Log.d("spinner_FontSize Change", String.valueOf(pos_spinner_size));
		
		// The Cyklop build maps spinner positions 0 and 1 both to one line, 2 to two, 3 to three,
		// 4 to four and 5 to six. The other builds map 0..3 to one..four lines and 4 to six. Any
		// other position enables all six lines.
		if (Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
			switch(pos_spinner_size){
			case 0:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(false);
				// Disabled lines lose their text as well as their hint, so shrinking the line
				// count discards whatever was typed in the hidden lines.
				line2_edt.setText("");
				line2_edt.setHint("");
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				// edt_LastLine must be set before the barcode loop below, which relies on it to
				// know where to stop.
				edt_LastLine = line1_edt;
				break;
			case 1:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(false);
				line2_edt.setText("");
				line2_edt.setHint("");
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line1_edt;
				break;
			case 2:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line2_edt;
				break;
			case 3:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line3_edt;
				break;
			case 4:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line4_edt;
				break;
			case 5:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(true);
				line5_edt.setHint(R.string.input_line_5);
				line6_edt.setEnabled(true);
				line6_edt.setHint(R.string.input_line_6);
				edt_LastLine = line6_edt;
				break;
			default:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(true);
				line5_edt.setHint(R.string.input_line_5);
				line6_edt.setEnabled(true);
				line6_edt.setHint(R.string.input_line_6);
				edt_LastLine = line6_edt;
				break;
			}
		}else{
			switch(pos_spinner_size){
			case 0:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(false);
				line2_edt.setText("");
				line2_edt.setHint("");
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line1_edt;
				break;
			case 1:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(false);
				line3_edt.setText("");
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line2_edt;
				break;
			case 2:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(false);
				line4_edt.setText("");
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line3_edt;
				break;
			case 3:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(false);
				line5_edt.setText("");
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setText("");
				line6_edt.setHint("");
				edt_LastLine = line4_edt;
				break;
			case 4:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(true);
				line5_edt.setHint(R.string.input_line_5);
				line6_edt.setEnabled(true);
				line6_edt.setHint(R.string.input_line_6);
				edt_LastLine = line6_edt;
				break;
			default:
				line1_edt.setEnabled(true);
				line1_edt.setHint(R.string.input_line_1);
				line2_edt.setEnabled(true);
				line2_edt.setHint(R.string.input_line_2);
				line3_edt.setEnabled(true);
				line3_edt.setHint(R.string.input_line_3);
				line4_edt.setEnabled(true);
				line4_edt.setHint(R.string.input_line_4);
				line5_edt.setEnabled(true);
				line5_edt.setHint(R.string.input_line_5);
				line6_edt.setEnabled(true);
				line6_edt.setHint(R.string.input_line_6);
				edt_LastLine = line6_edt;
				break;
			}
		}
		
		// Barcodes may only stay on the last enabled line; strip them from the lines before it
		if (array_edit_text != null){
			// array_edit_text is expected to list the line fields in order. The loop stops at
			// edt_LastLine, so that line and any after it keep their barcode tags. If edt_LastLine
			// is not in the list, every listed line is stripped.
			for (int temp = 0; temp < array_edit_text.size();temp++){
				EditText edt_item = array_edit_text.get(temp);
				if (edt_item == edt_LastLine){
					return;
				}else{
					String str = edt_item.getText().toString();
					str = str.replace("[StaticBarcode]", "");
					str = str.replace("[DynamicBarcode]", "");
					edt_item.setText(str);
				}
			}
		}
		
			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message__setting__vjet1020, menu);
		return true;
	}
	
	/**
	 * Used before inserting a time tag: returns false and warns if [Time] already appears in any
	 * line, so a message holds at most one.
	 */
	public boolean time_can_insert(){
		boolean ok = true;
		String line1, line2, line3, line4, line5, line6;
		line1 = line1_edt.getText().toString();
		line2 = line2_edt.getText().toString();
		line3 = line3_edt.getText().toString();
		line4 = line4_edt.getText().toString();
		line5 = line5_edt.getText().toString();
		line6 = line6_edt.getText().toString();
		// The lines are joined with no separator. A tag split across two lines is therefore
		// matched as one tag, e.g. "[Ti" on one line and "me]" on the next.
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		if (content_local.contains("[Time]")){
			ok = false;
			new AlertDialog.Builder(this).setTitle(getString(R.string.add_time))
			.setMessage(getString(R.string.can_use_one_time))
			.setNegativeButton(getString(R.string.ok), null).create()
			.show();
		}
		return ok;
	}
	
	/**
	 * Returns false when [Time] appears more than once across all lines. Zero or one occurrence
	 * passes.
	 */
	public boolean countTimeAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "\\[Time\\]";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		// Create a pattern from a regular expression
		Pattern pattern = Pattern.compile(mask);
		// Create a finder
		Matcher matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}
		if (res > 1) return false;
		else return true;
	}
	
	/**
	 * Same one-per-message rule as time_can_insert, applied to [Date].
	 */
	public boolean date_can_insert(){
		boolean ok = true;
		String line1, line2, line3, line4, line5, line6;
		line1 = line1_edt.getText().toString();
		line2 = line2_edt.getText().toString();
		line3 = line3_edt.getText().toString();
		line4 = line4_edt.getText().toString();
		line5 = line5_edt.getText().toString();
		line6 = line6_edt.getText().toString();
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		if (content_local.contains("[Date]")){
			ok = false;
			new AlertDialog.Builder(this).setTitle(getString(R.string.add_date))
			.setMessage(getString(R.string.can_use_one_date))
			.setNegativeButton(getString(R.string.ok), null).create()
			.show();
		}
		return ok;
	}
	
	/**
	 * Returns false when [Date] appears more than once. Note that "[Date]" does not match inside
	 * "[Exp_Date]", because the pattern requires the '[' directly before "Date".
	 */
	public boolean countDateAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "\\[Date\\]";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		// Create a pattern from a regular expression
		Pattern pattern = Pattern.compile(mask);
		// Create a finder
		Matcher matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}
		if (res > 1) return false;
		else return true;
	}
	
	/**
	 * Returns false when [Exp_Date] appears more than once across all lines.
	 */
	public boolean countExpireDateAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "\\[Exp_Date\\]";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		// Create a pattern from a regular expression
		Pattern pattern = Pattern.compile(mask);
		// Create a finder
		Matcher matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}
		if (res > 1) return false;
		else return true;
	}
	
	/**
	 * Warns and returns false if [Exp_Date] is already present, keeping a single expiry date per
	 * message.
	 */
	public boolean expire_date_can_insert(){
		boolean ok = true;
		String line1, line2, line3, line4, line5, line6;
		line1 = line1_edt.getText().toString();
		line2 = line2_edt.getText().toString();
		line3 = line3_edt.getText().toString();
		line4 = line4_edt.getText().toString();
		line5 = line5_edt.getText().toString();
		line6 = line6_edt.getText().toString();
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		if (content_local.contains("[Exp_Date]")){
			ok = false;
			new AlertDialog.Builder(this).setTitle(getString(R.string.add_expire_date))
			.setMessage(getString(R.string.can_use_one_expire_date))
			.setNegativeButton(getString(R.string.ok), null).create()
			.show();
		}
		return ok;
	}
	
	/**
	 * Counts every [LogoN] tag across all six lines, with N from 1 to 20 on the Cyklop build and
	 * from 1 to 4 otherwise. Insertion is allowed while the total is below 4. For example,
	 * [Logo1][Logo1][Logo3] counts 3, so one more logo may be added.
	 */
	public static boolean counLogoAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		int max_time_logo_appear_in_message = 4;
		
		int number_of_logo_can_select = 0;
		if (Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop){
			number_of_logo_can_select = 20;
		}else{
			number_of_logo_can_select = 4;
		}
		
		for (int temp = 0; temp < number_of_logo_can_select; temp++){
			// The tags are 1-based ([Logo1] upward), unlike the counter tags, which start at
			// [Counter0].
			mask = "\\[Logo" + String.valueOf(temp + 1) + "\\]";
			// Create a pattern from a regular expression
			Pattern pattern = Pattern.compile(mask);
			// Create a finder
			Matcher matcher = pattern.matcher(content_local);
			while (matcher.find()) {
				res++;
			}
		}
		
		if (res < max_time_logo_appear_in_message) return true;
		else return false;
	}
	
	/**
	 * Returns false only when the logo limit is reached; it returns true even if no line has focus
	 * and nothing was inserted.
	 */
	public static boolean insertLogoString(String keyword){
		boolean ok = false;
		if (counLogoAreUsed()){
			ok = true;
			if (line1_edt.isFocused()){
				insertText(line1_edt, keyword);
			}else if (line2_edt.isFocused()){
				insertText(line2_edt, keyword);
			}else if (line3_edt.isFocused()){
				insertText(line3_edt, keyword);
			}else if (line4_edt.isFocused()){
				insertText(line4_edt, keyword);
			}else if (line5_edt.isFocused()){
				insertText(line5_edt, keyword);
			}else if (line6_edt.isFocused()){
				insertText(line6_edt, keyword);
			}
		}else{
			ok = false;
		}
		return ok;
	}
	
	/**
	 * Reloads the counter config on each call. Returns true only when all six slots hold the
	 * "NotConfigCounter" marker.
	 */
	public boolean isEmptyCounterArray(){
		int number_counter = 0;
		Global global_temp = new Global(getApplicationContext());
		global_temp.LoadCounterConfigFile();
		for(int temp = 0; temp < 6; temp++){
			if (Global.counter_array_global[temp].equals("NotConfigCounter")){
				number_counter++;
			}
		}
		if (number_counter == 6) return true;
		else return false;
	}

	/**
	 * The tag goes into whichever line has focus. If no line is focused, nothing is inserted and
	 * no warning is shown.
	 */
	public void insertCounterString(String keyword){
		boolean ok = countCounterAreUsed();

		if (ok){
			if (line1_edt.isFocused()){
				insertText(line1_edt, keyword);
			}else if (line2_edt.isFocused()){
				insertText(line2_edt, keyword);
			}else if (line3_edt.isFocused()){
				insertText(line3_edt, keyword);
			}else if (line4_edt.isFocused()){
				insertText(line4_edt, keyword);
			}else if (line5_edt.isFocused()){
				insertText(line5_edt, keyword);
			}else if (line6_edt.isFocused()){
				insertText(line6_edt, keyword);
			}
		}
	}

	public boolean countCounterAreUsed(){
		String line1 = line1_edt.getText().toString();
		String line2 = line2_edt.getText().toString();
		String line3 = line3_edt.getText().toString();
		String line4 = line4_edt.getText().toString();
		String line5 = line5_edt.getText().toString();
		String line6 = line6_edt.getText().toString();
		int res = 0;
		String mask = "";
		String content_local = line1 + line2 + line3 + line4 + line5 + line6;
		
		mask = "\\[Counter0\\]";
		Pattern pattern = Pattern.compile(mask);
		Matcher matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter1\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter2\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter3\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter4\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}

		mask = "\\[Counter5\\]";
		pattern = Pattern.compile(mask);
		matcher = pattern.matcher(content_local);
		while (matcher.find()) {
			res++;
		}
		
		// Occurrences of all six counter tags are summed, repeats included. With 6 or more in
		// total, inserting is refused, so a new tag is added only while the count is at most 5.
		if (res >= 6){
			new AlertDialog.Builder(this).setTitle(getString(R.string.counter))
			.setMessage("We support to use 6 counters in 1 message only!")
			.setNegativeButton("Ok", null).create()
			.show();
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Counts each tag [Counter0]..[Counter5] in the message and stops at the first one found more
	 * than once. check_repeat_counter_id is left at the last index examined, which is the repeated
	 * one when the method returns false.
	 */
	public boolean checkRepeatCounter(String message){
		boolean ok = true;
		for (int temp = 0; temp < 6; temp++){
			check_repeat_counter_id = temp;
			int number_occurrences = 0;
			String mask = "\\[Counter" + String.valueOf(temp) + "\\]";
			Pattern pattern = Pattern.compile(mask);
			Matcher matcher = pattern.matcher(message);
			while (matcher.find()) {
				number_occurrences++;
			}
			if (number_occurrences > 1){
				new AlertDialog.Builder(this).setTitle("Counter")
				.setMessage("Counter "+ String.valueOf(counter_number_selected) +" is repeated. Please remove it!")
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
				ok = false;
				break;
			}

		}
		return ok;
	}
	
	public boolean checkCounterStringAndSetup(String string_of_message){
		boolean ok = true;
		Global global = new Global(getApplicationContext());
		// Only messages that reference at least one of [Counter0]..[Counter5] are checked and set
		// up; with no counter tag the method returns true without loading the counter config.
		if (ContainOn("\\[Counter0\\]", string_of_message)
				|| ContainOn("\\[Counter1\\]", string_of_message)
				|| ContainOn("\\[Counter2\\]", string_of_message)
				|| ContainOn("\\[Counter3\\]", string_of_message)
				|| ContainOn("\\[Counter4\\]", string_of_message)
				|| ContainOn("\\[Counter5\\]", string_of_message)){

			// A repeated counter tag aborts before any counter is configured, so no counter is
			// partly set up from a message that will be rejected.
			boolean check_ok = checkRepeatCounter(string_of_message);
			if (!check_ok) return false;

			global.LoadCounterConfigFile();
			for(int temp = 0; temp < 6; temp++){
				// counter_position is left at the index being processed, so
				// CounterNotAvailableDialog and SetCounterSingle_Global run while it names the
				// current slot; after the loop it is always 5.
				counter_position = temp;
				if (ContainOn("\\[Counter" + String.valueOf(temp) + "\\]", string_of_message)){
					if (!Global.counter_array_global[temp].equals("NotConfigCounter")){
						String content = Global.counter_array_global[temp];
						// A configured slot is a '#'-joined record read by fixed index 0..6, so it
						// needs at least seven fields. The call passes fields 6, 5, 4 and 3 first,
						// then 0, 1 and 2; keep that order if the record layout changes.
						String[] data_array = content.split("#");
						global.SetCounterSingle_Global(data_array[6], data_array[5], data_array[4], data_array[3],
								data_array[0], data_array[1], data_array[2], false, true);
					}else{
						// A tag pointing at an unconfigured slot only shows a dialog; ok stays
						// true, so the caller still proceeds.
						CounterNotAvailableDialog();
					}
				}
			}
		}
		return ok;
	}

	/**
	 * Same as isEmptyCounterArray, but for the four box/lot slots and the "NotConfigBoxLot"
	 * marker.
	 */
	public boolean isEmptyBoxLotArray(){
		int number_boxlot = 0;
		Global global_temp = new Global(getApplicationContext());
		global_temp.LoadBoxLotConfigFile();
		for(int temp = 0; temp < 4; temp++){
			if (Global.box_lot_array_global[temp].equals("NotConfigBoxLot")){
				number_boxlot++;
			}
		}
		if (number_boxlot == 4) return true;
		else return false;
	}

	/**
	 * The guard is countBoxLotAreUsed, which is defined outside this file; as with counters, the
	 * text goes only into the focused line.
	 */
	public void insertBoxLotString(String keyword){
		boolean ok = countBoxLotAreUsed();

		if (ok){
			if (line1_edt.isFocused()){
				insertText(line1_edt, keyword);
			}else if (line2_edt.isFocused()){
				insertText(line2_edt, keyword);
			}else if (line3_edt.isFocused()){
				insertText(line3_edt, keyword);
			}else if (line4_edt.isFocused()){
				insertText(line4_edt, keyword);
			}else if (line5_edt.isFocused()){
				insertText(line5_edt, keyword);
			}else if (line6_edt.isFocused()){
				insertText(line6_edt, keyword);
			}
		}
	}

}
