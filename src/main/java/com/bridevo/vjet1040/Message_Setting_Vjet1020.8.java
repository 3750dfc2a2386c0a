package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import org.apache.commons.lang3.StringUtils;

public class Message_Setting_Vjet1020 extends Activity {
	// Guess Time Format
	public boolean CheckTimeFormat(String time_format_input) {
		// The result starts as true, and each rule below can only turn it false; once it is false,
		// later rules are skipped or cannot restore it.
		boolean result = true;
		// Hour
		if (time_format_input.trim().equals(""))
			result = false;
		else {
			result = true;
			if (time_format_input.contains("H") && result) {
				// Either h or t alongside H is rejected, because AM/PM is allowed only with the
				// 12-hour h.
				if (time_format_input.contains("h") || time_format_input.contains("t"))
					result = false;
				if (result) {
					int count_h_uppercase = StringUtils.countMatches(time_format_input, "H");
					if (count_h_uppercase >= 1 && count_h_uppercase <= 2) {
						if (!CheckPostionOfCharacterContinous(time_format_input, "H"))
							result = false;
					} else {
						result = false;
					}
				}
			}

			if (time_format_input.contains("h") && result) {
				if (time_format_input.contains("H"))
					result = false;
				if (result) {
					int count_h_lowercase = StringUtils.countMatches(time_format_input, "h");
					if (count_h_lowercase >= 1 && count_h_lowercase <= 2) {
						if (!CheckPostionOfCharacterContinous(time_format_input, "h"))
							result = false;
					} else {
						result = false;
					}
				}
			}

			// Minutes
			if (time_format_input.contains("m") && result) {
				int count_m = StringUtils.countMatches(time_format_input, "m");
				if (count_m >= 1 && count_m <= 2) {
					if (!CheckPostionOfCharacterContinous(time_format_input, "m"))
						result = false;
				} else {
					result = false;
				}
			}

			// Second
			if (time_format_input.contains("s") && result) {
				int count_s = StringUtils.countMatches(time_format_input, "s");
				if (count_s >= 1 && count_s <= 2) {
					if (!CheckPostionOfCharacterContinous(time_format_input, "s"))
						result = false;
				} else {
					result = false;
				}
			}

			// AM/PM
			if (time_format_input.contains("t") && result) {
				if (time_format_input.contains("H"))
					result = false;
				if (!time_format_input.contains("h"))
					result = false;
				if (!time_format_input.endsWith("tt"))
					result = false;
				if (result) {
					int count_t = StringUtils.countMatches(time_format_input, "t");
					if (count_t != 2) {
						result = false;
					} else {
						if (!CheckPostionOfCharacterContinous(time_format_input, "t"))
							result = false;
					}
				}
			}
		} // if (time_format_input.trim().equals(""))
		return result;
	}// CheckTimeFormat

	public void DialogTimeFormatInvalid(final EditText line_edt, final String keyword) {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_time_format_title).setMessage(R.string.time_format_invalid).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming the error returns the user to the time setting dialog with the same
				// target field and keyword.
				TimeSettingDialog(line_edt, keyword);
			}
		}).create().show();
	}// DialogTimeFormatInvalid

	public void ExpireDateSettingDialog(final EditText line_edt, final String keyword) {
		LayoutInflater expire_builder = LayoutInflater.from(this);
		final View expire_view = expire_builder.inflate(R.layout.expire_date, null);
		final Global global7 = new Global(getApplicationContext());

		final EditText expire_value = (EditText) expire_view.findViewById(R.id.expire_date_value);
		final EditText expire_date_format_editText = (EditText) expire_view.findViewById(R.id.expire_date_format_edittext);

		// On Global.isPrinters1000 the format field is disabled and left empty, so pressing insert
		// always fails the empty-format check below.
		if (Global.isPrinters1000) {
			expire_date_format_editText.setHint("Disable");
			expire_date_format_editText.setEnabled(false);
		} else {
			expire_date_format_editText.setHint("Ex: DD-MM-YYYY");
			expire_date_format_editText.setEnabled(true);
			String exp_data_str = global7.read_value_from_appconfig_file("expiredate_format");
			if (exp_data_str.length() != 0) {
				// The stored value must contain a "#". Without one the split yields a single
				// element and reading index 1 throws.
				String[] exp_array = exp_data_str.split("#");
				// 0 : expire value, 1 : expire date format
				if (!exp_array[1].equals("")) {
					expire_value.setText(exp_array[0]);
					expire_date_format_editText.setText(exp_array[1]);
				}
			} else {
				// With no stored setting, the fields default to 30 days and the format dd-mm-yyyy.
				expire_value.setText("30");
				expire_date_format_editText.setText("dd-mm-yyyy");
			}
		}

		new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_expire_date_format_title)).setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String expire_number = expire_value.getText().toString();
				String expire_format = expire_date_format_editText.getText().toString();

				// An empty count or format shows the information dialog and reopens this one. The
				// upper limit is 3650 days. A non-numeric or too-large count makes Integer.valueOf
				// throw before the range test.
				if (expire_number.length() == 0 || expire_format.length() == 0 || Integer.valueOf(expire_number) > 3650) {
					new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.information)).setMessage(getString(R.string.the_maximum_of_expire_date) + " " + Global.PRIVATE_LABLE_VJET1040 + " " + getString(R.string.expire_date_format_must_to_input))
							.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ExpireDateSettingDialog(line_edt, keyword);
								}
							}).create().show();

				} else {
					if (CheckDateFormat(expire_format)) {
						// Text is inserted and the setting saved only after CheckDateFormat
						// accepts the format; otherwise the invalid-format dialog is shown
						// instead.
						insertText(line_edt, keyword);
						// The setting is stored as "<days>#<format>", for example "30#dd-mm-yyyy".
						// The loader above splits it on "#" in the same order.
						global7.save_value_to_appconfig_file("expiredate_format", expire_number + "#" + expire_format);
					} else {
						DialogDateFormatInvalid(line_edt, keyword, false);
					}
				}

			}
		}).setNegativeButton(getString(R.string.cancel), null).setView(expire_view).create().show();

	}// ExpireDateSettingDialog

	// Box lot (counter 1 and counter 2) setting dialog
	public void BoxlotSettingDialog() {
		// Variable Decelration
		LayoutInflater botlotbuild = LayoutInflater.from(this);
		final View boxlot_view = botlotbuild.inflate(R.layout.boxlot, null);

		// Radio Button BoxLot
		final RadioButton boxlot1_radiobtn = (RadioButton) boxlot_view.findViewById(R.id.boxlot1_radiobtn);
		final RadioButton boxlot2_radiobtn = (RadioButton) boxlot_view.findViewById(R.id.boxlot2_radiobtn);

		// Counter1
		final EditText start1_edt = (EditText) boxlot_view.findViewById(R.id.start_point1);
		final EditText current1_edt = (EditText) boxlot_view.findViewById(R.id.startpoint);
		final EditText reset1_edt = (EditText) boxlot_view.findViewById(R.id.reset_point1);
		final EditText countsetp1_edt = (EditText) boxlot_view.findViewById(R.id.count_step1);
		final Switch fillzero1_sw = (Switch) boxlot_view.findViewById(R.id.fill_zero1);
		final Switch direction1_sw = (Switch) boxlot_view.findViewById(R.id.direction_1);

		// Counter2
		final EditText start2_edt = (EditText) boxlot_view.findViewById(R.id.start_point2);
		final EditText current2_edt = (EditText) boxlot_view.findViewById(R.id.current_value2);
		final EditText reset2_edt = (EditText) boxlot_view.findViewById(R.id.reset_point2);
		final EditText countsetp2_edt = (EditText) boxlot_view.findViewById(R.id.count_step2);
		final Switch fillzero2_sw = (Switch) boxlot_view.findViewById(R.id.fill_zero2);
		final Switch direction2_sw = (Switch) boxlot_view.findViewById(R.id.direction_2);

		// Declare global variable
		final Global global11 = new Global(getApplicationContext());

		// Load Boxlot setting...
		global11.LoadBoxLotConfigFile();

		// radio box 1 Apperance
		if (boxlot1_radiobtn.isChecked()) {
			// Entries 0 and 1 of box_lot_array_global hold counters 1 and 2 of box lot 1; entries
			// 2 and 3 hold box lot 2. If either entry of the pair is unconfigured or empty, both
			// counters get the defaults: 1, 1, 999, step 1, no fill zero, UP.
			if (Global.box_lot_array_global[0].equals("NotConfigBoxLot") || Global.box_lot_array_global[1].equals("NotConfigBoxLot") || Global.box_lot_array_global[0].length() == 0 || Global.box_lot_array_global[1].length() == 0) {
				start1_edt.setText("1");
				current1_edt.setText("1");
				reset1_edt.setText(String.valueOf("999"));
				countsetp1_edt.setText("1");
				fillzero1_sw.setChecked(false);
				direction1_sw.setChecked(true);

				start2_edt.setText("1");
				current2_edt.setText("1");
				reset2_edt.setText(String.valueOf("999"));
				countsetp2_edt.setText("1");
				fillzero2_sw.setChecked(false);
				direction2_sw.setChecked(true);
			} else {
				// 0: start point, 1: current value, 2: reset point,
				// 3: step count, 4: fill zero, 5: direction
				String[] array_counter = Global.box_lot_array_global[0].split("#");
				start1_edt.setText(array_counter[0]);
				current1_edt.setText(array_counter[1]);
				reset1_edt.setText(array_counter[2]);
				countsetp1_edt.setText(array_counter[3]);

				// Fill zero is on only for exactly "1"; any other stored value turns it off.
				if (array_counter[4].equals("1"))
					fillzero1_sw.setChecked(true);
				else
					fillzero1_sw.setChecked(false);

				// A saved direction "0" means UP and shows as a checked switch; any other value,
				// including "1", shows DOWN.
				if (array_counter[5].equals("0"))
					direction1_sw.setChecked(true);
				else
					direction1_sw.setChecked(false);

				array_counter = Global.box_lot_array_global[1].split("#");

				start2_edt.setText(array_counter[0]);
				current2_edt.setText(array_counter[1]);
				reset2_edt.setText(array_counter[2]);
				countsetp2_edt.setText(array_counter[3]);

				if (array_counter[4].equals("1"))
					fillzero2_sw.setChecked(true);
				else
					fillzero2_sw.setChecked(false);

				if (array_counter[5].equals("0"))
					direction2_sw.setChecked(true);
				else
					direction2_sw.setChecked(false);

			}
		}

		// Radio Box BoxLot 1 (OnChecked)
		boxlot1_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener fires on both checking and unchecking; this guard reloads values
				// only when this button becomes checked.
				if (boxlot1_radiobtn.isChecked()) {
					if (boxlot1_radiobtn.isChecked()) {
						if (Global.box_lot_array_global[0].equals("NotConfigBoxLot") || Global.box_lot_array_global[1].equals("NotConfigBoxLot") || Global.box_lot_array_global[0].length() == 0 || Global.box_lot_array_global[1].length() == 0) {
							start1_edt.setText("1");
							current1_edt.setText("1");
							reset1_edt.setText(String.valueOf("999"));
							countsetp1_edt.setText("1");
							fillzero1_sw.setChecked(false);
							direction1_sw.setChecked(true);

							start2_edt.setText("1");
							current2_edt.setText("1");
							reset2_edt.setText(String.valueOf("999"));
							countsetp2_edt.setText("1");
							fillzero2_sw.setChecked(false);
							direction2_sw.setChecked(true);
						} else {
							// 0: start point, 1: current value, 2: reset point,
							// 3: step count, 4: fill zero, 5: direction
							String[] array_counter = Global.box_lot_array_global[0].split("#");
							start1_edt.setText(array_counter[0]);
							current1_edt.setText(array_counter[1]);
							reset1_edt.setText(array_counter[2]);
							countsetp1_edt.setText(array_counter[3]);

							if (array_counter[4].equals("1"))
								fillzero1_sw.setChecked(true);
							else
								fillzero1_sw.setChecked(false);

							if (array_counter[5].equals("0"))
								direction1_sw.setChecked(true);
							else
								direction1_sw.setChecked(false);

							array_counter = Global.box_lot_array_global[1].split("#");
							start2_edt.setText(array_counter[0]);
							current2_edt.setText(array_counter[1]);
							reset2_edt.setText(array_counter[2]);
							countsetp2_edt.setText(array_counter[3]);

							if (array_counter[4].equals("1"))
								fillzero2_sw.setChecked(true);
							else
								fillzero2_sw.setChecked(false);

							if (array_counter[5].equals("0"))
								direction2_sw.setChecked(true);
							else
								direction2_sw.setChecked(false);

						}

					}
				}
			}
		});// OnCheckedChange for BoxLot

		// Radio Box BoxLot 2 (OnChecked)
		boxlot2_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (boxlot2_radiobtn.isChecked()) {

					// Box lot 2 reads entries 2 and 3 but fills the same counter 1 and counter 2
					// fields that box lot 1 uses, so switching radio buttons replaces whatever the
					// user has typed.
					if (Global.box_lot_array_global[2].equals("NotConfigBoxLot") || Global.box_lot_array_global[3].equals("NotConfigBoxLot") || Global.box_lot_array_global[2].length() == 0 || Global.box_lot_array_global[3].length() == 0) {
						start1_edt.setText("1");
						current1_edt.setText("1");
						reset1_edt.setText(String.valueOf("999"));
						countsetp1_edt.setText("1");
						fillzero1_sw.setChecked(false);
						direction1_sw.setChecked(true);

						start2_edt.setText("1");
						current2_edt.setText("1");
						reset2_edt.setText(String.valueOf("999"));
						countsetp2_edt.setText("1");
						fillzero2_sw.setChecked(false);
						direction2_sw.setChecked(true);
					} else {
						// 0: start point, 1: current value, 2: reset point,
						// 3: step count, 4: fill zero, 5: direction
						String[] array_counter = Global.box_lot_array_global[2].split("#");
						start1_edt.setText(array_counter[0]);
						current1_edt.setText(array_counter[1]);
						reset1_edt.setText(array_counter[2]);
						countsetp1_edt.setText(array_counter[3]);

						if (array_counter[4].equals("1"))
							fillzero1_sw.setChecked(true);
						else
							fillzero1_sw.setChecked(false);

						if (array_counter[5].equals("0"))
							direction1_sw.setChecked(true);
						else
							direction1_sw.setChecked(false);

						array_counter = Global.box_lot_array_global[3].split("#");
						start2_edt.setText(array_counter[0]);
						current2_edt.setText(array_counter[1]);
						reset2_edt.setText(array_counter[2]);
						countsetp2_edt.setText(array_counter[3]);

						if (array_counter[4].equals("1"))
							fillzero2_sw.setChecked(true);
						else
							fillzero2_sw.setChecked(false);

						if (array_counter[5].equals("0"))
							direction2_sw.setChecked(true);
						else
							direction2_sw.setChecked(false);

					}
				}
			}
		});// Change BoxLot2

		// Alert Box Dialog
		new AlertDialog.Builder(this).setTitle((getString(R.string.box_lot))).setView(boxlot_view).setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// All eight fields must be non-empty before any parsing; an empty string would
				// make Long.valueOf throw.
				if (!start1_edt.getText().toString().equals("") && !current1_edt.getText().toString().equals("") && !reset1_edt.getText().toString().equals("") && !countsetp1_edt.getText().toString().equals("") && !start2_edt.getText().toString().equals("") && !current2_edt.getText().toString().equals("") && !reset2_edt.getText().toString().equals("") && !countsetp2_edt.getText().toString().equals("")) {
					// Convert the entered text to long / int
					long start_int1 = Long.valueOf(start1_edt.getText().toString());
					long current_int1 = Long.valueOf(current1_edt.getText().toString());
					long reset_int1 = Long.valueOf(reset1_edt.getText().toString());
					int step_int1 = Integer.valueOf(countsetp1_edt.getText().toString());

					long start_int2 = Long.valueOf(start2_edt.getText().toString());
					long current_int2 = Long.valueOf(current2_edt.getText().toString());
					long reset_int2 = Long.valueOf(reset2_edt.getText().toString());
					int step_int2 = Integer.valueOf(countsetp2_edt.getText().toString());

					// Check Range: step 1-250, start/current/reset 0-2B
					if (step_int1 != 0 && step_int1 <= 250 && start_int1 >= 0 && start_int1 <= 2000000000 && reset_int1 >= 0 && reset_int1 <= 2000000000 && current_int1 >= 0 && current_int1 <= 2000000000 && step_int2 != 0 && step_int2 <= 250 && start_int2 >= 0 && start_int2 <= 2000000000 && reset_int2 >= 0 && reset_int2 <= 2000000000 && current_int2 >= 0 && current_int2 <= 2000000000) {
						// Logic 0 is UP and 1 is DOWN
						int direction1 = direction1_sw.isChecked() ? 0 : 1;
						int direction2 = direction2_sw.isChecked() ? 0 : 1;

						// Logic Switch UP and Down for Counter 1
						if ((direction1 == 0 && start_int1 > reset_int1) || (direction1 == 1 && start_int1 < reset_int1) || start_int1 == reset_int1 || (direction1 == 0 && current_int1 < start_int1) || (direction1 == 0 && current_int1 > reset_int1) || (direction1 == 1 && current_int1 > start_int1) || (direction1 == 1 && current_int1 < reset_int1) || (direction2 == 0 && start_int2 > reset_int2) || (direction2 == 1 && start_int2 < reset_int2) || start_int2 == reset_int2 || (direction2 == 0 && current_int2 < start_int2) || (direction2 == 0 && current_int2 > reset_int2) || (direction2 == 1 && current_int2 > start_int2) || (direction2 == 1 && current_int2 < reset_int2)) {
							// Counter 2 is also checked in this first condition, so for any input
							// the branch below never runs: whenever counter 2 fails its rules,
							// this branch fires first and logs "Counter 1".
							Log.d(Global.LOG, "Fail logic value UP and DOWN Counter 1");
							new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.box_lot_setting) + "                                                   ").setMessage(getString(R.string.invalid_data_input_counter)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Every failure path reopens a fresh dialog that reloads the
									// saved settings, so the values just typed are not kept.
									BoxlotSettingDialog();
								}
							}).create().show();
						}
						// Logic Switch UP and Down for Counter 2
						else if ((direction2 == 0 && start_int2 > reset_int2) || (direction2 == 1 && start_int2 < reset_int2) || start_int2 == reset_int2 || (direction2 == 0 && current_int2 < start_int2) || (direction2 == 0 && current_int2 > reset_int2) || (direction2 == 1 && current_int2 > start_int2) || (direction2 == 1 && current_int2 < reset_int2)) {
							Log.d(Global.LOG, "Fail logic value UP and DOWN Counter 2");
							new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.box_lot_setting) + "                                                   ").setMessage(getString(R.string.invalid_data_input_counter)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									BoxlotSettingDialog();
								}
							}).create().show();
						}
						// No Logic errors
						else {
							String direction1str = "0";
							String direction2str = "0";
							String fillzero1 = "0";
							String fillzero2 = "0";

							// Set direction No.1
							direction1str = direction1_sw.isChecked() ? "0" : "1";

							// Set direction No.2
							direction2str = direction2_sw.isChecked() ? "0" : "1";

							// Set fill zero select box no1
							fillzero1 = fillzero1_sw.isChecked() ? "1" : "0";

							// Set fill zero select box No2
							fillzero2 = fillzero2_sw.isChecked() ? "1" : "0";

							// Box Lot no.
							int boxlotnumber = 0;
							// Index 0 is box lot 1 and index 1 is box lot 2. If neither button is
							// checked, the value stays 0 and no box lot string is inserted below.
							if (boxlot1_radiobtn.isChecked()) {
								boxlotnumber = 0;
							} else if (boxlot2_radiobtn.isChecked()) {
								boxlotnumber = 1;
							}

							// Save the box lot setting
							global11.SetBoxLot_Global(boxlotnumber, direction1str, fillzero1, countsetp1_edt.getText().toString(), start1_edt.getText().toString(), current1_edt.getText().toString(), reset1_edt.getText().toString(), direction2str, fillzero2, countsetp2_edt.getText().toString(), start2_edt.getText().toString(), current2_edt.getText().toString(), reset2_edt.getText().toString(), true, false);
						
							// insert boxlot string
							if (boxlot1_radiobtn.isChecked()) {
								// The marker text names the chosen box lot and both of its
								// counters. Insertion happens only after the setting has been
								// saved above.
								insertBoxLotString("[BL01:C1 / BL01:C2]");
							}else if (boxlot2_radiobtn.isChecked()) {
								insertBoxLotString("[BL02:C1 / BL02:C2]");
							}
							
							
						}//Finish No logic Errrors
					}//Finish logic 0-250, start 0-2B, reset 0-2B
					// IF logic not in range 1-250
					else {
						Log.d(Global.LOG, "Fail step 0-250, start 0-2B, reset 0-2B");
						new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.box_lot_setting) + "                                                   ").setMessage(getString(R.string.invalid_data_input_counter)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								BoxlotSettingDialog();
							}
						}).create().show();
					}
				}// finish, not empty
				else {	//Entry Pass value is empty
					Log.d(Global.LOG, "Fail data is empty");
					new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.box_lot_setting) + "                                                   ").setMessage(getString(R.string.invalid_data_input_counter)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							BoxlotSettingDialog();
						}
					}).create().show();
				}
			}
		}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();

	}// BoxlotSettingDialog

}
