/*
 * Edits up to five shift codes, each a code with an hour and a minute, and applies them to a
 * printer in one of two ways chosen by the static flag Global.isPrinters1000. When the flag is
 * set, the Set button validates the fields and shows warnings, replaces empty slots with a "`"
 * 23:59 filler, sorts the slots by time, and sends one "^1J01CS" command through Send_UDP_Command.
 * Otherwise three radio buttons pick one of three stored sets from Global.shift_code_array_global,
 * the fields are loaded from and saved back to that set through Global, and a "[S.Code<n>]" tag is
 * passed to Message_Setting_Vjet1020. Validation state lives in instance fields, so it carries
 * over from one click to the next.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class Shift_Code_Activity extends Activity {
	
	public static String PREFS_NAME = "SaveShiftCode";
	EditText code_1, code_2, code_3, code_4, code_5;
	EditText time_code_1_hour, time_code_2_hour, time_code_3_hour, time_code_4_hour, time_code_5_hour;
	EditText time_code_1_min, time_code_2_min, time_code_3_min, time_code_4_min, time_code_5_min;
	
	/**
	 * Four parallel flag arrays, indexed 0 to 4 by slot (slot 1 is index 0), filled on each Set
	 * click in the isPrinters1000 path and then scanned to build the hour and minute warning
	 * texts.
	 */
	public boolean hourFailArrayEmpty [] = new boolean [5];
	public boolean hourFailArrayGreater23 [] = new boolean [5];
	public boolean minuteFailArrayEmpty [] = new boolean [5];
	public boolean minuteFailArrayGreater59 [] = new boolean [5];
	
	/**
	 * One entry per slot in the form code + "HH:mm", for example "A06:00", or "`23:59" for an
	 * empty slot; it is sorted in place before the command is built.
	 */
	String codeArray [] = new String [5];
	
	/**
	 * Result of the isPrinters1000 validation; only the hour check resets it to true (when no hour
	 * warning is found), and every later check can only set it to false.
	 */
	public boolean dataNoError = true;
	
	//add 3 Shift code, in to affect to Vjet 1020 printer
	int shift_code_number_selected = 0;

    /**
     * Finds all fifteen input fields, wires the three radio listeners and the Set button, and in
     * the non-isPrinters1000 mode fills the fields from stored set 0 before the user sees them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shift_code_layout);
        // Keeps the soft keyboard closed when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        code_1 = (EditText) findViewById (R.id.code_1);
        code_2 = (EditText) findViewById (R.id.code_2);
        code_3 = (EditText) findViewById (R.id.code_3);
        code_4 = (EditText) findViewById (R.id.code_4);
        code_5 = (EditText) findViewById (R.id.code_5);
        
        time_code_1_hour = (EditText) findViewById (R.id.time_code_1_hour);
        time_code_2_hour = (EditText) findViewById (R.id.time_code_2_hour);
        time_code_3_hour = (EditText) findViewById (R.id.time_code_3_hour);
        time_code_4_hour = (EditText) findViewById (R.id.time_code_4_hour);
        time_code_5_hour = (EditText) findViewById (R.id.time_code_5_hour);
        
        time_code_1_min = (EditText) findViewById (R.id.time_code_1_min);
        time_code_2_min = (EditText) findViewById (R.id.time_code_2_min);
        time_code_3_min = (EditText) findViewById (R.id.time_code_3_min);
        time_code_4_min = (EditText) findViewById (R.id.time_code_4_min);
        time_code_5_min = (EditText) findViewById (R.id.time_code_5_min);
        
        Button set_shift_code = (Button) findViewById (R.id.set_shift_code);
        
        final TextView waring_hour = (TextView) findViewById (R.id.warning_for_user_hour);
        final TextView waring_minute = (TextView) findViewById (R.id.warning_for_user_min);
        
        // Built on the application context; the same instance is captured by the slot 2 listener
        // and the Set handler to load and save the stored sets.
        final Global global = new Global(getApplicationContext());
        
        //add 3 Shift code, in to affect to Vjet 1020 printer
        final RadioButton scode0_radiobtn = (RadioButton) findViewById(R.id.shiftcode0_radiobtn);
        final RadioButton scode1_radiobtn = (RadioButton) findViewById(R.id.shiftcode1_radiobtn);
        final RadioButton scode2_radiobtn = (RadioButton) findViewById(R.id.shiftcode2_radiobtn);
        
        // Only this mode uses the radio buttons and the stored sets; in the isPrinters1000 mode
        // the fields start as laid out and codes have no length limit.
        if(!Global.isPrinters1000){
        	// Caps each code at two characters in this mode; hours and minutes keep whatever
        	// limits the layout gives them.
        	code_1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        	code_2.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        	code_3.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        	code_4.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        	code_5.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        	
        	scode0_radiobtn.setEnabled(true);
        	scode1_radiobtn.setEnabled(true);
        	scode2_radiobtn.setEnabled(true);
        	
        	// Loads the stored sets into Global.shift_code_array_global before index 0 is read, so
        	// the first display shows the saved data and not an earlier copy.
        	global.LoadShiftCodeFromAppConfig();
        	shift_code_number_selected = 0;
        	String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected]; 
        	
        	ReloadAllOfEditTextCodeHourMinute(getshitcodeselected);
        }
        
        // onCheckedChanged fires for the button being unchecked as well as the one being checked,
        // so the isChecked guard lets only the newly selected button repopulate the fields.
        scode0_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        	@Override
        	public void onCheckedChanged(CompoundButton buttonView,
        			boolean isChecked) {
        		if(scode0_radiobtn.isChecked()) {
        			shift_code_number_selected = 0;
        			//HERE WE DISPLAY ALL OF SHIFTCODE IN DISPLAY 
        			String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected];  
        			// An empty string or the "NotConfigShiftCode" marker means the set was never
        			// configured, and all fifteen fields are cleared in the else branch.
        			if (getshitcodeselected.length() > 0 && !getshitcodeselected.equals("NotConfigShiftCode")) {
        				Log.d (Global.LOG, "Shift code selected " + String.valueOf(shift_code_number_selected) + ": " +  getshitcodeselected);

        				// The stored set holds five entries separated by ":", each as
        				// "code-hour-minute", for example "A-06-00:B-14-00:NULL:NULL:NULL"; this
        				// code reads indexes 0 to 4, so five entries are expected.
        				String [] array_of_code = getshitcodeselected.split(":");

        				// An entry of "NULL" or "" marks an unused slot and clears that slot's
        				// three fields; otherwise "A-06-00" splits into code "A", hour "06",
        				// minute "00".
        				if (array_of_code [0].length() > 0 && !array_of_code [0].equals("NULL")) {
        					String [] codedata = array_of_code [0].split("-");
        					code_1.setText(codedata [0]);
        					time_code_1_hour.setText(codedata [1]);
        					time_code_1_min.setText(codedata [2]);
        				} else {
        					code_1.setText("");
        					time_code_1_hour.setText("");
        					time_code_1_min.setText("");
        				}

        				if (array_of_code [1].length() > 0 && !array_of_code [1].equals("NULL")) {
        					String [] codedata = array_of_code [1].split("-");
        					code_2.setText(codedata [0]);
        					time_code_2_hour.setText(codedata [1]);
        					time_code_2_min.setText(codedata [2]);
        				} else {
        					code_2.setText("");
        					time_code_2_hour.setText("");
        					time_code_2_min.setText("");
        				}

        				if (array_of_code [2].length() > 0 && !array_of_code [2].equals("NULL")) {
        					String [] codedata = array_of_code [2].split("-");
        					code_3.setText(codedata [0]);
        					time_code_3_hour.setText(codedata [1]);
        					time_code_3_min.setText(codedata [2]);
        				} else {
        					code_3.setText("");
        					time_code_3_hour.setText("");
        					time_code_3_min.setText("");
        				}

        				if (array_of_code [3].length() > 0 && !array_of_code [3].equals("NULL")) {
        					String [] codedata = array_of_code [3].split("-");
        					code_4.setText(codedata [0]);
        					time_code_4_hour.setText(codedata [1]);
        					time_code_4_min.setText(codedata [2]);
        				} else {
        					code_4.setText("");
        					time_code_4_hour.setText("");
        					time_code_4_min.setText("");
        				}

        				if (array_of_code [4].length() > 0 && !array_of_code [4].equals("NULL")) {
        					String [] codedata = array_of_code [4].split("-");
        					code_5.setText(codedata [0]);
        					time_code_5_hour.setText(codedata [1]);
        					time_code_5_min.setText(codedata [2]);
        				} else {
        					code_5.setText("");
        					time_code_5_hour.setText("");
        					time_code_5_min.setText("");
        				}
        			}else {
        				code_1.setText("");
        				time_code_1_hour.setText("");
        				time_code_1_min.setText("");

        				code_2.setText("");
        				time_code_2_hour.setText("");
        				time_code_2_min.setText("");

        				code_3.setText("");
        				time_code_3_hour.setText("");
        				time_code_3_min.setText("");

        				code_4.setText("");
        				time_code_4_hour.setText("");
        				time_code_4_min.setText("");

        				code_5.setText("");
        				time_code_5_hour.setText("");
        				time_code_5_min.setText("");
        			}
        		}
			}
		});
        
        // Same display logic as the slot 0 listener, reading index 1 of
        // Global.shift_code_array_global without reloading it from config first.
        scode1_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        	@Override
        	public void onCheckedChanged(CompoundButton buttonView,
        			boolean isChecked) {
        		if(scode1_radiobtn.isChecked()) {
        			shift_code_number_selected = 1;
        			//HERE WE DISPLAY ALL OF SHIFTCODE IN DISPLAY 
        			String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected];  
        			if (getshitcodeselected.length() > 0 && !getshitcodeselected.equals("NotConfigShiftCode")) {
        				Log.d (Global.LOG, "Shift code selected " + String.valueOf(shift_code_number_selected) + ": " +  getshitcodeselected);

        				String [] array_of_code = getshitcodeselected.split(":");

        				if (array_of_code [0].length() > 0 && !array_of_code [0].equals("NULL")) {
        					String [] codedata = array_of_code [0].split("-");
        					code_1.setText(codedata [0]);
        					time_code_1_hour.setText(codedata [1]);
        					time_code_1_min.setText(codedata [2]);
        				} else {
        					code_1.setText("");
        					time_code_1_hour.setText("");
        					time_code_1_min.setText("");
        				}

        				if (array_of_code [1].length() > 0 && !array_of_code [1].equals("NULL")) {
        					String [] codedata = array_of_code [1].split("-");
        					code_2.setText(codedata [0]);
        					time_code_2_hour.setText(codedata [1]);
        					time_code_2_min.setText(codedata [2]);
        				} else {
        					code_2.setText("");
        					time_code_2_hour.setText("");
        					time_code_2_min.setText("");
        				}

        				if (array_of_code [2].length() > 0 && !array_of_code [2].equals("NULL")) {
        					String [] codedata = array_of_code [2].split("-");
        					code_3.setText(codedata [0]);
        					time_code_3_hour.setText(codedata [1]);
        					time_code_3_min.setText(codedata [2]);
        				} else {
        					code_3.setText("");
        					time_code_3_hour.setText("");
        					time_code_3_min.setText("");
        				}

        				if (array_of_code [3].length() > 0 && !array_of_code [3].equals("NULL")) {
        					String [] codedata = array_of_code [3].split("-");
        					code_4.setText(codedata [0]);
        					time_code_4_hour.setText(codedata [1]);
        					time_code_4_min.setText(codedata [2]);
        				} else {
        					code_4.setText("");
        					time_code_4_hour.setText("");
        					time_code_4_min.setText("");
        				}

        				if (array_of_code [4].length() > 0 && !array_of_code [4].equals("NULL")) {
        					String [] codedata = array_of_code [4].split("-");
        					code_5.setText(codedata [0]);
        					time_code_5_hour.setText(codedata [1]);
        					time_code_5_min.setText(codedata [2]);
        				} else {
        					code_5.setText("");
        					time_code_5_hour.setText("");
        					time_code_5_min.setText("");
        				}
        			}else {
        				code_1.setText("");
        				time_code_1_hour.setText("");
        				time_code_1_min.setText("");

        				code_2.setText("");
        				time_code_2_hour.setText("");
        				time_code_2_min.setText("");

        				code_3.setText("");
        				time_code_3_hour.setText("");
        				time_code_3_min.setText("");

        				code_4.setText("");
        				time_code_4_hour.setText("");
        				time_code_4_min.setText("");

        				code_5.setText("");
        				time_code_5_hour.setText("");
        				time_code_5_min.setText("");
        			}
        		}
			}
		});
        
        scode2_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        	@Override
        	public void onCheckedChanged(CompoundButton buttonView,
        			boolean isChecked) {
        		if(scode2_radiobtn.isChecked()) {
        			// Only this listener reloads the stored sets before reading, so index 2 is
        			// read fresh from config while indexes 0 and 1 use whatever is already in the
        			// global array.
        			global.LoadShiftCodeFromAppConfig();
        			shift_code_number_selected = 2;
        			//HERE WE DISPLAY ALL OF SHIFTCODE IN DISPLAY 
        			String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected];  
        			if (getshitcodeselected.length() > 0 && !getshitcodeselected.equals("NotConfigShiftCode")) {
        				Log.d (Global.LOG, "Shift code selected " + String.valueOf(shift_code_number_selected) + ": " +  getshitcodeselected);

        				String [] array_of_code = getshitcodeselected.split(":");

        				if (array_of_code [0].length() > 0 && !array_of_code [0].equals("NULL")) {
        					String [] codedata = array_of_code [0].split("-");
        					code_1.setText(codedata [0]);
        					time_code_1_hour.setText(codedata [1]);
        					time_code_1_min.setText(codedata [2]);
        				} else {
        					code_1.setText("");
        					time_code_1_hour.setText("");
        					time_code_1_min.setText("");
        				}

        				if (array_of_code [1].length() > 0 && !array_of_code [1].equals("NULL")) {
        					String [] codedata = array_of_code [1].split("-");
        					code_2.setText(codedata [0]);
        					time_code_2_hour.setText(codedata [1]);
        					time_code_2_min.setText(codedata [2]);
        				} else {
        					code_2.setText("");
        					time_code_2_hour.setText("");
        					time_code_2_min.setText("");
        				}

        				if (array_of_code [2].length() > 0 && !array_of_code [2].equals("NULL")) {
        					String [] codedata = array_of_code [2].split("-");
        					code_3.setText(codedata [0]);
        					time_code_3_hour.setText(codedata [1]);
        					time_code_3_min.setText(codedata [2]);
        				} else {
        					code_3.setText("");
        					time_code_3_hour.setText("");
        					time_code_3_min.setText("");
        				}

        				if (array_of_code [3].length() > 0 && !array_of_code [3].equals("NULL")) {
        					String [] codedata = array_of_code [3].split("-");
        					code_4.setText(codedata [0]);
        					time_code_4_hour.setText(codedata [1]);
        					time_code_4_min.setText(codedata [2]);
        				} else {
        					code_4.setText("");
        					time_code_4_hour.setText("");
        					time_code_4_min.setText("");
        				}

        				if (array_of_code [4].length() > 0 && !array_of_code [4].equals("NULL")) {
        					String [] codedata = array_of_code [4].split("-");
        					code_5.setText(codedata [0]);
        					time_code_5_hour.setText(codedata [1]);
        					time_code_5_min.setText(codedata [2]);
        				} else {
        					code_5.setText("");
        					time_code_5_hour.setText("");
        					time_code_5_min.setText("");
        				}
        			}else {
        				code_1.setText("");
        				time_code_1_hour.setText("");
        				time_code_1_min.setText("");

        				code_2.setText("");
        				time_code_2_hour.setText("");
        				time_code_2_min.setText("");

        				code_3.setText("");
        				time_code_3_hour.setText("");
        				time_code_3_min.setText("");

        				code_4.setText("");
        				time_code_4_hour.setText("");
        				time_code_4_min.setText("");

        				code_5.setText("");
        				time_code_5_hour.setText("");
        				time_code_5_min.setText("");
        			}
        		}
			}
		});
        
        // Validates and applies the fifteen fields; the branch depends on Global.isPrinters1000,
        // and the two branches share none of their validation code.
        set_shift_code.setOnClickListener (new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//Set Shift Code to V.jet 1000
				if (Global.isPrinters1000) {
					// Each of the five slots below runs the same steps: read the fields, left-pad
					// one-digit hour and minute, then either check the values or turn an empty
					// slot into the "`" 23:59 filler.
					String str_code_1 = code_1.getText().toString();
					String str_time_code_1_hour = time_code_1_hour.getText().toString();
					
					// Pads a single digit so that "8" becomes "08"; the "HH:mm" layout and the
					// fixed substring positions used in the sort depend on two-digit hours and
					// minutes.
					if (str_time_code_1_hour.length() == 1) {
						//one caracter, fill more 0 at first string
						str_time_code_1_hour = "0" + str_time_code_1_hour;
					}
					String str_time_code_1_min = time_code_1_min.getText().toString();
					
					if (str_time_code_1_min.length() == 1) {
						//one caracter, fill more 0 at first string
						str_time_code_1_min = "0" + str_time_code_1_min;
					}
					
					// Hour and minute are checked only when a code is entered; a slot with no code
					// skips all checks and has its flags cleared below.
					if (!str_code_1.equals("")) {
						
						if (!str_time_code_1_hour.equals("")) {
							
							hourFailArrayEmpty[0] = false;
							
							// Parses the padded hour, so "07" becomes 7 and "24" becomes 24, and
							// marks the slot when the value is over 23.
							if (Integer.valueOf(str_time_code_1_hour) > 23) {
								
								hourFailArrayGreater23[0] = true;
							}
							else {
								
								hourFailArrayGreater23[0] = false;
							}
						}
						else {
							
							hourFailArrayEmpty[0] = true;
						}
						
						if (!str_time_code_1_min.equals("")) {
							
							minuteFailArrayEmpty[0] = false;
							
							if (Integer.valueOf(str_time_code_1_min) > 59) {
								
								minuteFailArrayGreater59[0] = true;
							}
							else {
								
								minuteFailArrayGreater59[0] = false;
							}
						}
						else {
							
							minuteFailArrayEmpty[0] = true;
						}
					}
					else {
						
						// The "`" code with 23:59 stands for an unused slot; later steps recognise
						// it by this first character, exclude it from duplicate checks and from
						// the code count, and still send it as a full entry in the command.
						str_code_1 = "`"; //24hour limits (==`)
						str_time_code_1_hour = "23";
						str_time_code_1_min = "59";
						
						// All four flags are cleared so a slot that had errors on an earlier click
						// stops producing warnings once its code is removed.
						hourFailArrayGreater23[0] = false;
						hourFailArrayEmpty[0] = false;
						minuteFailArrayGreater59[0] = false;
						minuteFailArrayEmpty[0] = false;
					}
					
					String str_code_2 = code_2.getText().toString();
					String str_time_code_2_hour = time_code_2_hour.getText().toString();
					
					if (str_time_code_2_hour.length() == 1) {
						//one caracter, fill more 0 at first string
						str_time_code_2_hour = "0" + str_time_code_2_hour;
					}
					String str_time_code_2_min = time_code_2_min.getText().toString();
					
					if (str_time_code_2_min.length() == 1) {
						//one caracter, fill more 0 at first string
						str_time_code_2_min = "0" + str_time_code_2_min;
					}
					
					if (!str_code_2.equals("")) {
						
						if (!str_time_code_2_hour.equals("")) {
							
							hourFailArrayEmpty[1] = false;
							
							if (Integer.valueOf(str_time_code_2_hour) > 23) {
								
								hourFailArrayGreater23[1] = true;
							}
							else {
								
								hourFailArrayGreater23[1] = false;
							}
						}
						else {
							
							hourFailArrayEmpty[1] = true;
						}
						
						if (!str_time_code_2_min.equals("")) {
							
							minuteFailArrayEmpty[1] = false;
							
							if (Integer.valueOf(str_time_code_2_min) > 59) {
								
								minuteFailArrayGreater59[1] = true;
							}
							else {
								
								minuteFailArrayGreater59[1] = false;
							}
						}
						else {
							
							minuteFailArrayEmpty[1] = true;
						}
					}
					else {
						
						str_code_2 = "`"; //24hour limits (==`)
						str_time_code_2_hour = "23";
						str_time_code_2_min = "59";
						
						hourFailArrayGreater23[1] = false;
						hourFailArrayEmpty[1] = false;
						minuteFailArrayGreater59[1] = false;
						minuteFailArrayEmpty[1] = false;
					}
					
					// Slot 3 runs the same padding and checks as the other slots, written without
					// braces.
					String str_code_3 = code_3.getText().toString();
					String str_time_code_3_hour = time_code_3_hour.getText().toString();
					if (str_time_code_3_hour.length() == 1)
						str_time_code_3_hour = "0" + str_time_code_3_hour;
					String str_time_code_3_min = time_code_3_min.getText().toString();
					if (str_time_code_3_min.length() == 1)
						str_time_code_3_min = "0" + str_time_code_3_min;
					
					if (!str_code_3.equals("")) {
						
						if (!str_time_code_3_hour.equals("")) {
							
							hourFailArrayEmpty[2] = false;
							
							if (Integer.valueOf(str_time_code_3_hour) > 23) {
								
								hourFailArrayGreater23[2] = true;
							}
							else {
								
								hourFailArrayGreater23[2] = false;
							}
						}
						else {
							
							hourFailArrayEmpty[2] = true;
						}
						
						if (!str_time_code_3_min.equals("")) {
							
							minuteFailArrayEmpty[2] = false;
							
							if (Integer.valueOf(str_time_code_3_min) > 59) {
								
								minuteFailArrayGreater59[2] = true;
							}
							else {
								
								minuteFailArrayGreater59[2] = false;
							}
						}
						else {
							
							minuteFailArrayEmpty[2] = true;
						}
					}
					else {
						
						str_code_3 = "`"; //24hour limits (==`)
						str_time_code_3_hour = "23";
						str_time_code_3_min = "59";
						
						hourFailArrayGreater23[2] = false;
						hourFailArrayEmpty[2] = false;
						minuteFailArrayGreater59[2] = false;
						minuteFailArrayEmpty[2] = false;
					}
					
					String str_code_4 = code_4.getText().toString();
					String str_time_code_4_hour = time_code_4_hour.getText().toString();
					
					if (str_time_code_4_hour.length() == 1) {
						//one caracter, fill more 0 at first string
						str_time_code_4_hour = "0" + str_time_code_4_hour;
					}
					String str_time_code_4_min = time_code_4_min.getText().toString();
					
					if (str_time_code_4_min.length() == 1) {
						//one caracter, fill more 0 at first string
						str_time_code_4_min = "0" + str_time_code_4_min;
					}
					
					if (!str_code_4.equals("")) {
						
						if (!str_time_code_4_hour.equals("")) {
							
							hourFailArrayEmpty[3] = false;
							
							if (Integer.valueOf(str_time_code_4_hour) > 23) {
								
								hourFailArrayGreater23[3] = true;
							}
							else {
								
								hourFailArrayGreater23[3] = false;
							}
						}
						else {
							
							hourFailArrayEmpty[3] = true;
						}
						
						if (!str_time_code_4_min.equals("")) {
							
							minuteFailArrayEmpty[3] = false;
							
							if (Integer.valueOf(str_time_code_4_min) > 59) {
								
								minuteFailArrayGreater59[3] = true;
							}
							else {
								
								minuteFailArrayGreater59[3] = false;
							}
						}
						else {
							
							minuteFailArrayEmpty[3] = true;
						}
					}
					else {
						
						str_code_4 = "`"; //24hour limits (==`)
						str_time_code_4_hour = "23";
						str_time_code_4_min = "59";
						
						hourFailArrayGreater23[3] = false;
						hourFailArrayEmpty[3] = false;
						minuteFailArrayGreater59[3] = false;
						minuteFailArrayEmpty[3] = false;
					}
					
					String str_code_5 = code_5.getText().toString();
					String str_time_code_5_hour = time_code_5_hour.getText().toString();
					
					if (str_time_code_5_hour.length() == 1) {
						//one caracter, fill more 0 at first string
						str_time_code_5_hour = "0" + str_time_code_5_hour;
					}
					String str_time_code_5_min = time_code_5_min.getText().toString();
					
					if (str_time_code_5_min.length() == 1) {
						//one caracter, fill more 0 at first string
						str_time_code_5_min = "0" + str_time_code_5_min;
					}
					
					if (!str_code_5.equals("")) {
						
						if (!str_time_code_5_hour.equals("")) {
							
							hourFailArrayEmpty[4] = false;
							
							if (Integer.valueOf(str_time_code_5_hour) > 23) {
								
								hourFailArrayGreater23[4] = true;
							}
							else {
								
								hourFailArrayGreater23[4] = false;
							}
						}
						else {
							
							hourFailArrayEmpty[4] = true;
						}
						
						if (!str_time_code_5_min.equals("")) {
							
							minuteFailArrayEmpty[4] = false;
							
							if (Integer.valueOf(str_time_code_5_min) > 59) {
								
								minuteFailArrayGreater59[4] = true;
							}
							else {
								
								minuteFailArrayGreater59[4] = false;
							}
						}
						else {
							
							minuteFailArrayEmpty[4] = true;
						}
					}
					else {
						
						str_code_5 = "`"; //24hour limits (==`)
						str_time_code_5_hour = "23";
						str_time_code_5_min = "59";
						
						hourFailArrayGreater23[4] = false;
						hourFailArrayEmpty[4] = false;
						minuteFailArrayGreater59[4] = false;
						minuteFailArrayEmpty[4] = false;
					}
					
					// Each prefix doubles as an empty marker: a warning string that still equals
					// its prefix after the loops means no slot failed that check.
					String warningHourEmpty = "Hour of Shift code: ";
					String warningHourGreater23 = "Hour of Shift code: ";
					String warningMinuteEmpty = "Minute of Shift code: ";
					String warningMinuteGreater59 = "Minute of Shift code: ";
					
					// Adds the one-based number of each failing slot, so failures in slots 1 and 3
					// give "Hour of Shift code: 1 3 " before the suffix is appended.
					for (int i = 0; i < 5; i++) {
						
						if (hourFailArrayEmpty[i]) {
							
							warningHourEmpty += String.valueOf(i + 1) + " ";
						}
					}
					
					if (!warningHourEmpty.equals("Hour of Shift code: ")) {
						
						warningHourEmpty += " empty! ";
					}
					
					for (int i = 0; i < 5; i++) {
						
						if (hourFailArrayGreater23[i]) {
							
							warningHourGreater23 += String.valueOf(i + 1) + " ";
						}
					}
					
					if (!warningHourGreater23.equals("Hour of Shift code: ")) {
						
						warningHourGreater23 += " greater than 23! ";
					}
					
					// The four branches cover every combination of empty-hour and over-23
					// warnings; when both exist the two texts are joined, for example "Hour of
					// Shift code: 2  empty! Hour of Shift code: 4  greater than 23! ".
					if (!warningHourEmpty.equals("Hour of Shift code: ") && warningHourGreater23.equals("Hour of Shift code: ")) {
						
						waring_hour.setVisibility(View.VISIBLE);
						
						waring_hour.setText(warningHourEmpty);
						
						dataNoError = false;
					}
					else if (warningHourEmpty.equals("Hour of Shift code: ") && !warningHourGreater23.equals("Hour of Shift code: ")) {
						
						waring_hour.setVisibility(View.VISIBLE);
						
						waring_hour.setText(warningHourGreater23);
						
						dataNoError = false;
					}
					else if (!warningHourEmpty.equals("Hour of Shift code: ") && !warningHourGreater23.equals("Hour of Shift code: ")) {
						
						waring_hour.setVisibility(View.VISIBLE);
						
						waring_hour.setText(warningHourEmpty + warningHourGreater23);
						
						dataNoError = false;
					}
					else if (warningHourEmpty.equals("Hour of Shift code: ") && warningHourGreater23.equals("Hour of Shift code: ")) {
						
						// The only place the flag returns to true, so a clean hour check clears an
						// error left over from a previous click before the minute and duplicate
						// checks run.
						waring_hour.setVisibility(View.INVISIBLE);
						
						dataNoError = true;
					}
					
					// Minute warnings are built the same way as hour warnings but go to their own
					// TextView.
					for (int i = 0; i < 5; i++) {
						
						if (minuteFailArrayEmpty[i]) {
							
							warningMinuteEmpty += String.valueOf(i + 1) + " ";
						}
					}
					
					if (!warningMinuteEmpty.equals("Minute of Shift code: ")) {
						
						warningMinuteEmpty += " empty! ";
					}
					
					for (int i = 0; i < 5; i++) {
						
						if (minuteFailArrayGreater59[i]) {
							
							warningMinuteGreater59 += String.valueOf(i + 1) + " ";
						}
					}
					
					if (!warningMinuteGreater59.equals("Minute of Shift code: ")) {
						
						warningMinuteGreater59 += " greater than 59! ";
					}
					
					// Each failing minute case sets the flag to false and never back to true, so
					// any hour error found above still blocks sending.
					if (!warningMinuteEmpty.equals("Minute of Shift code: ") && warningMinuteGreater59.equals("Minute of Shift code: ")) {
						
						waring_minute.setVisibility(View.VISIBLE);
						
						waring_minute.setText(warningMinuteEmpty);
						
						dataNoError = false;
					}
					else if (warningMinuteEmpty.equals("Minute of Shift code: ") && !warningMinuteGreater59.equals("Minute of Shift code: ")) {
						
						waring_minute.setVisibility(View.VISIBLE);
						
						waring_minute.setText(warningMinuteGreater59);
						
						dataNoError = false;
					}
					else if (!warningMinuteEmpty.equals("Minute of Shift code: ") && !warningMinuteGreater59.equals("Minute of Shift code: ")) {
						
						waring_minute.setVisibility(View.VISIBLE);
						
						waring_minute.setText(warningMinuteEmpty + warningMinuteGreater59);
						
						dataNoError = false;
					}
					else {
						
						// No minute warning: the text is hidden and the flag keeps the value set
						// by the hour check.
						waring_minute.setVisibility(View.INVISIBLE);
					}
					
					// Duplicate checks only clear the flag, so earlier errors are kept
					if (!str_code_1.equals("`") && !str_time_code_1_hour.equals("23") && !str_time_code_1_min.equals("59")) {
						
						// A code that matches any other slot's code marks the data invalid; the
						// filler "`" never counts as a duplicate, so any number of empty slots is
						// allowed.
						if ( (str_code_1.equals(str_code_2) || str_code_1.equals(str_code_3) || str_code_1.equals(str_code_4) || str_code_1.equals(str_code_5) ) && !str_code_1.equals("`") ) {
							
							dataNoError = false;
							
							waring_hour.setVisibility(View.VISIBLE);
							
							waring_hour.setText(getString(R.string.shift_code_1_is_the_same));
						}
					}
					
					// Each duplicate check writes to the same hour TextView, so when several slots
					// repeat, the message for the highest-numbered slot is the one left showing.
					if ( (str_code_2.equals(str_code_1) || str_code_2.equals(str_code_3) || str_code_2.equals(str_code_4) || str_code_2.equals(str_code_5) ) && !str_code_2.equals("`") ) {
						
						dataNoError = false;
						
						waring_hour.setVisibility(View.VISIBLE);
						
						waring_hour.setText(getString(R.string.shift_code_2_is_the_same));
					}
					
					if ( (str_code_3.equals(str_code_1) || str_code_3.equals(str_code_2) || str_code_3.equals(str_code_4) || str_code_3.equals(str_code_5) ) && !str_code_3.equals("`") ) {
						
						dataNoError = false;
						
						waring_hour.setVisibility(View.VISIBLE);
						
						waring_hour.setText(getString(R.string.shift_code_3_is_the_same));
					}
					
					if ( (str_code_4.equals(str_code_1) || str_code_4.equals(str_code_2) || str_code_4.equals(str_code_3) || str_code_4.equals(str_code_5) ) && !str_code_4.equals("`") ) {
						
						dataNoError = false;
						
						waring_hour.setVisibility(View.VISIBLE);
						
						waring_hour.setText(getString(R.string.shift_code_4_is_the_same));
					}
					
					if ( (str_code_5.equals(str_code_1) || str_code_5.equals(str_code_2) || str_code_5.equals(str_code_3) || str_code_5.equals(str_code_4) ) && !str_code_5.equals("`") ) {
						
						dataNoError = false;
						
						waring_hour.setVisibility(View.VISIBLE);
						
						waring_hour.setText(getString(R.string.shift_code_5_is_the_same));
					}
					
					// Joins code, hour, ":" and minute, for example "A" + "06" + ":" + "30" gives
					// "A06:30"; an empty hour or minute marks the data invalid and leaves the old
					// entry in codeArray.
					if (!str_time_code_1_hour.equals("") && !str_time_code_1_min.equals("")) {
						
						codeArray[0] = str_code_1 + str_time_code_1_hour + ":" + str_time_code_1_min;
					}
					else {
						
						dataNoError = false;
					}
					
					if (!str_time_code_2_hour.equals("") && !str_time_code_2_min.equals("")) {
						
						codeArray[1] = str_code_2 + str_time_code_2_hour + ":" + str_time_code_2_min;
					}
					else {
						
						dataNoError = false;
					}
					
					if (!str_time_code_3_hour.equals("") && !str_time_code_3_min.equals("")) {
						
						codeArray[2] = str_code_3 + str_time_code_3_hour + ":" + str_time_code_3_min;
					}
					else {
						
						dataNoError = false;
					}
					
					if (!str_time_code_4_hour.equals("") && !str_time_code_4_min.equals("")) {
						
						codeArray[3] = str_code_4 + str_time_code_4_hour + ":" + str_time_code_4_min;
					}
					else {
						
						dataNoError = false;
					}
					
					if (!str_time_code_5_hour.equals("") && !str_time_code_5_min.equals("")) {
						
						codeArray[4] = str_code_5 + str_time_code_5_hour + ":" + str_time_code_5_min;
					}
					else {
						
						dataNoError = false;
					}
					
					// The sort, the same-time check and the send all run only after every earlier
					// check has passed.
					if (dataNoError) {
						
						// Parses the time part of each entry for comparison; only the order of the
						// resulting Date values is used.
						String patten = "HH:mm";
						SimpleDateFormat sdf = new SimpleDateFormat(patten);
						// Snapshot of the slot order taken before sorting, used to report the
						// user's slot numbers when two entries share a time.
						String [] fieldOrder = codeArray.clone();
						
						// Pairwise exchange sort: each position i is compared with every later j
						// and swapped when j is earlier, so after pass i the earliest remaining
						// entry sits at i.
						for (int i = 0; i < 5; i++) {
							
							for (int j = i + 1; j < 5; j++) {
								
								try {
									
									// substring(1, 5) takes four characters after the first code
									// character; for "A08:30" that is "08:3", which "HH:mm" reads
									// as 08:03, so entries are first ordered by hour and tens of
									// minutes.
									Date dateI = sdf.parse(codeArray[i].substring(1, 5));
									
									Date dateJ = sdf.parse(codeArray[j].substring(1, 5));
									
									if (dateI.compareTo(dateJ) > 0) {
										
										String temp = codeArray[i];
										
										codeArray[i] = codeArray[j];
										
										codeArray[j] = temp;
									}
									else if (dateI.compareTo(dateJ) == 0) {
										
										// On a tie the two minute digits at positions 4 and 5
										// decide, so "A08:30" and "B08:35" both parse to 08:03 and
										// are then ordered by 30 against 35.
										if (Integer.valueOf(codeArray[i].substring(4, 6)) > Integer.valueOf(codeArray[j].substring(4, 6))) {
											
											String temp = codeArray[i];
											
											codeArray[i] = codeArray[j];
											
											codeArray[j] = temp;
										}
										else if (codeArray[i].substring(4, 6).equals(codeArray[j].substring(4, 6)) && codeArray[i].charAt(0) != '`' && codeArray[j].charAt(0) != '`') {
											
											// Entries with the same minute digits and the same
											// parsed time, neither one a filler, are rejected as
											// sharing a time.
											waring_hour.setVisibility(View.VISIBLE);
											
											// indexOf and lastIndexOf on the snapshot turn the
											// sorted entries back into the user's one-based slot
											// numbers for the message.
											waring_hour.setText(getString(R.string.shift_code) + " " + String.valueOf(Arrays.asList(fieldOrder).indexOf(codeArray[i]) + 1) + "," + String.valueOf(Arrays.asList(fieldOrder).lastIndexOf(codeArray[j]) + 1) + " " + getString(R.string.have_the_same_time));
											
											dataNoError = false;
										}
									}
								}
								catch (ParseException e) {
									
									// A parse failure is only logged; the pair keeps its current
									// order and the sort continues with the next j.
									Mylan_Main_Activity.write_log("[Error] Shift code: Date convert fail! " + e.toString());
								}
							}
						}
						
						// Counts the slots that hold a real code, that is every entry not starting
						// with the "`" filler; the result goes at the end of the command.
						int numberOfShiftCode = 0;
						
						for (int i = 0; i < 5; i++) {
							
							if (codeArray[i].charAt(0) != '`') {
								
								numberOfShiftCode++;
							}
						}

						// All five slots empty: nothing is sent and the user is told the shift
						// code is empty.
						if (numberOfShiftCode == 0) {
							
							waring_hour.setVisibility(View.VISIBLE);
							
							waring_hour.setText(getString(R.string.current_shift_code_is_empty));
							
							dataNoError = false;
						}
						
						if (dataNoError) {
							
							// The fixed prefix is followed by the five sorted entries with ":"
							// removed, then the count and a NUL character; for codes A 06:00 and B
							// 14:00 this gives "^1J01CSA0600B1400`2359`2359`23592" plus "\0".
							String contentCommand = "^1J01CS"	+ codeArray[0].replace(":", "")
																+ codeArray[1].replace(":", "")
																+ codeArray[2].replace(":", "")
																+ codeArray[3].replace(":", "")
																+ codeArray[4].replace(":", "")
																+ String.valueOf(numberOfShiftCode) + "\0";
							
							// The success toast and log entry appear only when send_message
							// returns true.
							if (Send_UDP_Command.send_message(contentCommand)) {

								Toast.makeText(getBaseContext(), getString(R.string.set_shift_code_done), Toast.LENGTH_LONG).show();
								// The log lists the fields in the user's slot order, with fillers
								// shown as "`:23:59", not in the sorted order that was sent.
								Mylan_Main_Activity.write_log("Set Shift code done. " + str_code_1 + ":" + str_time_code_1_hour + ":" + str_time_code_1_min
										  + " | " + str_code_2 + ":" + str_time_code_2_hour + ":" + str_time_code_2_min
										  + " | " + str_code_3 + ":" + str_time_code_3_hour + ":" + str_time_code_3_min
										  + " | " + str_code_4 + ":" + str_time_code_4_hour + ":" + str_time_code_4_min
										  + " | " + str_code_5 + ":" + str_time_code_5_hour + ":" + str_time_code_5_min);
							}
						}
					}

				} else {
					//process for isPrinters1020 and set Shift 1020
					Log.d (Global.LOG, "Processing Vjet1020 shiftcode ...");

					// The non-isPrinters1000 path reads the raw text without padding and stops at
					// the first invalid slot with a dialog; no warning TextView is used.
					String code1str = code_1.getText().toString();
					String code2str = code_2.getText().toString();
					String code3str = code_3.getText().toString();
					String code4str = code_4.getText().toString();
					String code5str = code_5.getText().toString();


					String hour1 = time_code_1_hour.getText().toString();
					String minute1 = time_code_1_min.getText().toString();
					String hour2 = time_code_2_hour.getText().toString();
					String minute2 = time_code_2_min.getText().toString();
					String hour3 = time_code_3_hour.getText().toString();
					String minute3 = time_code_3_min.getText().toString();
					String hour4 = time_code_4_hour.getText().toString();
					String minute4 = time_code_4_min.getText().toString();
					String hour5 = time_code_5_hour.getText().toString();
					String minute5 = time_code_5_min.getText().toString();

					// check shift code
					if (code1str.length() > 0) {
						// A slot with a code needs both hour and minute; a slot with an empty code
						// is not checked at all, whatever its time fields hold.
						if (hour1.equals("") || minute1.equals("")) {
							ShiftCodeWarningDialog();
							return;
						} else if ((Integer.valueOf(hour1) > 23) || (Integer.valueOf(minute1) > 59)) {
							// Hour must be 0 to 23 and minute 0 to 59; the first slot that fails
							// shows the dialog and ends the click without saving anything.
							ShiftCodeWarningDialog();
							return;
						}
					}

					if (code2str.length() > 0) {
						if (hour2.equals("") || minute2.equals("")) {
							ShiftCodeWarningDialog();
							return;
						} else if ((Integer.valueOf(hour2) > 23) || (Integer.valueOf(minute2) > 59)) {
							ShiftCodeWarningDialog();
							return;
						}
					}

					if (code3str.length() > 0) {
						if (hour3.equals("") || minute3.equals("")) {
							ShiftCodeWarningDialog();
							return;
						} else if ((Integer.valueOf(hour3) > 23) || (Integer.valueOf(minute3) > 59)) {
							ShiftCodeWarningDialog();
							return;
						}
					}

					if (code4str.length() > 0) {
						if (hour4.equals("") || minute4.equals("")) {
							ShiftCodeWarningDialog();
							return;
						} else if ((Integer.valueOf(hour4) > 23) || (Integer.valueOf(minute4) > 59)) {
							ShiftCodeWarningDialog();
							return;
						}
					}

					if (code5str.length() > 0) {
						if (hour5.equals("") || minute5.equals("")) {
							ShiftCodeWarningDialog();
							return;
						} else if ((Integer.valueOf(hour5) > 23) || (Integer.valueOf(minute5) > 59)) {
							ShiftCodeWarningDialog();
							return;
						}
					}


					//add 3 Shift code, in to affect to Vjet 1020 printer
					if(scode0_radiobtn.isChecked()) {
						// The checked radio button chooses which of the three stored sets, index
						// 0, 1 or 2, receives the fields; if none is checked the value from the
						// last selection is kept.
						shift_code_number_selected = 0;
					}
					else if(scode1_radiobtn.isChecked()) {
						shift_code_number_selected = 1;
					}
					else if(scode2_radiobtn.isChecked()) {
						shift_code_number_selected = 2;
					}

					// Passes the selected index and all fifteen field values to Global; this
					// happens before the tag insert below, so the set is stored even when that
					// insert returns false.
					global.SetShiftCode_Global(shift_code_number_selected
							, code_1.getText().toString(), time_code_1_hour.getText().toString(), time_code_1_min.getText().toString()
							, code_2.getText().toString(), time_code_2_hour.getText().toString(), time_code_2_min.getText().toString()
							, code_3.getText().toString(), time_code_3_hour.getText().toString(), time_code_3_min.getText().toString()
							, code_4.getText().toString(), time_code_4_hour.getText().toString(), time_code_4_min.getText().toString()
							, code_5.getText().toString(), time_code_5_hour.getText().toString(), time_code_5_min.getText().toString()
							, true, false);

					// Builds "[S.Code0]", "[S.Code1]" or "[S.Code2]" from the selected index.
					String ShiftCodenMsgWrTo1020 = "[S.Code" + String.valueOf(shift_code_number_selected) + "]"; //WE USE [S.Code0], [S.Code1] or [S.Code2]

					// On success the fields are reloaded from the global array for the same index
					// and the screen closes; on failure the screen stays open with a dialog.
					if (Message_Setting_Vjet1020.insertShiftCodeString (ShiftCodenMsgWrTo1020)) {
						ReloadAllOfEditTextCodeHourMinute(Global.shift_code_array_global[shift_code_number_selected]);
						finish();
					} else {//cannot load 3Shift Code, it is over 3 shift code
						new AlertDialog.Builder(Shift_Code_Activity.this)
								.setTitle(getString(R.string.shift_code))
								.setMessage(getString(R.string.we_support_3_shift_codes))
								.setNegativeButton(getString(R.string.ok), null)
								.create().show();
					}
				}

			}
        	
        });
    }

	/**
	 * Writes the given string to "shiftCode.txt" inside Global.FOLDER_APPLICATION_NAME on external
	 * storage, replacing any earlier content.
	 */
	void saveShiftCodeToFile(String shiftCodeString) {
	    File sdCard = Environment.getExternalStorageDirectory();

		File file = new File (sdCard.getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/", "shiftCode.txt");
		
		// A failure to create the file is only logged; the write below is still attempted and logs
		// its own error if it fails too.
		if(!file.exists()) {
			try
			{
				file.createNewFile();
			}
			catch(IOException e)
			{
				Mylan_Main_Activity.write_log ("[Error]: Shift code, cannot create recent messages file!" + String.valueOf(e));
			}
		}
		
		try
		{
			// Opening with append set to false truncates the file, so it only ever holds the last
			// string written.
			BufferedWriter bw = new BufferedWriter(new FileWriter(file, false)); 
			// The writer is closed in finally, so a failed write does not leave it open.
			try
			{
				bw.write(shiftCodeString);
			}
			finally
			{
				bw.close();
			}
		}
		catch(IOException e)
		{
			Mylan_Main_Activity.write_log ("[Error]: Shift code, cannot write to recent messages file!" + String.valueOf(e));
		}
	}

	/**
	 * Fills all fifteen fields from one stored set in the "code-hour-minute" entry format used by
	 * the radio listeners, clearing every slot when the set is empty or "NotConfigShiftCode".
	 */
	public void ReloadAllOfEditTextCodeHourMinute(String getshitcodeselected) {
		Log.d (Global.LOG,"Shift code selected " + String.valueOf(shift_code_number_selected) + ": " +  getshitcodeselected);

		// Entries are separated by ":", each entry is "code-hour-minute"
		String [] array_of_code = getshitcodeselected.split(":");

		// The split above is safe for any string, but its five entries are read only after this
		// check, so an unconfigured set never reaches the index lookups.
		if (getshitcodeselected.length() > 0 && !getshitcodeselected.equals("NotConfigShiftCode")) {

			if (array_of_code [0].length() > 0 && !array_of_code [0].equals("NULL")) {
				String [] codedata = array_of_code [0].split("-");
				code_1.setText(codedata [0]);
				time_code_1_hour.setText(codedata [1]);
				time_code_1_min.setText(codedata [2]);
			} else {
				code_1.setText("");
				time_code_1_hour.setText("");
				time_code_1_min.setText("");
			}

			if (array_of_code [1].length() > 0 && !array_of_code [1].equals("NULL")) {
				String [] codedata = array_of_code [1].split("-");
				code_2.setText(codedata [0]);
				time_code_2_hour.setText(codedata [1]);
				time_code_2_min.setText(codedata [2]);
			} else {
				code_2.setText("");
				time_code_2_hour.setText("");
				time_code_2_min.setText("");
			}

			if (array_of_code [2].length() > 0 && !array_of_code [2].equals("NULL")) {
				String [] codedata = array_of_code [2].split("-");
				code_3.setText(codedata [0]);
				time_code_3_hour.setText(codedata [1]);
				time_code_3_min.setText(codedata [2]);
			} else {
				code_3.setText("");
				time_code_3_hour.setText("");
				time_code_3_min.setText("");
			}

			if (array_of_code [3].length() > 0 && !array_of_code [3].equals("NULL")) {
				String [] codedata = array_of_code [3].split("-");
				code_4.setText(codedata [0]);
				time_code_4_hour.setText(codedata [1]);
				time_code_4_min.setText(codedata [2]);
			} else {
				code_4.setText("");
				time_code_4_hour.setText("");
				time_code_4_min.setText("");
			}

			if (array_of_code [4].length() > 0 && !array_of_code [4].equals("NULL")) {
				String [] codedata = array_of_code [4].split("-");
				code_5.setText(codedata [0]);
				time_code_5_hour.setText(codedata [1]);
				time_code_5_min.setText(codedata [2]);
			} else {
				code_5.setText("");
				time_code_5_hour.setText("");
				time_code_5_min.setText("");
			}
		}else {
			// Every field is cleared here so nothing from a previously displayed set stays on
			// screen.
			code_1.setText("");
			time_code_1_hour.setText("");
			time_code_1_min.setText("");

			code_2.setText("");
			time_code_2_hour.setText("");
			time_code_2_min.setText("");

			code_3.setText("");
			time_code_3_hour.setText("");
			time_code_3_min.setText("");

			code_4.setText("");
			time_code_4_hour.setText("");
			time_code_4_min.setText("");

			code_5.setText("");
			time_code_5_hour.setText("");
			time_code_5_min.setText("");
		}
	}

	/**
	 * Shows a dialog whose positive button closes this screen and the main activity, then opens
	 * BluetoothConnectActivity.
	 */
	public void process_cannot_send_command_via_bluetooth () {
		new AlertDialog.Builder(Shift_Code_Activity.this)
				.setTitle(getString(R.string.dialog_bluetooth_info_title))
				.setMessage(getString(R.string.dialog_bluetooth_info_message))
				.setPositiveButton(getString(R.string.dialog_bluetooth_info_positive_button), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both finish calls come before startActivity, so the Bluetooth screen
						// opens once this screen and the main activity are set to close.
						Shift_Code_Activity.this.finish();
						Mylan_Main_Activity.getInstance().finish();

						//start BluetoothConnectActivity
						Intent printers = new Intent(Shift_Code_Activity.this, BluetoothConnectActivity.class);
						startActivity(printers);
					}
				})
				.create().show();
	}

	/**
	 * Shows an invalid shift code dialog with a single OK button that only dismisses it; used by
	 * the non-isPrinters1000 path before it returns from the click.
	 */
	public void  ShiftCodeWarningDialog() {
		new AlertDialog.Builder(Shift_Code_Activity.this)
				.setTitle(getString(R.string.shift_code_setting))
				.setMessage(getString(R.string.shift_code_invalid_date))
				.setNegativeButton(getString(R.string.ok), null)
				.create().show();
	}
}
