package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

public class Message_Setting_Vjet1020 extends Activity {

	// >>>>>>>>>>>>>  Variable Dynamic Barcode <<<<<<<<<<<<<<<<<<
	int type_index_dynamic = 0 /* code39 */, width_barcode_dynamic = 3,
			height_barcode_dynamic = 2, enable_text_index_dynamic = 1 /* Yes */;
	int direction_dynamic = 0 /* Up */;
	public boolean barcode_start_change = false,
			barcode_current_change = false, barcode_reset_change = false;
	/**
	 * These lengths are recomputed on every Insert press that uses their type, counting prefix,
	 * suffix and the widest counter value.
	 */
	int len_code2of5, len_codeUPCA, len_codeEAN;

	/**
	 * Builds and shows the dynamic barcode dialog and fills it from the saved config. On Insert it
	 * checks the counter values and the per-symbology length and prefix rules, then saves the
	 * settings and inserts the placeholder. Any rule failure shows an error and then reopens this
	 * dialog.
	 */
	public void DynamicBarcodeSettingDialog() {

		LayoutInflater builderdynamic = LayoutInflater.from(this);
		final View dynamicview = builderdynamic.inflate(
				R.layout.dynamic_barcode_setup, null);
		// A new Global is created for each dialog. It is bound to the application context, so it
		// does not hold this activity.
		final Global global2 = new Global(getApplicationContext());

		RadioButton direction_upbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_directionUP);
		final RadioButton direction_downbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_directionDOWN);

		direction_upbtn
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A checked-change listener fires both on check and on uncheck. The
						// isChecked guard lets only the newly selected button write its value.
						if (direction_upbtn.isChecked()) {

							direction_dynamic = 0; // UP
						}
					}
				});
		direction_downbtn
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (direction_downbtn.isChecked()) {
							direction_dynamic = 1; // DOWN
						}
					}
				});

		final Switch enabletextbtn_dynamic = (Switch) dynamicview
				.findViewById(R.id.enable_text_swichbtn);
		enabletextbtn_dynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// 1 means the text is shown under the barcode and 0 means it is hidden.
						// This matches field 11 of the saved record.
						if (enabletextbtn_dynamic.isChecked()) {
							enable_text_index_dynamic = 1;
						} else {
							enable_text_index_dynamic = 0;
						}
					}
				});

		final EditText start_edt = (EditText) dynamicview
				.findViewById(R.id.start_value_dynamicbarcode_edt);
		final EditText current_edt = (EditText) dynamicview
				.findViewById(R.id.current_value_dynamicbarcode_edt);
		final EditText reset_edt = (EditText) dynamicview
				.findViewById(R.id.reset_value_dynamicbarcode_edt);
		final EditText step_edt = (EditText) dynamicview
				.findViewById(R.id.step_value_dynamicbarcode_edt);

		final EditText prefix_edt = (EditText) dynamicview
				.findViewById(R.id.prefix_value_dynamicbarcode_edt);
		final EditText suffix_edt = (EditText) dynamicview
				.findViewById(R.id.suffix_value_dynamicbarcode_edt);

		RadioButton code39btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code39);
		RadioButton code2of5btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code2of5);
		RadioButton code128btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code128);
		RadioButton code93btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code93);
		RadioButton codeUPCAbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_codeUPCA);
		RadioButton codeEANbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_codeEAN);
		RadioButton codeCodabarbtn = (RadioButton) dynamicview
				.findViewById(R.id.radio_codecodabar);
		RadioButton code11btn = (RadioButton) dynamicview
				.findViewById(R.id.radio_code11);

		final RadioButton code39btndynamic = code39btn;
		final RadioButton code2of5btndynamic = code2of5btn;
		final RadioButton code128btndynamic = code128btn;
		final RadioButton code93btndynamic = code93btn;
		final RadioButton codeUPCAbtndynamic = codeUPCAbtn;
		final RadioButton codeEANbtndynamic = codeEANbtn;
		final RadioButton codeCodabarbtndynamic = codeCodabarbtn;
		final RadioButton code11btndynamic = code11btn;

		code39btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Switching symbology clears prefix and suffix, because their allowed
						// contents differ per type. It also clears the change flags and error
						// marks on the value fields.
						if (code39btndynamic.isChecked()) {
							type_index_dynamic = 0;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		code2of5btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (code2of5btndynamic.isChecked()) {
							type_index_dynamic = 1;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		code128btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (code128btndynamic.isChecked()) {
							type_index_dynamic = 2;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		code93btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (code93btndynamic.isChecked()) {
							type_index_dynamic = 3;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		codeUPCAbtndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (codeUPCAbtndynamic.isChecked()) {
							type_index_dynamic = 4;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		codeEANbtndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (codeEANbtndynamic.isChecked()) {
							type_index_dynamic = 5;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		codeCodabarbtndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (codeCodabarbtndynamic.isChecked()) {
							type_index_dynamic = 6;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});
		code11btndynamic
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (code11btndynamic.isChecked()) {
							type_index_dynamic = 7;
							prefix_edt.setText("");
							suffix_edt.setText("");
							barcode_start_change = false;
							start_edt.setError(null);
							barcode_current_change = false;
							current_edt.setError(null);
							barcode_reset_change = false;
							reset_edt.setError(null);
						}
					}
				});

		RadioButton wid1btn = (RadioButton) dynamicview
				.findViewById(R.id.wid_dynamic_1);
		RadioButton wid2btn = (RadioButton) dynamicview
				.findViewById(R.id.wid_dynamic_2);
		RadioButton wid3btn = (RadioButton) dynamicview
				.findViewById(R.id.wid_dynamic_3);
		RadioButton wid4btn = (RadioButton) dynamicview
				.findViewById(R.id.wid_dynamic_4);

		final RadioButton wid1btndynamic = wid1btn;
		final RadioButton wid2btndynamic = wid2btn;
		final RadioButton wid3btndynamic = wid3btn;
		final RadioButton wid4btndynamic = wid4btn;

		wid1btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (wid1btndynamic.isChecked()) {
					width_barcode_dynamic = 1;

				}
			}
		});
		wid2btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (wid2btndynamic.isChecked()) {
					width_barcode_dynamic = 2;

				}
			}
		});
		wid3btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (wid3btndynamic.isChecked()) {
					width_barcode_dynamic = 3;

				}
			}
		});
		wid4btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (wid4btndynamic.isChecked()) {
					width_barcode_dynamic = 4;

				}
			}
		});

		RadioButton hei1btn = (RadioButton) dynamicview
				.findViewById(R.id.hei_dynamic_1);
		RadioButton hei2btn = (RadioButton) dynamicview
				.findViewById(R.id.hei_dynamic_2);
		RadioButton hei3btn = (RadioButton) dynamicview
				.findViewById(R.id.hei_dynamic_3);

		final RadioButton hei1btndynamic = hei1btn;
		final RadioButton hei2btndynamic = hei2btn;
		final RadioButton hei3btndynamic = hei3btn;

		hei1btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (hei1btndynamic.isChecked()) {
					height_barcode_dynamic = 1;

				}
			}
		});
		hei2btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (hei2btndynamic.isChecked()) {
					height_barcode_dynamic = 2;

				}
			}
		});
		hei3btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (hei3btndynamic.isChecked()) {
					height_barcode_dynamic = 3;
				}
			}
		});

		String data_dynamic = "";
		data_dynamic = global2.read_value_from_appconfig_file("dynamic_barcode");
		Log.d(Global.LOG, "Dynamic data saved: " + data_dynamic);

		// With no saved record, the fields keep the defaults declared at the top of the class.
		if (data_dynamic.length() != 0) {

			// The saved record is split on '#' and read as fields 0 to 11. Field 1 (zero fill) is
			// read by no code here; saving always writes 1 for it. A prefix or suffix containing
			// '#' would shift every later field.
			String[] dynamic_array = data_dynamic.split("#");

			// dynamic_array[0] direction
			// dynamic_array[1] zero fill
			if (dynamic_array[0].equals("0")) {
				direction_upbtn.setChecked(true);
			} else {
				direction_downbtn.setChecked(true);
			}
			// dynamic_array[2] start
			// dynamic_array[3] current
			// dynamic_array[4] reset
			start_edt.setText(dynamic_array[2]);
			current_edt.setText(dynamic_array[3]);
			reset_edt.setText(dynamic_array[4]);

			// dynamic_array[5] step
			step_edt.setText(dynamic_array[5]);

			// dynamic_array[6] prefix
			// dynamic_array[7] suffix
			prefix_edt.setText(dynamic_array[6]);
			suffix_edt.setText(dynamic_array[7]);

			// dynamic_array[8] type
			// dynamic_array[9] width
			// dynamic_array[10] height
			// dynamic_array[11] enable text

			switch (Integer.valueOf(dynamic_array[8])) {
			case 0:
				code39btndynamic.setChecked(true);
				break;

			case 1:
				code2of5btndynamic.setChecked(true);
				break;

			case 2:
				code128btndynamic.setChecked(true);
				break;

			case 3:
				code93btndynamic.setChecked(true);
				break;

			case 4:
				codeUPCAbtndynamic.setChecked(true);
				break;

			case 5:
				codeEANbtndynamic.setChecked(true);
				break;
			case 6:
				codeCodabarbtndynamic.setChecked(true);
				break;
			case 7:
				code11btndynamic.setChecked(true);
				break;

			}

			// Only widths 1 to 4 match a button. Any other value leaves width_barcode_dynamic
			// unchanged.
			switch (Integer.valueOf(dynamic_array[9])) {
			case 1:
				wid1btndynamic.setChecked(true);
				break;

			case 2:
				wid2btndynamic.setChecked(true);
				break;

			case 3:
				wid3btndynamic.setChecked(true);
				break;

			case 4:
				wid4btndynamic.setChecked(true);
				break;
			}

			// Only heights 1 to 3 match a button. Any other value leaves height_barcode_dynamic
			// unchanged.
			switch (Integer.valueOf(dynamic_array[10])) {
			case 1:
				hei1btndynamic.setChecked(true);
				break;

			case 2:
				hei2btndynamic.setChecked(true);
				break;

			case 3:
				hei3btndynamic.setChecked(true);
				break;
			}

			// Only the exact string "1" enables text, so anything else turns it off.
			if (dynamic_array[11].equals("1")) {
				enabletextbtn_dynamic.setChecked(true);
			} else {
				enabletextbtn_dynamic.setChecked(false);
			}

		}

		Dialog dialogs = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dynamic_barcode_setup))
				.setView(dynamicview)
				.setPositiveButton(getString(R.string.insert),
						new Dialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String start_str = start_edt.getText()
										.toString();
								String current_str = current_edt.getText()
										.toString();
								String reset_str = reset_edt.getText()
										.toString();
								String step_str = step_edt.getText()
										.toString();

								// Start, current, reset and step must all be filled in. Prefix and
								// suffix may be empty, except for Codabar.
								if (start_str.length() == 0
										|| current_str.length() == 0
										|| reset_str.length() == 0
										|| step_str.length() == 0) {
									Log.d(Global.LOG, "Fail data is empty");
									DynamicCounterInvalid();
								} else {
									int step_int = Integer.valueOf(step_str);
									long start_int = Integer.valueOf(start_str);
									long reset_int = Integer.valueOf(reset_str);
									long current_int = Integer.valueOf(current_str);

									// Step must be non-zero and at most 250. Start, reset and
									// current must each lie in 0..2,000,000,000. The values are
									// held as long so these comparisons are made against the long
									// bound.
									if (step_int == 0
											|| step_int > 250
											|| start_int < 0
											|| start_int > 2000000000L
											|| reset_int < 0
											|| reset_int > 2000000000L
											|| current_int < 0
											|| current_int > 2000000000L) {
										Log.d(Global.LOG,
												"Fail step 0-250, start 0-2B, reset 0-2B");
										DynamicCounterInvalid();
									} else {

										int direction = 0;

										// If neither direction button is checked, direction stays
										// 0 (up).
										if (direction_upbtn.isChecked()) {
											direction = 0;
										} else if (direction_downbtn.isChecked()) {
											direction = 1;
										}

										// Order rules. Up needs start < reset with current in
										// [start, reset]; down needs start > reset with current in
										// [reset, start]. Equal start and reset is refused both
										// ways. For example, up with start 10, reset 100 and
										// current 50 passes, while current 5 or 150 fails.
										if ((direction == 0 && start_int > reset_int)
												|| (direction == 1 && start_int < reset_int)
												|| start_int == reset_int
												|| (direction == 0 && current_int < start_int)
												|| (direction == 0 && current_int > reset_int)
												|| (direction == 1 && current_int > start_int)
												|| (direction == 1 && current_int < reset_int)) {

											Log.d(Global.LOG,
													"Fail logic value UP and DOWN");

											DynamicCounterInvalid();

										} else {

											// The digit count uses the widest counter value.
											// Counting up, that is reset; counting down, it is
											// start. With prefix "12", suffix "3" and reset "9999"
											// the length is 2 + 1 + 4 = 7, which is odd and is
											// refused.
											if (type_index_dynamic == 1) {
												if (direction_upbtn.isChecked()) {
													len_code2of5 = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ reset_str.length();
												} else if (direction_downbtn
														.isChecked()) {
													len_code2of5 = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ start_str.length();
												}

												// Interleaved 2 of 5 needs an even number of digits
												if (len_code2of5 % 2 != 0) {
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_2_of_5_interleaved))
															.setMessage(
																	getString(R.string.invalid_code_2_of_5_dynamic)
																			+ " "
																			+ String.valueOf(len_code2of5))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			// Pressing OK builds a fresh dialog, and that dialog
																			// refills its fields from the saved config, not from
																			// the rejected input. The return below keeps
																			// anything from being saved or inserted.
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;
												}
											}

											if (type_index_dynamic == 4) {
												if (direction_upbtn.isChecked()) {
													len_codeUPCA = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ reset_str.length();
												} else if (direction_downbtn
														.isChecked()) {
													len_codeUPCA = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ start_str.length();
												}

												// UPC-A carries 11 data digits plus a check digit.
												// Prefix, suffix and the widest counter value
												// together must not exceed 11.
												if (len_codeUPCA > 11) {
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_upc_a))
															.setMessage(
																	getString(R.string.invalid_code_upc_a_dynamic)
																			+ " "
																			+ String.valueOf(len_codeUPCA))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;
												}
											}

											// <<<<<<<<<<<<<<<<<<<<< DYNAMIC EAN
											if (type_index_dynamic == 5) {
												if (direction_upbtn.isChecked()) {
													len_codeEAN = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ reset_str.length();
												} else if (direction_downbtn
														.isChecked()) {
													len_codeEAN = prefix_edt
															.getText().toString()
															.length()
															+ suffix_edt.getText()
																	.toString()
																	.length()
															+ start_str.length();
												}

												// EAN-13 carries 12 data digits plus a check digit,
												// so the combined length may be at most 12.
												if (len_codeEAN > 12) {
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_ean))
															.setMessage(
																	getString(R.string.invalid_code_ean_dynamic)
																			+ " "
																			+ String.valueOf(len_codeEAN))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;
												}
											}
											// <<<<<<<<<<<<<<<<<<<<< DYNAMIC CODABAR
											if (type_index_dynamic == 6) {

												String prefix_str = prefix_edt
														.getText().toString();

												// Codabar data is framed by start and stop
												// characters A to D. The prefix must begin with one
												// of them and the suffix must end with one. An empty
												// prefix or suffix fails this check.
												if (prefix_str
														.startsWith("A")||prefix_str
														.startsWith("B")||prefix_str
														.startsWith("C")||prefix_str
														.startsWith("D")) {
													// correct prefix
												} else {
													Log.d(Global.LOG,
															"Data Codabar Prefix: "
																	+ prefix_str);
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_codabar))
															.setMessage(
																	getString(R.string.invalid_code_codabar_dynamic))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;

												}

												String suffix_str = suffix_edt
														.getText().toString();

												if (suffix_str.endsWith("A")
														|| suffix_str
																.endsWith("B")
														|| suffix_str
																.endsWith("C")
														|| suffix_str
														.endsWith("D")) {
													// correct suffix
												} else {
													Log.d(Global.LOG,
															"Data Codabar Suffix: "
																	+ suffix_str);
													new AlertDialog.Builder(
															Message_Setting_Vjet1020.this)
															.setTitle(
																	getString(R.string.code_codabar))
															.setMessage(
																	getString(R.string.invalid_code_codabar_dynamic))
															.setPositiveButton(
																	getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			DynamicBarcodeSettingDialog();
																		}
																	}).create()
															.show();
													return;
												}

											}

											// Direction is read again from the radio buttons so
											// the saved value matches what is shown.
											int fill_zero = 1;
											if (direction_upbtn.isChecked()) {
												direction = 0;
											} else if (direction_downbtn
													.isChecked()) {
												direction = 1;
											}

											// Persists every dialog field in the same order as the
											// '#' record read above, including the selections held
											// in the fields.
											global2.SetDynamicBarcode_Global(
													String.valueOf(direction),
													String.valueOf(fill_zero),
													start_edt.getText().toString(),
													current_edt.getText()
															.toString(),
													reset_edt.getText().toString(),
													step_edt.getText().toString(),
													prefix_edt.getText().toString(),
													suffix_edt.getText().toString(),
													type_index_dynamic,
													width_barcode_dynamic,
													height_barcode_dynamic,
													enable_text_index_dynamic,
													true, false);

											// Puts the placeholder token into the message in place
											// of literal barcode text. The counter values are
											// stored separately through global2.
											insertBarcodeString("[DynamicBarcode]");
										}
									}
								}

							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new Dialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		dialogs.show();

	} // DynamicBarcodeSettingDialog
}
