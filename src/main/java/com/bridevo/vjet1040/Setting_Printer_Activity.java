/*
 * Shows fifteen printer settings as a list, fetches the printer's current parameters in the
 * background, and lets the user change each setting in a dialog that sends a text command. On
 * resume, RunGetRealParamtersThread starts two threads. One asks the printer for data on a fixed
 * interval; the other watches a global flag for received data. The received text, minus its last
 * character, is split on '#' into the static reply_array, which every dialog reads by fixed index.
 * Each dialog builds a command from a prefix, value digits and a NUL, passes it to
 * Send_UDP_Command.send_message, and on success may show a toast, write a log line and save to the
 * app config. Polling stops in onPause, while the clock dialog is open, and after four unanswered
 * rounds; in that last case a dialog closes the screen.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bridevo.vjet1040.adapter.SettingAdapter;
import com.telnolix.vjet1040aio.model.ItemSettingModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The dialog handlers are anonymous classes, so any value they change after the dialog opens is
 * kept in a field here rather than in a local; resolution, rotate_set_value and
 * speed_value_of_slider_bar are examples. These fields are not cleared between dialogs. A dialog
 * that needs a fresh value sets it when it opens, as ResolutionSettingDialog and
 * RotateSettingDialog do.
 */
public class Setting_Printer_Activity extends Activity {
    
    private TextView tv_TitlePrinterSettings;
    private ListView lv_Printer_Settings;

    /**
     * Row order is the contract with the click switch in onCreate: position 0 opens density and
     * position 14 opens the coder name. Inserting or reordering a row means changing both places
     * together.
     */
    private List<ItemSettingModel> listItems;
    
    private SettingAdapter listviewAdapter;
    
    String index = "";

    /**
     * Used only by MeasurementUnitsDialog. It is copied from the saved unit when that dialog
     * opens, changed by taps on the list, and read by OK. Every other dialog asks
     * Global.isMillimeterUnit() instead.
     */
    Boolean isMillimeterUnits = true;// true: mm, false: inches

    int id_dialog;

    public static Boolean use_big_font = false;

    public static String str_date_format = "dd/mm/yy";

    public static String str_time_format = "h:mm tt";

    String speed_status = "0";

    int network_sate;

    int voltage;

    int fire_pulse;

    String start_point_status;

    String reset_point_status;

    int number_status;

    int logo_status;

    int delay_before_status;

    int delay_after_status;

    /**
     * Kept in a field for two reasons. A later call to RunGetRealParamtersThread can dismiss the
     * previous progress dialog before showing another. The handler can also dismiss it when a
     * reply or the end of polling arrives.
     */
    ProgressDialog get_real_parameter_process_dialog;

    String command_insert_date = "";

    int ip_length;

    String command_insert_logo = "";

    String command_date_format = "";

    String command_time_format = "";

    String command_print_speed = "";

    String command_delay_time = "";

    String command_insert_number = "";

    String command_select_sensor = "";

    String command_ramdom_firing = "";

    String str_odd_even = "";

    String str_font_size = "";

    int item_date_format1 = 1;

    int item_date_format = 0;

    int item_time_format = 0;

    /**
     * Target resolution for ResolutionSettingDialog, always 300, 150 or 100 there. The dialog sets
     * it from the printer's code when it opens, list taps change it, and its OK handler reads it.
     */
    int resolution = 300;

    int delayTimeContinuous = 1;

    int repeat_times = 0;

	int num_progress_voltage;

	int num_progress_fire_pulse;

	/**
	 * Print speed in tenths of the current unit, so 25 means 2.5 m/min or 2.5 ft/min. The seek
	 * bar, the plus and minus buttons and the OK handler of PrintSpeedDialog all read and write
	 * it.
	 */
	int speed_value_of_slider_bar;

	/**
	 * Highest speed in m/min for the current resolution and density, computed in PrintSpeedDialog.
	 * A resolution code other than 4, 5 or 6 leaves the value from the previous opening in place.
	 */
	float max_print_speed = 0;

	int counter_number_selected = 0;

	/**
	 * Counts polling rounds since the last reply. The ask thread adds one per round, the listen
	 * thread sets it back to 0 whenever data arrives, and reaching 4 ends polling. onPause also
	 * zeroes it, so a resumed screen starts counting afresh.
	 */
	int time_out = 0;

	/**
	 * Interval handed to Information_Printer_Request_Activity.delay_thread before each request;
	 * the listen loop passes 200 to the same call.
	 */
	final int time_request = 3000;

    /**
     * Set to true the first time the timeout dialog is shown and never reset in this class. So one
     * activity instance shows that dialog at most once.
     */
    boolean show_dialog_exit = false;

	/**
	 * Each *_ID char is an index into Information_Printer_Request_Activity.reply_array. Java
	 * widens the char to int, so reply_array[DENSITY_ID] reads element 5. CartridgeSettingDialog
	 * uses indices 3 and 24 as plain numbers instead.
	 */
	char CODER_NAME_ID		= 1;

    char SPEED_ID = 4;

    char DENSITY_ID = 5;

    char RESOLUTION_ID = 6;

    char DELAY_BEFORE_ID = 7;

    char DELAY_AFTER_ID = 8;

    char PRINT_MODE_ID = 9;

    char REPEAT_TIME_ID = 10;

    char REPEAT_DELAY_ID = 11;

    char CONTINUOUS_DELAY_ID = 12;

    char PRINT_SIDE_ID = 13;

    char ODD_OR_EVEN_ID = 14;

    char AUTO_CHANGE_VALUE_ID = 15;
    
    char DIRECTION_ID = 17;
    
    char ROLL_OVER_HOUR_ID = 18;
    
    char SENSOR_ID = 19;
    
    char RANDOM_JET_ID = 20;

    char CARTRIDGE_TYPE_ID = 21;

    char SYSTEM_CLOCK_ID = 22;

    char ROTATE_ID = 23;

    /**
     * 6 belongs to the lock radio and 1 to 4 to the four value radios under the third option.
     * RotateSettingDialog resets this to 5 every time it opens.
     */
    int rotate_set_value = 5;//5 is Auto as default setting

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_printer);
		
		tv_TitlePrinterSettings = (TextView) this.findViewById(R.id.tv_TitlePrinterSettings);
    	lv_Printer_Settings = (ListView) this.findViewById(R.id.lv_Printer_Settings);
    	//fonts
    	Typeface font_type = Typeface.createFromAsset(this.getAssets(),Global.fontName);
    	// The asset font is applied only to the title view here.
    	tv_TitlePrinterSettings.setTypeface(font_type);
    	
    	/** listview items */
    	listItems = new ArrayList<ItemSettingModel>();
    	// Each row pairs a drawable with a localized label. Rows are added at indices 0 to 14 in
    	// ascending order, so each add(i, …) call simply appends.
    	listItems.add(0, new ItemSettingModel(R.drawable.ic_density, getString(R.string.setting_density)));
    	listItems.add(1, new ItemSettingModel(R.drawable.ic_resolution, getString(R.string.setting_resolution)));
    	listItems.add(2, new ItemSettingModel(R.drawable.ic_direction, getString(R.string.setting_print_direction)));
    	listItems.add(3, new ItemSettingModel(R.drawable.ic_printmode, getString(R.string.setting_print_mode)));
    	listItems.add(4, new ItemSettingModel(R.drawable.ic_rolloverhour, getString(R.string.setting_roll_over_hour)));
    	listItems.add(5, new ItemSettingModel(R.drawable.ic_speed, getString(R.string.setting_print_speed)));
    	listItems.add(6, new ItemSettingModel(R.drawable.ic_printdelay, getString(R.string.setting_print_delay)));
    	listItems.add(7, new ItemSettingModel(R.drawable.ic_printside, getString(R.string.setting_print_side)));
    	listItems.add(8, new ItemSettingModel(R.drawable.ic_sensor, getString(R.string.setting_sensor)));
    	listItems.add(9, new ItemSettingModel(R.drawable.ic_randomjet, getString(R.string.setting_random_jet)));
    	listItems.add(10, new ItemSettingModel(R.drawable.ic_ink_level, getString(R.string.setting_cartridge)));
        listItems.add(11, new ItemSettingModel(R.drawable.ic_system_clock, getString(R.string.setting_system_clock)));
        listItems.add(12, new ItemSettingModel(R.drawable.ic_units, getString(R.string.setting_unit)));
        listItems.add(13, new ItemSettingModel(R.drawable.ic_rotate, getString(R.string.setting_rotate)));
        listItems.add(14, new ItemSettingModel(R.drawable.ic_printer_name, getString(R.string.setting_coder_name)));

    	listviewAdapter = new SettingAdapter(this.getApplicationContext(), listItems);
    	lv_Printer_Settings.setAdapter(listviewAdapter);
    	// Clicks dispatch on position, arg2. While the non-cancelable progress dialog from
    	// onResume is showing, it blocks these rows until a reply or the end of polling dismisses
    	// it.
    	lv_Printer_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Positions outside 0 to 14 reach default and do nothing.
				switch (arg2) {
				case 0:
					DensityLevelDialog();
					break;
				case 1:
					ResolutionSettingDialog();
					break;
				case 2:
					PrintDirectionDialog();
					break;
				case 3:
					PrintModeDialog();
					break;
				case 4:
					RollOverHourDialog();
					break;
				case 5:
					PrintSpeedDialog();
					break;
				case 6:
					DelayTimeSettingDialog();
					break;
				case 7:
					PrintSideModeDialog();
					break;
				case 8:
					SensorDialog();
					break;
				case 9:
					RandomJetDialog();
					break;
				case 10:
					CartridgeSettingDialog();
					break;
				case 11:
					SystemClockDialog();
					break;
				case 12:
					MeasurementUnitsDialog();
					break;
				case 13:
					RotateSettingDialog();
					break;
				case 14:
					SetCoderNameDialog();
					break;
				default:
					break;
				}
			}
		});
	}

    @Override
	protected void onResume() {
		super.onResume();
		Log.d(Global.LOG, "Setting Activity on resume!!!");
		Log.d(Global.LOG, "Request information thread run again.");
		// Set before polling starts so that the end-of-polling handler knows the screen is in
		// front and may show its exit dialog. onPause clears it again.
		Global.setting_activity_inside = true;
		// Restarts polling with the progress dialog every time the screen comes back. The dialogs
		// therefore read a reply fetched after each return to this screen.
		RunGetRealParamtersThread(time_request, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(Global.LOG, "Setting Activity onPause()");
		// Clearing this flag makes both polling loops exit at their next check. Clearing
		// setting_activity_inside on the next line stops a late end-of-polling message from
		// opening the exit dialog over another screen.
		Global.turnOnThreadRequestStatusOfPrinterSetting = false;
		Global.setting_activity_inside = false;
		time_out = 0;
		// The threads live in static fields of Information_Printer_Request_Activity, so these
		// checks reach the pair most recently started by RunGetRealParamtersThread.
		if (Information_Printer_Request_Activity.listen_reply_information_thread.isAlive()) {
			Information_Printer_Request_Activity.listen_reply_information_thread.interrupt();
		}
		if (Information_Printer_Request_Activity.ask_informatio_thread.isAlive()) {
			Information_Printer_Request_Activity.ask_informatio_thread.interrupt();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(Global.LOG, "Setting Activity onStop()");
	}

	/**
	 * Starts a fresh pair of polling threads and, if asked, a modal progress dialog. The ask
	 * thread sends a request every delay_thread interval. The listen thread checks every 200 for
	 * received data and hands it to the UI through updateInterfaceHandler. Each call replaces the
	 * static thread fields, and the identity test in each loop makes the older pair exit, so
	 * repeated calls never leave two pairs polling.
	 */
	public void RunGetRealParamtersThread(final int delay_thread,
			final boolean showRequestDialog) {
		if (showRequestDialog) {
			// Dismissing the old dialog first keeps two progress dialogs from stacking when
			// polling restarts while one is still up.
			if (get_real_parameter_process_dialog != null) {
				get_real_parameter_process_dialog.dismiss();
			}
			get_real_parameter_process_dialog = ProgressDialog.show(
					Setting_Printer_Activity.this, "", getString(R.string.get_real_parameters_from_printer), true);
			// Non-cancelable, so the user cannot reach the settings until a reply or the end of
			// polling dismisses it.
			get_real_parameter_process_dialog.setCancelable(false);
		}
		// Must be true before the threads start; otherwise both loops would test it and exit at
		// once.
		Global.turnOnThreadRequestStatusOfPrinterSetting = true;
		// A Handler built with no arguments binds to the calling thread's Looper, here the UI
		// thread, so handleMessage may touch views. Message 0 means a reply is ready; message 1
		// means polling ended through a timeout or a failed request.
		final Handler updateInterfaceHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: {

					// Each reply replaces reply_array wholesale by splitting on '#', so reply
					// field k becomes reply_array[k]. For example, "A#B#C" gives three elements,
					// and any index from 3 up would then be out of range. This is why several
					// dialogs check for at least 24 elements before reading high indices.
					get_real_parameter_process_dialog.dismiss();

					// Get parameters to display
					Information_Printer_Request_Activity.reply_array = Information_Printer_Request_Activity.information_string_replay
							.split("#");

					break;
				}
				case 1: {
					// Both the timeout and a failed request clear the global flag before sending
					// message 1, so the inner test passes in either case. show_dialog_exit keeps
					// any later message 1 from stacking a second dialog.
					if (!show_dialog_exit) {
						if (!Global.turnOnThreadRequestStatusOfPrinterSetting) {
							Log.d(Global.LOG,
									"Time out of request status machine. Exit Setting Activity");
							get_real_parameter_process_dialog.dismiss();
							show_dialog_exit = true;
							// Skipped once onPause has run, so polling that ends after the screen
							// has left the foreground raises no dialog. The OK on this dialog
							// finishes the activity.
							if (Global.setting_activity_inside) {
								new AlertDialog.Builder(
										Setting_Printer_Activity.this)
										.setTitle(
												getString(R.string.settings_title))
										.setCancelable(false)
										.setMessage(
												getString(R.string.cannot_get_status_of_machine))
										.setPositiveButton(
												getString(R.string.ok),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														Setting_Printer_Activity.this
																.finish();

													}
												}).create().show();
								Log.d("Setting Activity:",
										"cannot_get_status_of_machine");
							}
						}
					}
				}
					break;
				default:
					break;
				}
			}

		};

		Runnable ask_runnable = new Runnable() {

			@Override
			public void run() {
				// Runs only while polling is on and this thread is still the one stored in the
				// static field. A newer call to RunGetRealParamtersThread replaces the field and
				// so ends this loop.
				while (Global.turnOnThreadRequestStatusOfPrinterSetting
						&& Thread.currentThread() == Information_Printer_Request_Activity.ask_informatio_thread) {

					// Counted before waiting and asking, so the fourth unanswered round triggers
					// the timeout. With no replies, time_out goes 1, 2, 3, then 4, and polling
					// ends. A reply seen by the listen thread in between sets it back to 0.
					time_out++;
					Log.d(Global.LOG, "Time out: " + String.valueOf(time_out));

					Information_Printer_Request_Activity
							.delay_thread(delay_thread);

					// A false result from ask_information ends polling at once, the same way a
					// timeout does, without waiting for four rounds.
					boolean result = Information_Printer_Request_Activity
							.ask_information();

					if (time_out == 4 || !result) {// TIME OUT
						Log.d(Global.LOG,
								"TIME OUT or SEND COMMAND FAIL!!!!!!!!!!!");
						// Only a timeout resets the counter here. After a failed request, time_out
						// keeps its value until the listen thread, onPause or a later timeout
						// clears it.
						if (time_out == 4) {
							time_out = 0;
						}
						// Clearing the flag also stops the listen loop at its next check. Message
						// 1 lets the UI thread decide whether to show the exit dialog.
						Global.turnOnThreadRequestStatusOfPrinterSetting = false;
						updateInterfaceHandler.sendEmptyMessage(1);
					}
				}
			}

		};

		Information_Printer_Request_Activity.ask_informatio_thread = new Thread(
				ask_runnable);
		Information_Printer_Request_Activity.ask_informatio_thread.start();

		Runnable listen_runnable = new Runnable() {

			@Override
			public void run() {
				while (Global.turnOnThreadRequestStatusOfPrinterSetting
						&& Thread.currentThread() == Information_Printer_Request_Activity.listen_reply_information_thread) {
					// Checks for received data every 200, in whatever unit delay_thread uses. This
					// is far more often than requests are sent.
					Information_Printer_Request_Activity.delay_thread(200);
					// This global flag is raised outside this class when printer data arrives.
					// Clearing it below means each arrival is processed once.
					if (Global.dataFromBluetoothDeviceOkayForReading) {
						// Any received data counts as a reply and restarts the timeout count.
						time_out = 0;
						Log.d(Global.LOG,
								"INFORMATION READY: "
										+ Global.dataReceivedFromBluetoothDevice);
						Global.dataFromBluetoothDeviceOkayForReading = false;
						// The last character of the received text is dropped before storing, so
						// "A#B!" is kept as "A#B". Message 0 then splits it on the UI thread.
						// Empty received text would make the end index negative.
						Information_Printer_Request_Activity.information_string_replay = Global.dataReceivedFromBluetoothDevice
								.substring(
										0,
										Global.dataReceivedFromBluetoothDevice
												.length() - 1);
						updateInterfaceHandler.sendEmptyMessage(0);
					}
				}
			}

		};

		Information_Printer_Request_Activity.listen_reply_information_thread = new Thread(
				listen_runnable);
		Information_Printer_Request_Activity.listen_reply_information_thread
				.start();
	}

    /**
     * Every call in this class comes after a failed send with isPrinter1030 set. The dialog is
     * non-cancelable, so its OK is the only way out. OK finishes this screen and the activity
     * instance returned by getInstance(), then opens BluetoothConnectActivity.
     */
    public void process_cannot_send_command_via_bluetooth() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_bluetooth_info_title))
				.setMessage(
						getString(R.string.dialog_bluetooth_info_message))
				.setPositiveButton(
						getString(R.string.dialog_bluetooth_info_positive_button),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Setting_Printer_Activity.this.finish();
								Mylan_Main_Activity.getInstance().finish();
								Intent printers = new Intent(
										Setting_Printer_Activity.this,
										BluetoothConnectActivity.class);
								startActivity(printers);

							}
						}).setCancelable(false).create().show();
	}

    /**
     * The printer reports density zero-based, while this dialog shows and sends it one-based. A
     * reply value of "2" puts the bar at 2 and the label at 3. Set sends the label text, giving
     * "^1B01CS3" plus NUL. On success, the same one-based number goes into bold_status and into
     * the config entry "density".
     */
    public void DensityLevelDialog() {
        LayoutInflater bold_level_inflater = LayoutInflater.from(this);
        View bold_level_dialog = bold_level_inflater.inflate(R.layout.bold_level, null);
        final SeekBar bold_level_bar = (SeekBar) bold_level_dialog.findViewById(R.id.bold_level_bar);
        final TextView bold_level_index = (TextView) bold_level_dialog.findViewById(R.id.bold_level);

        // Only a null element is guarded here; the text must also parse as a whole number, or
        // Integer.valueOf throws.
        if (Information_Printer_Request_Activity.reply_array[DENSITY_ID] != null) {
            bold_level_index.setText(String.valueOf(Integer.valueOf(Information_Printer_Request_Activity.reply_array[DENSITY_ID]) + 1));
            bold_level_bar.setProgress(Integer.valueOf(Information_Printer_Request_Activity.reply_array[DENSITY_ID]));
        }

        bold_level_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bold_level_index.setText(String.valueOf(progress + 1));
            }
        });
        new AlertDialog.Builder(this).setTitle((getString(R.string.density_level) + "                                                                                 "))
                .setView(bold_level_dialog).setPositiveButton(
                        getString(R.string.set),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                String command_bold_level = "^1B01CS"
										+ bold_level_index.getText().toString()
										+ '\0';

								// Here a failure is handled by a nested check. A failed send shows
								// the reconnect dialog only with isPrinter1030 set, and in every
								// failure case nothing is saved or logged.
								boolean result = Send_UDP_Command.send_message(command_bold_level);
								if (!result) {
									if (Global.isPrinter1030) {
										process_cannot_send_command_via_bluetooth();
									}									
								} else {

									Mylan_Main_Activity.bold_status = Integer
											.valueOf(bold_level_index.getText()
													.toString());

									Toast.makeText(
											getBaseContext(),
											getString(R.string.density_level_set_to)
													+ bold_level_index.getText()
															.toString(),
											Toast.LENGTH_SHORT).show();
									Mylan_Main_Activity
											.write_log("Density level set to : "
													+ bold_level_index.getText()
															.toString());
									Global global_config = new Global(
											getApplicationContext());
									global_config
											.save_value_to_appconfig_file(
													"density",
													bold_level_index.getText()
															.toString());
								}

                            }
                        }

                        )
                .setNegativeButton(
                        getString(R.string.cancel),
                        null
                        ).create().show();
    }

    // Resolution select
    public void ResolutionSettingDialog() {
        // The printer reports resolution as a code: 4 means 300x300, 5 means 300x150, 6 means
        // 300x100. Any other code leaves item 0 preselected. The preselected item is what OK sends.
        final CharSequence[] resolutions = {"300x300 dpi", "300x150 dpi", "300x100 dpi"};
        // Only the branch of OK without isPrinters1000 uses this to save the choice under
        // "resolution"; the other branch saves nothing.
        Global global_config = new Global(this.getApplicationContext());       
        int items = 0;
        // The field still holds the choice from the last opening. Resetting it here means a reply
        // code outside 4 to 6 sends 300, matching item 0, rather than that old choice.
        resolution = 300;
        if (Information_Printer_Request_Activity.reply_array[RESOLUTION_ID].equals("6")) {
			items = 2;
			resolution = 100;
		} else if (Information_Printer_Request_Activity.reply_array[RESOLUTION_ID]
				.equals("5")) {
			items = 1;
			resolution = 150;
		} else if (Information_Printer_Request_Activity.reply_array[RESOLUTION_ID]
				.equals("4")) {
			items = 0;
		}
        AlertDialog.Builder resolution_builder = new AlertDialog.Builder(this);
        resolution_builder.setTitle(getString(R.string.select_resolution)).setSingleChoiceItems(
                resolutions,
                items,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {

                        if (item == 0) {
                            // The chosen value is kept in the field and only sent when OK is
                            // pressed. Without a choice, the field holds the preselected value.
                            resolution = 300;
                        } else if (item == 1) {
                            resolution = 150;
                        } else if (item == 2) {
                            resolution = 100;
                        }
                    }
                }
                )
                .setPositiveButton(
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With isPrinters1000 set, the value is sent divided by ten: 300
                                // becomes "^1O01CS30", 150 becomes "^1O01CS15", each followed by
                                // NUL.
                                if (Global.isPrinters1000) {
                                    String command_resolution = "^1O01CS"
											+ String.valueOf(resolution / 10)
											+ '\0';
                                    boolean result = Send_UDP_Command.send_message(command_resolution);
									if (!result) {
										if (Global.isPrinter1030) {
											process_cannot_send_command_via_bluetooth();
										}										
									} else {
										Toast.makeText(
												getBaseContext(),
												getString(R.string.set_resolution)
														+ String.valueOf(resolution)
														+ " " + getString(R.string.done),
												Toast.LENGTH_SHORT).show();
										Mylan_Main_Activity.write_log("Set resolution = "
												+ String.valueOf(resolution)
												+ " done. ");										
									}
                                } else {
                                    // Otherwise the value goes out as a one-digit code: 300 sends
                                    // 5, 150 sends 6 and 100 sends 7.
                                    boolean result;
                                    if (resolution == 300) {
                                        result = Send_UDP_Command.send_message("^1O01CS5" + '\0');
                                        if (!result && Global.isPrinter1030) {
											process_cannot_send_command_via_bluetooth();
											// The return skips the toast and the save only on
											// failures with isPrinter1030 set. With that flag
											// clear, a failed send still reaches the toast, the
											// log line and the config write below.
											return;
										}
                                    } else if (resolution == 150) {
                                        result = Send_UDP_Command.send_message("^1O01CS6" + '\0');
                                        if (!result && Global.isPrinter1030) {
											process_cannot_send_command_via_bluetooth();
											return;
										}
                                    } else if (resolution == 100) {
                                        result = Send_UDP_Command.send_message("^1O01CS7" + '\0');
                                        if (!result && Global.isPrinter1030) {
											process_cannot_send_command_via_bluetooth();
											return;
										}
                                    }

                                    Toast.makeText(getBaseContext(),
                                            getString(R.string.set_resolution)
													+ String.valueOf(resolution)
													+ " dpi",
                                            Toast.LENGTH_SHORT).show();
                                    Mylan_Main_Activity.write_log("Set resolution = "
											+ String.valueOf(resolution)
											+ " dpi");
                                    global_config.save_value_to_appconfig_file(
                                            "resolution",
                                            String.valueOf(resolution));
                                }
                            }
                        }
                        ).setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                                ).create().show();
    }

    // Print Direction
    public void PrintDirectionDialog() {
        // Four tappable tiles stand for the four directions. Unlike most dialogs here, a tap sends
        // its command at once and there is no Set button. Cancel only closes the dialog and does
        // not undo a direction already sent. The chosen tile turns blue, and the others return to
        // the default pattern set below.
        LayoutInflater print_direction_inflater = LayoutInflater.from(this);
        View diection_dialog = print_direction_inflater
				.inflate(R.layout.print_direction_layout, null);
        final LinearLayout l2r = (LinearLayout) diection_dialog.findViewById(R.id.left_to_right);
        final LinearLayout r2l = (LinearLayout) diection_dialog.findViewById(R.id.right_to_left);
        final LinearLayout l2ri = (LinearLayout) diection_dialog.findViewById(R.id.left_to_right_invert);
        final LinearLayout r2li = (LinearLayout) diection_dialog.findViewById(R.id.right_to_left_invert);

        // Default pattern: first and third tiles gray, second and fourth gray_strong. Every tap
        // handler restores this pattern for the tiles it does not highlight.
        l2r.setBackgroundResource(R.color.gray);
        r2l.setBackgroundResource(R.color.gray_strong);
        l2ri.setBackgroundResource(R.color.gray);
        r2li.setBackgroundResource(R.color.gray_strong);
        
        String direction_value = null;
        // The direction field is read only when the reply has at least 24 elements. A shorter
        // reply leaves every tile in the default colors.
        if (Information_Printer_Request_Activity.reply_array.length >= 24) {
        	direction_value = Information_Printer_Request_Activity.reply_array[DIRECTION_ID];
		}

        if (direction_value != null) {
            // Codes 0 to 3 highlight l2r, r2l, l2ri and r2li, the same digits the tiles send. Any
            // other number keeps the default colors.
            switch (Integer.valueOf(direction_value)) {
                case 0:
                    l2r.setBackgroundResource(R.color.blue_message);
                    r2l.setBackgroundResource(R.color.gray_strong);
                    l2ri.setBackgroundResource(R.color.gray);
                    r2li.setBackgroundResource(R.color.gray_strong);
                    break;

                case 1:
                    r2l.setBackgroundResource(R.color.blue_message);
                    l2r.setBackgroundResource(R.color.gray);
                    l2ri.setBackgroundResource(R.color.gray);
                    r2li.setBackgroundResource(R.color.gray_strong);
                    break;

                case 2:
                    l2ri.setBackgroundResource(R.color.blue_message);
                    l2r.setBackgroundResource(R.color.gray);
                    r2l.setBackgroundResource(R.color.gray_strong);
                    r2li.setBackgroundResource(R.color.gray_strong);
                    break;

                case 3:
                    r2li.setBackgroundResource(R.color.blue_message);
                    l2r.setBackgroundResource(R.color.gray);
                    r2l.setBackgroundResource(R.color.gray_strong);
                    l2ri.setBackgroundResource(R.color.gray);
                    break;
            }
        }

        l2r.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                l2r.setBackgroundResource(R.color.blue_message);
                r2l.setBackgroundResource(R.color.gray_strong);
                l2ri.setBackgroundResource(R.color.gray);
                r2li.setBackgroundResource(R.color.gray_strong);

                // Sends digit 0 for this tile. The highlight changes before the send and stays
                // even if the send fails.
                boolean result = Send_UDP_Command.send_message("^1V01CS0" + '\0');
				if (!result) {
					if (Global.isPrinter1030) {
						process_cannot_send_command_via_bluetooth();
					}					
				} else {
					Toast.makeText(
							getBaseContext(),
							getString(R.string.direction_left_to_right),
							Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log(
							"Set direction Left to right!");					
				}

            }
        });

        r2l.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                r2l.setBackgroundResource(R.color.blue_message);
                l2r.setBackgroundResource(R.color.gray);
                l2ri.setBackgroundResource(R.color.gray);
                r2li.setBackgroundResource(R.color.gray_strong);

                // Same flow as the first tile, with digit 1; the next two tiles send 2 and 3.
                boolean result = Send_UDP_Command.send_message("^1V01CS1" + '\0');
				if (!result) {
					if (Global.isPrinter1030) {
						process_cannot_send_command_via_bluetooth();
					}									
				} else {
					Toast.makeText(
							getBaseContext(),
							getString(R.string.direction_right_to_left),
							Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log(
							"Set direction Right to left!");					
				}

            }
        });

        l2ri.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                l2ri.setBackgroundResource(R.color.blue_message);
                l2r.setBackgroundResource(R.color.gray);
                r2l.setBackgroundResource(R.color.gray_strong);
                r2li.setBackgroundResource(R.color.gray_strong);

                boolean result = Send_UDP_Command.send_message("^1V01CS2" + '\0');
				if (!result) {
					if (Global.isPrinter1030) {
						process_cannot_send_command_via_bluetooth();
					}					
				} else {
					Toast.makeText(
							getBaseContext(),
							getString(R.string.direction_left_to_right_invert),
							Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log(
							"Set direction Left to right invert!");					
				}

            }
        });

        r2li.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                r2li.setBackgroundResource(R.color.blue_message);
                l2r.setBackgroundResource(R.color.gray);
                r2l.setBackgroundResource(R.color.gray_strong);
                l2ri.setBackgroundResource(R.color.gray);

                boolean result = Send_UDP_Command.send_message("^1V01CS3" + '\0');
				if (!result) {
					if (Global.isPrinter1030) {
						process_cannot_send_command_via_bluetooth();
					}										
				} else {
					Toast.makeText(
							getBaseContext(),
							getString(R.string.direction_right_to_left_invert),
							Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log(
							"Set direction Right to left invert!");					
				}

            }
        });

        new AlertDialog.Builder(this).setTitle((getString(R.string.print_direction) + "                                  ")).setView(diection_dialog).setNegativeButton((getString(R.string.cancel)), null).create()
        .show();
    }

	/**
	 * A checked box means the reply's print mode code was "0", which the inline comment calls
	 * sensor mode; unchecked means code "1". Any other code changes nothing here. The delay shown
	 * comes from field 11 in sensor mode and field 12 in the other mode. The printer value is in
	 * inches; in millimetre units it is divided by 0.03937 and rounded, so "1.5" appears as 38.
	 */
	public void PrintModeDialog(){
        LayoutInflater print_mode_inflater = LayoutInflater.from(this);
        View print_mode_view_vjet1020 = print_mode_inflater.inflate(R.layout.print_mode_vjet1020, null);
        final Global global_config = new Global(this.getApplicationContext());     

        final CheckBox sensor_checkbox = (CheckBox) print_mode_view_vjet1020.findViewById(R.id.use_sensor_checkbox);
        final EditText delay_time_vjet1020 = (EditText) print_mode_view_vjet1020.findViewById(R.id.delay_time_edittext);
        final TextView delay_time_label_vjet1020 = (TextView) print_mode_view_vjet1020.findViewById(R.id.delay_time_label);
        final EditText repeat_time_vjet1020 = (EditText) print_mode_view_vjet1020.findViewById(R.id.repeat_time_edittext);
        
        if (Information_Printer_Request_Activity.reply_array[PRINT_MODE_ID].equals("0")) {//use sensor
        	sensor_checkbox.setChecked(true);
            repeat_time_vjet1020.setEnabled(true);
            repeat_time_vjet1020.setHint("");

			if (global_config.isMillimeterUnit()) {
				delay_time_label_vjet1020.setText(getString(R.string.delay_mm));
				float delay = Float
						.valueOf(Information_Printer_Request_Activity.reply_array[REPEAT_DELAY_ID]);
				delay_time_vjet1020.setText(String.format(Locale.ENGLISH,
						"%.0f", delay / 0.03937));

			} else {
				delay_time_label_vjet1020
						.setText(getString(R.string.delay_inch));
				delay_time_vjet1020
						.setText(Information_Printer_Request_Activity.reply_array[REPEAT_DELAY_ID]);
			}
            // The repeat count is filled and enabled only in sensor mode; the other mode disables
            // it and shows the disable hint.
            repeat_time_vjet1020.setText(Information_Printer_Request_Activity.reply_array[REPEAT_TIME_ID]);
        } else if (Information_Printer_Request_Activity.reply_array[PRINT_MODE_ID].equals("1")) {
        	sensor_checkbox.setChecked(false);
            repeat_time_vjet1020.setEnabled(false);
            repeat_time_vjet1020.setHint(getString(R.string.disable));

			if (global_config.isMillimeterUnit()) {
				delay_time_label_vjet1020.setText(getString(R.string.delay_mm));
				float delay = Float
						.valueOf(Information_Printer_Request_Activity.reply_array[CONTINUOUS_DELAY_ID]);
				delay_time_vjet1020.setText(String.format(Locale.ENGLISH,
						"%.0f", delay / 0.03937));

			} else {
				delay_time_label_vjet1020
						.setText(getString(R.string.delay_inch));
				delay_time_vjet1020
						.setText(Information_Printer_Request_Activity.reply_array[CONTINUOUS_DELAY_ID]);
			}
        }
        // Unchecking also clears the repeat text, so switching back to sensor mode needs a new
        // count before Set passes validation.
        sensor_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (sensor_checkbox.isChecked()) {
					repeat_time_vjet1020.setEnabled(true);
					repeat_time_vjet1020.setHint("");
				} else {
					repeat_time_vjet1020.setEnabled(false);
					repeat_time_vjet1020.setHint(getString(R.string.disable));
					repeat_time_vjet1020.setText("");
				}
			}
		});
        new AlertDialog.Builder(this).setTitle((getString(R.string.print_mode_setting) + "                                 "))
        .setView(print_mode_view_vjet1020).setPositiveButton(
                getString(R.string.set),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    	// Unchecked mode: the command is "^1W01CS1000", then the delay passed
                    	// through padding_5_zeros, then NUL. Only the delay is validated in this
                    	// branch.
                    	if (!sensor_checkbox.isChecked()) {
                    		if (delay_time_vjet1020.getText().toString().equals("")) {
                    			PrintModeWarningDialog();
    						} else {
    							String command = "^1W01CS1000";
    							// Millimetre input must be a whole number from 10 to 10000. It
    							// then becomes hundredths of an inch: 100 mm gives 100 * 0.03937 *
    							// 100 = 393.7, which is truncated to 393.
    							if (global_config.isMillimeterUnit()) {
    								int delaytime_value = Integer
    										.valueOf(delay_time_vjet1020
    												.getText().toString());
    								if ((delaytime_value < 10
    										|| delaytime_value > 10000)
    										|| delaytime_value == 0) {
    									PrintModeWarningDialog();
    									return;
    								} else {
    									int delay_in_inches = (int) (Integer
    											.valueOf(delay_time_vjet1020
    													.getText().toString())
    											* 0.03937 * 100);
    									command = command
    											+ global_config
    													.padding_5_zeros(String
    															.valueOf(delay_in_inches))
    											+ '\0';
    								}
    							} else {
    								// Inch input may have decimals and must lie from 0.3937 to
    								// 393.7, the same range as 10 to 10000 mm. For example, 2.5 is
    								// sent as 250.
    								float delaytime_value = Float.valueOf(delay_time_vjet1020.getText().toString());
    								if (delaytime_value < 0.3937
    										|| delaytime_value > 393.7
    										|| delaytime_value == 0) {
    									PrintModeWarningDialog();
    									return;
    								} else {
    									int delay_in_inches = (int) (delaytime_value * 100);
    									command = command
    											+ global_config
    													.padding_5_zeros(String
    															.valueOf(delay_in_inches))
    											+ '\0';
    								}
    							}
    							// This else branch runs when the send succeeds. It also runs when
    							// the send fails with isPrinter1030 clear, so the entry is saved
    							// in both cases.
    							boolean result = Send_UDP_Command.send_message(command);
    							if (!result && Global.isPrinter1030) {
    								process_cannot_send_command_via_bluetooth();
    							} else {
    								// The saved entry holds the typed text in the current unit,
    								// not the converted value sent to the printer. It starts with
    								// 0 in this branch.
    								global_config
    										.save_value_to_appconfig_file(
    												"print_mode",
    												"0#"
    														+ delay_time_vjet1020
    																.getText()
    																.toString()
    														+ "#"
    														+ repeat_time_vjet1020
    																.getText()
    																.toString());
    							}
    						}
						} else {// sensor enabled
							// Sensor mode needs both fields. The repeat count goes through
							// padding_3_zeros right after the "^1W01CS0" prefix, and the padded
							// delay follows it.
							if (delay_time_vjet1020.getText().toString().length() == 0
									|| repeat_time_vjet1020.getText()
											.toString().length() == 0) {
								PrintModeWarningDialog();
							} else {

								String command = "^1W01CS0";
								command = command
										+ global_config
												.padding_3_zeros(repeat_time_vjet1020
														.getText().toString());
								// Parsed here only for the range check below; the padding above
								// already used the raw text.
								int repeat_value = Integer
										.valueOf(repeat_time_vjet1020.getText()
												.toString());
								if (global_config.isMillimeterUnit()) {
									int delaytime_value = Integer
											.valueOf(delay_time_vjet1020
													.getText().toString());
									// Same delay limits as the other mode, plus a repeat range of
									// 0 to 100. Any failure shows the warning and returns before
									// anything is sent.
									if ((delaytime_value < 10
											|| delaytime_value > 10000)
											|| delaytime_value == 0
											|| repeat_value < 0
											|| repeat_value > 100) {
										PrintModeWarningDialog();
										return;
									} else {
										int delay_in_inches = (int) (Integer
												.valueOf(delay_time_vjet1020
														.getText().toString())
												* 0.03937 * 100);
										command = command
												+ global_config
														.padding_5_zeros(String
																.valueOf(delay_in_inches))
												+ '\0';
									}
								} else {
									float delaytime_value = Float
											.valueOf(delay_time_vjet1020
													.getText().toString());
									if ((delaytime_value < 0.3937
											|| delaytime_value > 393.7
											|| delaytime_value == 0)
											|| repeat_value < 0
											|| repeat_value > 100) {
										PrintModeWarningDialog();
										return;
									} else {
										int delay_in_inches = (int) (delaytime_value * 100);
										command = command
												+ global_config
														.padding_5_zeros(String
																.valueOf(delay_in_inches))
												+ '\0';
									}
								}
								boolean result = Send_UDP_Command.send_message(command);
    							if (!result && Global.isPrinter1030) {
    								process_cannot_send_command_via_bluetooth();
    							} else {
    								// Saved with a leading 1 in this branch, in the same
    								// delay#repeat layout.
    								global_config
    										.save_value_to_appconfig_file(
    												"print_mode",
    												"1#"
    														+ delay_time_vjet1020
    																.getText()
    																.toString()
    														+ "#"
    														+ repeat_time_vjet1020
    																.getText()
    																.toString());
    							}
							}
						}                     
                    }
                    }

                    ).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
    }

    /**
     * Its OK reopens PrintModeDialog, which refills the fields from reply_array, so the values the
     * user typed are lost.
     */
    public void PrintModeWarningDialog(){
        new AlertDialog.Builder(this).setTitle((getString(R.string.invalid_data) + "                                                       "))
        .setMessage(getString(R.string.delay_time_valid))
        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                PrintModeDialog();
            }
        }).create().show();
    }

    //print speed
    public void PrintSpeedDialog() {
        // Builds a speed slider whose scale is tenths of the current unit, with a maximum derived
        // from the printer's resolution and density. The reply's speed field seeds the label, the
        // slider and the encoder switch. The slider and the plus and minus buttons then move
        // speed_value_of_slider_bar. OK converts that value to inches per minute and sends it with
        // the encoder flag.
        LayoutInflater dialog_builder = LayoutInflater.from(this);
        View print_speed_dialog_vjet1020 = dialog_builder.inflate(R.layout.print_speed_vjet1020, null);
        final TextView speed_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.print_speed_vjet1020_label);
        final TextView unit_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.print_speed_unit_label);

        final SeekBar speed_slider_bar = (SeekBar) print_speed_dialog_vjet1020
				.findViewById(R.id.print_speed_slider_bar_vjet1020);
        ImageView minus_vjet1020_btn = (ImageView) print_speed_dialog_vjet1020.findViewById(R.id.minus_btn_vjet1020);
        ImageView plus_vjet1020_btn = (ImageView) print_speed_dialog_vjet1020.findViewById(R.id.plus_btn_vjet1020);
        TextView density_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.density_level_label);
        TextView resolution_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.resolution_label);
        TextView max_speed_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.max_print_speed_vjet1020);
        final Switch encoder_switch = (Switch) print_speed_dialog_vjet1020.findViewById(R.id.encoder_switch_btn_vjet1020);
        final Global global_config = new Global(this.getApplicationContext());

        // Millimetre units show m/min and inch units show ft/min. Every speed value below follows
        // the same choice.
        if (global_config.isMillimeterUnit()) {
			unit_label.setText("(m/min)");
		} else {// inches
			unit_label.setText("(ft/min)");
		}
		// Density is shown one-based, as in DensityLevelDialog.
		density_vjet1020_label
				.setText(getString(R.string.current_density_level)
						+ " " + String.valueOf(Integer.valueOf(Information_Printer_Request_Activity.reply_array[DENSITY_ID]) + 1));
		if (Information_Printer_Request_Activity.reply_array[RESOLUTION_ID].equals("6")) {
			resolution_vjet1020_label
					.setText(getString(R.string.current_resolution)
							+ " 300x100 DPI");
		} else if (Information_Printer_Request_Activity.reply_array[RESOLUTION_ID].equals("5")) {
			resolution_vjet1020_label
					.setText(getString(R.string.current_resolution)
							+ " 300x150 DPI");
		} else if (Information_Printer_Request_Activity.reply_array[RESOLUTION_ID].equals("4")) {
			resolution_vjet1020_label
					.setText(getString(R.string.current_resolution)
							+ " 300x300 DPI");
		}
		
		// The base figure rises with the resolution code and is divided by density + 1. For
		// example, code 5 with density "1" gives 152 / 2 = 76.0 m/min.
		switch (Integer.valueOf(Information_Printer_Request_Activity.reply_array[RESOLUTION_ID])) {
		case 4:
			max_print_speed = 76.0F/(Integer.valueOf(Information_Printer_Request_Activity.reply_array[DENSITY_ID])+1);
			break;
		case 5:
			max_print_speed = 152.0F/(Integer.valueOf(Information_Printer_Request_Activity.reply_array[DENSITY_ID])+1);
			break;
		case 6:
			max_print_speed = 228.0F/(Integer.valueOf(Information_Printer_Request_Activity.reply_array[DENSITY_ID])+1);
			break;
		default:
			break;
		}

		// The maximum is rounded to one decimal and scaled by 10 for the slider, so 76.0 m/min
		// gives a slider maximum of 760.
		if (global_config.isMillimeterUnit()) {
			max_speed_vjet1020_label.setText(getString(R.string.max_speed)
					+ " "
					+ String.format(Locale.ENGLISH, "%.1f", max_print_speed)
					+ " m/min");
			int max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,
					"%.1f", max_print_speed)) * 10);// display 1 number
													// behind point

			speed_slider_bar.setMax(max_value);
			// This start position applies before the reply is read. If the speed field has no '-',
			// the slider stays here and speed_value_of_slider_bar keeps its earlier value.
			speed_slider_bar.setProgress(1);// set speed slider_bar to
											// minimum value

			String[] speed = Information_Printer_Request_Activity.reply_array[SPEED_ID]
					.split("-");
			// The speed field splits on '-'. The first part is used as the speed in either unit,
			// and a third part, when present, sets the encoder: "0" is off and anything else is
			// on. For "12.5-x-1", the label shows 12.5, the slider goes to 125 and the switch
			// turns on.
			if (speed.length > 1) {
				speed_label.setText(speed[0]);
				Float speed_float = Float.valueOf(speed[0]);
				speed_slider_bar.setProgress((int) (speed_float * 10));
				speed_value_of_slider_bar = (int) (speed_float * 10);
				if (speed.length == 3) {
					if (speed[2].equals("0")) {
						encoder_switch.setChecked(false);
					} else {
						encoder_switch.setChecked(true);
					}
				}
			}
		} else {// inches
			// Converted at 3.28 feet per metre: 76.0 m/min shows as 249.3 ft/min, giving a slider
			// maximum of 2493.
			double max_speed_value = max_print_speed * 3.28;
			max_speed_vjet1020_label.setText(getString(R.string.max_speed)
					+ " "
					+ String.format(Locale.ENGLISH, "%.1f", max_speed_value)
					+ " ft/min");

			int max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,
					"%.1f", max_speed_value)) * 10);// display 1 number
													// behind point

			speed_slider_bar.setMax(max_value);
			// Inch mode starts at 4, which is 0.4 ft/min and also the floor of the minus button in
			// that unit.
			speed_slider_bar.setProgress(4);// set speed slider_bar to
											// minimum value

			String[] speed = Information_Printer_Request_Activity.reply_array[SPEED_ID]
					.split("-");
			if (speed.length > 1) {
				speed_label.setText(speed[0]);
				Float speed_float = Float.valueOf(speed[0]);
				speed_slider_bar.setProgress((int) (speed_float * 10));
				speed_value_of_slider_bar = (int) (speed_float * 10);
				if (speed.length == 3) {
					if (speed[2].equals("0")) {
						encoder_switch.setChecked(false);
					} else {
						encoder_switch.setChecked(true);
					}
				}
			}
		}

        //set on seek bar listener
        speed_slider_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Positions under 10 are ignored, so dragging below 1.0 leaves the label and
                // speed_value_of_slider_bar at their last value of 10 or more. Only the minus
                // button in inch mode can go lower, down to 4.
                if (progress >= 10) {
					speed_value_of_slider_bar = progress;
					speed_label.setText(String.format(Locale.ENGLISH, "%.1f",
							(double) (speed_value_of_slider_bar * 0.1)));
				}
            }
        });

        //minus button. OnClick
        minus_vjet1020_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int num;
                if (global_config.isMillimeterUnit()) {// 1.0 m/min
                    num = 10;
                } else {// 0.4 ft/min
                    num = 4;
                }

                // One tap lowers the speed by 0.1 unit and clamps at the floor. setProgress then
                // fires onProgressChanged, which ignores values under 10, so the label is set
                // directly afterwards.
                speed_value_of_slider_bar--;
                if (speed_value_of_slider_bar < num) {
					speed_value_of_slider_bar = num;
				}
                speed_slider_bar.setProgress(speed_value_of_slider_bar);
                speed_label.setText(String.format(Locale.ENGLISH, "%.1f",
						(double) (speed_value_of_slider_bar * 0.1)));

            }
        });
      //plus button. OnClick
        plus_vjet1020_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One tap adds 0.1 unit. The maximum is recomputed from max_print_speed exactly as
                // when the dialog opened, so this clamp matches the slider's maximum.
                speed_value_of_slider_bar++;
                int max_value;
                if (global_config.isMillimeterUnit()) {
                    max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH, "%.1f", max_print_speed)) * 10);// display 1 number
                    // behind point
                } else {
                    max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH, "%.1f", max_print_speed*3.28)) * 10);// display 1 number
                    // behind point

                }

                if (speed_value_of_slider_bar > max_value)
					speed_value_of_slider_bar = max_value;
                speed_slider_bar.setProgress(speed_value_of_slider_bar);


                speed_label.setText(String.format(Locale.ENGLISH, "%.1f", (double)(speed_value_of_slider_bar*0.1)));

            }
        });
        
        //Encoder Switch
        encoder_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only logs; the OK handler reads the switch state itself.
				if (encoder_switch.isChecked()) {
					Log.d(Global.LOG, "Encoder ON...");
				} else {
					Log.d(Global.LOG, "Encoder OFF...");
				}
			}
		});

        new AlertDialog.Builder(this).setTitle(getString(R.string.print_speed)).setView(print_speed_dialog_vjet1020).setPositiveButton(
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // The encoder state goes out as one digit right after the prefix, 1 when
                        // the switch is on.
                        int encoder;
                        if (encoder_switch.isChecked()) {
							encoder = 1;
						} else {
							encoder = 0;
						}
                        if (global_config.isMillimeterUnit()) {
							// Tenths of m/min become whole inches per minute. For example, 25
							// gives 2.5 * 39.37 = 98.4, truncated to 98, sent as "^1S01CS" +
							// encoder + the padded 98 + NUL.
							int speed_in_inches = (int) (speed_value_of_slider_bar * 0.1 * 39.37); // convert
																										// speed
																										// to
																										// inches
							boolean result = Send_UDP_Command.send_message("^1S01CS"
									+ String.valueOf(encoder)
									+ global_config
											.padding_5_zeros(String
													.valueOf(speed_in_inches))
									+ '\0');
							if (!result && Global.isPrinter1030) {
								process_cannot_send_command_via_bluetooth();
							} else {
								Mylan_Main_Activity
										.write_log("Set print speed to: "
												+ String.format(
														Locale.ENGLISH, "%.1f",
														speed_value_of_slider_bar * 0.1)
												+ "m/min");

								// The config keeps the encoder digit and the raw tenths, for
								// example "1#25", not the converted speed. This branch also runs
								// when the send fails with isPrinter1030 clear.
								global_config
										.save_value_to_appconfig_file(
												"print_speed",
												String.valueOf(encoder)
														+ "#"
														+ String.valueOf(speed_value_of_slider_bar));
							}
                        } else { //inches
                            // Tenths of ft/min times 12 give inches per minute, so 25 becomes 2.5
                            // ft/min and 30 is sent.
                            float speed_float = (float) (speed_value_of_slider_bar * 0.1);// convert to float
                            int speed_in_inches = (int) (speed_float*12);
                            boolean result = Send_UDP_Command.send_message("^1S01CS" + String.valueOf(encoder)
									+ global_config.padding_5_zeros(String.valueOf(speed_in_inches))
                                    + '\0');
							if (!result && Global.isPrinter1030) {
								process_cannot_send_command_via_bluetooth();
							} else {
								Log.d(Global.LOG, "SPEED COMMAND" + "^1S01CS"
										+ String.valueOf(encoder)
										+ global_config
												.padding_5_zeros(String
														.valueOf(speed_in_inches))
										+ '\0');

								Mylan_Main_Activity
										.write_log("Set print speed to: "
												+ String.format(
														Locale.ENGLISH,
														"%.1f",
														speed_value_of_slider_bar * 0.1)
												+ "ft/min");

								global_config.save_value_to_appconfig_file(
										"print_speed", String.valueOf(encoder)
												+ "#"
												+ String.valueOf(speed_value_of_slider_bar));
							}
                        }

                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();

    }
    
    //Roll Over Hour
    public void RollOverHourDialog() {
        // Reads the reply's roll-over field and lets the user enable roll-over and pick an hour,
        // plus a minute when isPrinters1000 is set. Enabling sends "^1T01CS1" followed by hhmm;
        // disabling sends zeros. Invalid or empty input leads to a message whose OK reopens this
        // dialog.
        LayoutInflater roll_hour_inflater = LayoutInflater.from(this);
        View roll_hour_layout = roll_hour_inflater.inflate(R.layout.roll_over_hour, null);
        final EditText hour_to_roll = (EditText) roll_hour_layout.findViewById(R.id.hour_to_roll);
        final EditText minute_to_roll = (EditText) roll_hour_layout.findViewById(R.id.minute_to_roll);
        final TextView time_roll = (TextView) roll_hour_layout.findViewById(R.id.time_to_roll_label);
        final  CheckBox enable_disable_roll_hour = (CheckBox) roll_hour_layout.findViewById(R.id.enable_disable_roll_over_hour);
        final Global global_config = new Global(this.getApplicationContext());

        // Field 18 splits on '-'. A first part of "0" means disabled; otherwise the second part is
        // the hour. A reply with fewer than 24 elements leaves the dialog as the layout defines
        // it.
        if (Information_Printer_Request_Activity.reply_array.length >= 24) {
            String roll_string = Information_Printer_Request_Activity.reply_array[ROLL_OVER_HOUR_ID];
            String[] roll_array = roll_string.split("-");
            if (roll_array[0].equals("0")) {//disable
            
            	enable_disable_roll_hour.setChecked(false);
            	time_roll.setVisibility(View.INVISIBLE);
            	hour_to_roll.setVisibility(View.INVISIBLE);
            } else {//enable
            	enable_disable_roll_hour.setChecked(true);
            	hour_to_roll.setText(roll_array[1]);
            	time_roll.setVisibility(View.VISIBLE);
            	hour_to_roll.setVisibility(View.VISIBLE);
            }
        }
        enable_disable_roll_hour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The minute field is shown and hidden only when isPrinters1000 is set; without
				// that flag only the hour is used.
				if (enable_disable_roll_hour.isChecked()) {
					time_roll.setVisibility(View.VISIBLE);
		        	hour_to_roll.setVisibility(View.VISIBLE);		        	
		        	if (Global.isPrinters1000) {
		        		minute_to_roll.setVisibility(View.VISIBLE);
					}
				} else {
					time_roll.setVisibility(View.INVISIBLE);
		        	hour_to_roll.setVisibility(View.INVISIBLE);
		        	if (Global.isPrinters1000) {
		        		minute_to_roll.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
        hour_to_roll.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Hours over 23 are refused by clearing the field. Clearing fires this watcher
				// again with empty text, which the empty check skips, so the watcher does not
				// loop.
				String text_hour = hour_to_roll.getText().toString();
				if (!text_hour.equals("")) {
					if (Integer.valueOf(text_hour) > 23) {
						Toast.makeText(getBaseContext(), getString(R.string.hour_is_bigger_than_23), Toast.LENGTH_SHORT).show();
						hour_to_roll.setText("");
					}
				}
			}
		});

        minute_to_roll.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule for minutes, capped at 59.
				String text_minute = minute_to_roll.getText().toString();
				if (!text_minute.equals("")) {
					if (Integer.valueOf(text_minute) > 59) {
						Toast.makeText(getBaseContext(), getString(R.string.minute_is_bigger_than_59), Toast.LENGTH_SHORT).show();
						minute_to_roll.setText("");
					}
				}
				
			}
		});
        
        new AlertDialog.Builder(this).setTitle((getString(R.string.roll_over_hour) + "                                                ")).setView(roll_hour_layout)
        .setPositiveButton(
                getString(R.string.set),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    	if (enable_disable_roll_hour.isChecked()) {
                    		// An empty hour, or on isPrinters1000 an empty minute, opens a message
                    		// whose OK reopens this dialog from the reply, discarding the typed
                    		// values.
                    		if (!hour_to_roll.getText().toString().equals("")) {
                    			String hour_to_roll_str = hour_to_roll.getText().toString();
                    			if (Global.isPrinters1000) {
									String minute_to_roll_str = minute_to_roll
											.getText().toString();
									if (minute_to_roll_str.length() == 0) {
										new AlertDialog.Builder(
												Setting_Printer_Activity.this)
												.setTitle(
														Setting_Printer_Activity.this
																.getString(R.string.roll_over_hour_title))
												.setMessage(
														Setting_Printer_Activity.this
																.getString(R.string.hour_or_minute_is_empty))
												.setPositiveButton(
														Setting_Printer_Activity.this
																.getString(R.string.ok),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																RollOverHourDialog();
															}
														}).create().show();

									} else {
										// Both parts are padded to two digits, so hour 7 and
										// minute 5 give "^1T01CS10705" plus NUL. This branch does
										// not write the config.
										if (hour_to_roll_str.length() == 1) {
											hour_to_roll_str = "0"
													+ hour_to_roll_str;
										}
										if (minute_to_roll_str.length() == 1) {
											minute_to_roll_str = "0"
													+ minute_to_roll_str;
										}
										boolean result = Send_UDP_Command.send_message("^1T01CS1"
												+ hour_to_roll_str
												+ minute_to_roll_str + '\0');
										if (!result) {
											if (Global.isPrinter1030) {
												process_cannot_send_command_via_bluetooth();
											}											
										} else {
											Toast.makeText(getBaseContext(),
													getString(R.string.set_roll_over_hour) + " " + hour_to_roll_str
															+ ":" + minute_to_roll_str,
													Toast.LENGTH_SHORT).show();
											Mylan_Main_Activity.write_log(
													"Set roll over hour to: "
															+ hour_to_roll_str
															+ ":"
															+ minute_to_roll_str);
										}

									}
								} else {// VJET1020
									// Without isPrinters1000 the minutes are always "00". Hour 7
									// sends "^1T01CS10700" and, on success, saves "1#07#00".
									if (hour_to_roll_str.length() == 1) {
										hour_to_roll_str = "0" + hour_to_roll_str;
									}
									boolean result = Send_UDP_Command.send_message("^1T01CS1"
											+ hour_to_roll_str + "00" + '\0');
									if (!result) {
										if (Global.isPrinter1030) {
											process_cannot_send_command_via_bluetooth();
										}										
									} else {
										Toast.makeText(
												getBaseContext(),
												getString(R.string.set_roll_over_hour) + " " + hour_to_roll_str
														+ ":" + "00",
												Toast.LENGTH_SHORT).show();
										Mylan_Main_Activity.write_log(
												"Set roll over hour to: "
														+ hour_to_roll_str
														+ ":" + "00");
										global_config.save_value_to_appconfig_file(
												"roll_over_hour", "1#"
														+ hour_to_roll_str + "#00");
									}

								}
                    		} else {
                    			new AlertDialog.Builder(Setting_Printer_Activity.this)
    							.setTitle(Setting_Printer_Activity.this.getString(R.string.roll_over_hour_title))
    							.setMessage(Setting_Printer_Activity.this.getString(R.string.hour_or_minute_is_empty))
    							.setPositiveButton(Setting_Printer_Activity.this.getString(R.string.ok),
    									new DialogInterface.OnClickListener() {
    										@Override
    										public void onClick(DialogInterface dialog, int which) {
    											RollOverHourDialog();
    										}
    									}).create().show();
                            
                    		}                          
                    	} else {
                    		// Disabling sends a 0 followed by four zeros. On success it saves
                    		// "0#00#00", the same layout as an enabled entry.
                    		boolean result = Send_UDP_Command.send_message("^1T01CS00000" + '\0');
							if (!result) {
								if (Global.isPrinter1030) {
									process_cannot_send_command_via_bluetooth();
								}								
							} else {
								Toast.makeText(
										getBaseContext(),
										getString(R.string.disable_roll_over_hour),
										Toast.LENGTH_SHORT).show();
								Mylan_Main_Activity
										.write_log("Disable roll over hour!");
								global_config.save_value_to_appconfig_file(
										"roll_over_hour", "0#00#00");
							}
						}

                    }
                }

                ).setNegativeButton((getString(R.string.cancel)), null).create().show();
    }

    /**
     * Edits the delay before and after printing. Fields are prefilled from reply fields 7 and 8
     * only when isPrinters1000 is clear; the printer keeps inches, shown here as whole millimetres
     * when that unit is selected. Set validates both values and sends them together as "^1D01CS" +
     * before + after. Each value is in hundredths of an inch and goes through padding_5_zeros.
     */
    public void DelayTimeSettingDialog() {
        LayoutInflater delay_time_inflate = LayoutInflater.from(this);
        View delay_time_dialog = delay_time_inflate.inflate(R.layout.delay_time, null);
        final Global global_config = new Global(this.getApplicationContext());

        final EditText delay_before = (EditText) delay_time_dialog.findViewById(R.id.date_format_edittext);
        final EditText delay_after = (EditText) delay_time_dialog.findViewById(R.id.delay_after);
        final TextView unit_lable = (TextView) delay_time_dialog.findViewById(R.id.unit_description_label);

        if (!Global.isPrinters1000) {//vjet1020
        	if (global_config.isMillimeterUnit()) {
        		float delayBeforeFloat = Float
						.valueOf(Information_Printer_Request_Activity.reply_array[DELAY_BEFORE_ID]);
				delay_before.setText(String.format(Locale.ENGLISH,
						"%.0f", delayBeforeFloat / 0.03937));// convert inches to mm

				float delayAfterFloat = Float
						.valueOf(Information_Printer_Request_Activity.reply_array[DELAY_AFTER_ID]);
				delay_after.setText(String.format(Locale.ENGLISH,
						"%.0f", delayAfterFloat / 0.03937));// convert inches to mm
				unit_lable.setText(getString(R.string.print_delay_10000_mm));
			} else {// inches
        		delay_before.setText(Information_Printer_Request_Activity.reply_array[DELAY_BEFORE_ID]);
        		delay_after.setText(Information_Printer_Request_Activity.reply_array[DELAY_AFTER_ID]);
        		unit_lable.setText(getString(R.string.print_delay_390_inch));
			}
		} 
        
        if (Global.isPrinters1000) {
			// Input length caps are 3 characters with isPrinters1000. Otherwise they are 5 in
			// millimetres, which fits the 10000 limit, and 6 in inches.
			delay_before.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
			delay_after.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        } else {//vjet1020
        	if (global_config.isMillimeterUnit()) {
				delay_before.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
				delay_after.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        	}else {
        		delay_before.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
				delay_after.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        	}
        }
        
        new AlertDialog.Builder(this).setTitle(
				(getString(R.string.print_delay) + "                                                         ")).setView(delay_time_dialog).setPositiveButton(
						getString(R.string.set),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    	String time_before = delay_before.getText().toString();

						String time_after = delay_after.getText().toString();

                    	boolean result;

                        if (global_config.isMillimeterUnit()) {
                        	// Empty text becomes 0 only so the parse cannot fail; the length
                        	// checks that follow still reject it.
                        	int time_before_int = time_before.length() != 0 ? Integer.valueOf(time_before) : 0;
    						int time_after_int = time_after.length() != 0 ? Integer.valueOf(time_after) : 0;
							// Both values must lie from 10 to 10000 mm. Otherwise a message
							// appears whose OK reopens this dialog, dropping the typed text.
							if ((time_before.length() == 0)
									|| (time_after.length() == 0)
									|| (time_before_int > 10000)
									|| (time_after_int > 10000)
									|| (time_before_int < 10)
									|| (time_after_int < 10)) {

								new AlertDialog.Builder(
										Setting_Printer_Activity.this).setTitle(
												(getString(R.string.print_delay_invalid_data)
														+ "                                                         "))
										.setMessage(
												(getString(R.string.delay_before_print_and_after_print)))
										.setPositiveButton(getString(R.string.ok),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														DelayTimeSettingDialog();
													}
												}).create().show();
                            } else {
                                // For example, 50 mm gives 50 * 0.03937 * 100 = 196.85, truncated
                                // to 196 hundredths of an inch.
                                int before_in_inch = (int) (time_before_int * 0.03937 * 100);
                                int after_in_inch = (int) (time_after_int * 0.03937 * 100);
                                String padding_before_str = global_config.padding_5_zeros(String.valueOf(before_in_inch));
                                String padding_after_str = global_config.padding_5_zeros(String.valueOf(after_in_inch));

                                result = Send_UDP_Command.send_message("^1D01CS" + padding_before_str + padding_after_str + '\0');
								if (!result && Global.isPrinter1030) {
									process_cannot_send_command_via_bluetooth();
								} else {
									Mylan_Main_Activity.write_log("Set print delay. Before: "
											+ time_before + "After: " + time_after);
									// Saves the typed text as "before#after" in the current unit.
									// Like other dialogs here, this also happens when the send
									// fails with isPrinter1030 clear.
									global_config.save_value_to_appconfig_file("print_delay", time_before + "#" + time_after);
								}
                            }

                        } else {
							float time_before_float = time_before.length() != 0 ? Float
									.valueOf(time_before) : 0;
							float time_after_float = time_after.length() != 0 ? Float.valueOf(time_after) : 0;
							// Inch limits are 0.39 to 390.0. For example, 1.25 inches is sent as
							// 125.
							if ((time_before.length() == 0)
									|| (time_after.length() == 0)
									|| (time_before_float > (float) 390.0)
									|| (time_after_float > (float) 390.0)
									|| (time_before_float < 0.39)
									|| (time_after_float < 0.39)) {
								new AlertDialog.Builder(
										Setting_Printer_Activity.this).setTitle(
										(getString(R.string.print_delay_invalid_data) + "                                                         "))
										.setMessage(
												(getString(R.string.delay_before_print_and_after_print)))
										.setPositiveButton(getString(R.string.set),
                                            new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													DelayTimeSettingDialog();

												}
											}).create().show();

                            } else {
                                int before_in_inches = (int) (time_before_float * 100);
                                int after_in_inches = (int) (time_after_float * 100);
                                String padding_before_str = global_config.padding_5_zeros(String.valueOf(before_in_inches));
                                String padding_after_str = global_config.padding_5_zeros(String.valueOf(after_in_inches));
                                result = Send_UDP_Command.send_message("^1D01CS" + padding_before_str + padding_after_str + '\0');
								if (!result && Global.isPrinter1030) {
									process_cannot_send_command_via_bluetooth();
								} else {
									Mylan_Main_Activity.write_log("Set print delay. Before: "
											+ time_before + "After: " + time_after);
									global_config.save_value_to_appconfig_file("print_delay", time_before + "#" + time_after);
								}

                            }
                        }
                    }

                }
                ).setNegativeButton((getString(R.string.cancel)), null).create().show();
    }

    /**
     * A checked mode box means a fixed side; unchecked means the side changes automatically after
     * a count. A fixed side sends a short command whose form depends on isPrinters1000. Automatic
     * change sends "^1Q01CS10" and the count through padding_5_zeros. The config entry
     * "print_side" stores mode, side and count as "mode#side#count".
     */
    public void PrintSideModeDialog() {
        LayoutInflater odd_even_inflater = LayoutInflater.from(this);
        View odd_even_dialog = odd_even_inflater.inflate(R.layout.select_odd_even, null);
        final Global global_config = new Global(this.getApplicationContext());
        
        // The view with id use_odd_side is held as use_even_side. Checked means code 0 both when
        // reading the reply and when sending, and the log calls that side Even.
        final CheckBox use_even_side = (CheckBox) odd_even_dialog.findViewById(R.id.use_odd_side);
        final CheckBox print_mode_checkbox = (CheckBox) odd_even_dialog.findViewById(R.id.print_side_mode_checkbox);
        final EditText auto_change_value_edit = (EditText) odd_even_dialog.findViewById(R.id.auto_change_value_edittext);

        // Field 13 sets the mode box. Values other than "0" and "1" leave the box as the layout
        // has it.
        if (Information_Printer_Request_Activity.reply_array[PRINT_SIDE_ID].equals("0")) {//fix side
            print_mode_checkbox.setChecked(true);

        } else if (Information_Printer_Request_Activity.reply_array[PRINT_SIDE_ID].equals("1")) {//auto change side
            print_mode_checkbox.setChecked(false);
        }

        // The side box follows field 14 only when field 13 reports a fixed side.
        if (Information_Printer_Request_Activity.reply_array[ODD_OR_EVEN_ID].equals("0")
				&& Information_Printer_Request_Activity.reply_array[PRINT_SIDE_ID].equals("0")) {

			use_even_side.setChecked(true);

        } else if (Information_Printer_Request_Activity.reply_array[ODD_OR_EVEN_ID].equals("1")
				&& Information_Printer_Request_Activity.reply_array[PRINT_SIDE_ID]
						.equals("0")) {

			use_even_side.setChecked(false);

        }

        // The count is filled and editable only in automatic mode. Otherwise the field shows 0.
        if (Information_Printer_Request_Activity.reply_array[AUTO_CHANGE_VALUE_ID].length() > 0
				&& Information_Printer_Request_Activity.reply_array[PRINT_SIDE_ID]
						.equals("1")) {
			auto_change_value_edit.setEnabled(true);
			use_even_side.setEnabled(false);
			auto_change_value_edit
					.setText(Information_Printer_Request_Activity.reply_array[AUTO_CHANGE_VALUE_ID]);
		} else {
			auto_change_value_edit.setText("0");
		}

        print_mode_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (print_mode_checkbox.isChecked()) {
					auto_change_value_edit
							.setHint(getString(R.string.disable));
					auto_change_value_edit.clearFocus();
					auto_change_value_edit.setEnabled(false);
					use_even_side.setEnabled(true);
				} else {
					// With isPrinters1000 set, automatic mode cannot be picked here. A toast
					// explains this and the box is checked again, which runs this listener once
					// more down the checked path.
					if (!Global.isPrinters1000) {
						auto_change_value_edit.requestFocus();
						auto_change_value_edit.setEnabled(true);
						use_even_side.setEnabled(false);
					} else {
						Toast.makeText(
								getBaseContext(),
								Global.PRIVATE_LABLE_VJET1000
										+ " "
										+ getString(R.string.dont_support_this_feature),
								Toast.LENGTH_LONG).show();
						print_mode_checkbox.setChecked(true);
					}
				}
			}
		});

        new AlertDialog.Builder(this).setTitle((getString(R.string.select_print_side_mode) + "                    ")).setPositiveButton(
				getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        boolean result;
                        String autochangevalue_str = "";

                        // Fixed side: even sends "^1Q01CS0" with isPrinters1000 and
                        // "^1Q01CS0000000" without it; odd sends "^1Q01CS1" or "^1Q01CS0100000". A
                        // failure with isPrinter1030 set returns before logging and saving.
                        if (print_mode_checkbox.isChecked()) {
                            //fix side
                            if (use_even_side.isChecked()) {
                                //even side
                                if (Global.isPrinters1000) {
                                    result = Send_UDP_Command.send_message("^1Q01CS0" + '\0');
									if (!result && Global.isPrinter1030) {
										process_cannot_send_command_via_bluetooth();
										return;
									}
                                } else {
                                    result = Send_UDP_Command.send_message("^1Q01CS0000000" + '\0');
                                    if (!result && Global.isPrinter1030) {
                                        process_cannot_send_command_via_bluetooth();
                                        return;
                                    }
                                }                                
                                Mylan_Main_Activity.write_log("Set print side to Even");
                            } else {
                                //odd side
                            	
                                if (Global.isPrinters1000) {
                                    result = Send_UDP_Command.send_message("^1Q01CS1" + '\0');
                                    if (!result && Global.isPrinter1030) {
                                        process_cannot_send_command_via_bluetooth();
                                        return;
                                    }
                                } else {
                                    result = Send_UDP_Command.send_message("^1Q01CS0100000" + '\0');
                                    if (!result && Global.isPrinter1030) {
                                        process_cannot_send_command_via_bluetooth();
                                        return;
                                    }
                                }
                                
                                Mylan_Main_Activity.write_log("Set print side to Odd");
                            }

                            // The mode box is always checked in this branch, so printsidemode is 0
                            // and the saved count is 0.
                            int printsidemode;
							if (print_mode_checkbox.isChecked()) {
								printsidemode = 0;
							} else {
								printsidemode = 1;
							}
                            int printsideoddoreven;
							if (use_even_side.isChecked()) {
								printsideoddoreven = 0;
							} else {
								printsideoddoreven = 1;
							}

                            global_config.save_value_to_appconfig_file(
									"print_side",
                                    String.valueOf(printsidemode) + "#"
											+ String.valueOf(printsideoddoreven)
											+ "#0");

                        } else {
                            //auto change side
                            autochangevalue_str = auto_change_value_edit.getText().toString();
                            if (autochangevalue_str.equals("")) {
                                new AlertDialog.Builder(Setting_Printer_Activity.this).setTitle(
                                        getString(R.string.print_side_setting)).setMessage(
                                                getString(R.string.auto_change_value_50000))
                                                .setPositiveButton(
                                                        getString(R.string.ok),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                PrintSideModeDialog();
                                                            }
                                                        }
                                                        ).create().show();

                            } else {

                                // Counts from 1 to 50000 are accepted. For example, 250 is sent as
                                // "^1Q01CS10", the padded 250 and NUL.
                                if (Integer.valueOf(autochangevalue_str) < 1
										|| Integer.valueOf(autochangevalue_str) > 50000) {
									new AlertDialog.Builder(
											Setting_Printer_Activity.this)
											.setTitle(
													getString(R.string.print_side_setting))
											.setMessage(
													getString(R.string.auto_change_value_50000))
											.setPositiveButton(
													getString(R.string.ok),
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															PrintSideModeDialog();
														}

													}).create().show();

								} else {
                                    result = Send_UDP_Command.send_message("^1Q01CS10" + global_config.padding_5_zeros(autochangevalue_str) + '\0');
									if (!result && Global.isPrinter1030) {
										process_cannot_send_command_via_bluetooth();
									} else {
										int printsidemode;
										if (print_mode_checkbox.isChecked()) {
											printsidemode = 0;
										} else {
											printsidemode = 1;
										}
										int printsideoddoreven;
										if (use_even_side.isChecked()) {
											printsideoddoreven = 0;
										} else {
											printsideoddoreven = 1;
										}
										
										// Saves mode 1, the side code and the count as typed, for
										// example "1#0#250".
										global_config.save_value_to_appconfig_file("print_side", 
												String.valueOf(printsidemode) + "#"
    											+ String.valueOf(printsideoddoreven) + "#" + autochangevalue_str);
									}

                                }
                            }

                        }

                    }

                }
                ).setNegativeButton(
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                        ).setView(odd_even_dialog).create().show();
    }

    public void SensorDialog() {
        LayoutInflater select_sensor_inflater = LayoutInflater.from(this);
        View sensor_dialog = select_sensor_inflater.inflate(R.layout.sensor, null);
        final RadioButton internal_sensor = (RadioButton) sensor_dialog.findViewById(R.id.internal);
        final RadioButton external_sensor = (RadioButton) sensor_dialog.findViewById(R.id.external);
        
        // The reply's field 19 preselects a radio only when the reply has at least 24 elements:
        // "0" checks internal, and any other value checks external.
        if (Information_Printer_Request_Activity.reply_array.length >= 24) {
        	if (Information_Printer_Request_Activity.reply_array[SENSOR_ID].equals("0")) {//internal sensor
        		internal_sensor.setChecked(true);
			} else {//external sensor
				external_sensor.setChecked(true);
			}
		}
        
        new AlertDialog.Builder(this).setTitle(getString(R.string.sensor))
        .setPositiveButton(
                getString(R.string.set),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String log = "";
                        // The command is built into command_select_sensor and cleared after a
                        // successful send. The toast and the log line show the same text.
                        if (internal_sensor.isChecked()) {
                            command_select_sensor = "^1H01CS0" + '\0';
                            log = "Select internal sensor";
                        } else if (external_sensor.isChecked()) {
                            command_select_sensor = "^1H01CS1" + '\0';
                            log = "Select external sensor";
                        }
                        boolean result = Send_UDP_Command.send_message(command_select_sensor);
						if (!result) {
							if (Global.isPrinter1030) {
								process_cannot_send_command_via_bluetooth();
							}
						} else {
							Toast.makeText(Setting_Printer_Activity.this.getBaseContext(),
									log, Toast.LENGTH_SHORT).show();
							command_select_sensor = "";
							Mylan_Main_Activity.write_log(log);                      
						}
                    }
                }
                ).setNegativeButton(getString(R.string.cancel), null).setView(sensor_dialog).create().show();
    }

    /**
     * Enables or disables random jetting with a delay. With isPrinters1000 set, the delay is
     * limited to 3 characters and the range 1 to 240, and it is sent as exactly three digits.
     * Otherwise the limits are 5 characters and 1 to 36000, and the delay goes through
     * padding_5_zeros. Labels come from string resources chosen on the same flag.
     */
    public void RandomJetDialog() {
        LayoutInflater ramdom_firing_layout = LayoutInflater.from(this);
        View ramdom_firing_dialog = ramdom_firing_layout.inflate(R.layout.ramdom_firing_dialog, null);
        final CheckBox enable_ramdom_firing = (CheckBox) ramdom_firing_dialog.findViewById(R.id.enable_ramdom_firing);
        final EditText delay_input = (EditText) ramdom_firing_dialog.findViewById(R.id.delay_ramdom_firing_input);
        final Global global_config = new Global(this.getApplicationContext());
        final TextView delay_label = (TextView) ramdom_firing_dialog.findViewById(R.id.delay_random_jet_label);
        final TextView maximum_label = (TextView) ramdom_firing_dialog.findViewById(R.id.maximum_value_label);
        
        if (Global.isPrinters1000) {
			delay_label.setText(getString(R.string.delay_time_minutes));
			maximum_label.setText(getString(R.string.delay_time_minutes_max_value));
			delay_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		} else {
			delay_label.setText(getString(R.string.delay_time_seconds));
			maximum_label.setText(getString(R.string.delay_time_seconds_max_value));
			delay_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		}
        
        String random_string = null;
        if (Information_Printer_Request_Activity.reply_array.length >= 24) {
        	random_string = Information_Printer_Request_Activity.reply_array[RANDOM_JET_ID];
		}
        
        // Field 20 splits on '-'. A first part of "0" disables; otherwise the second part fills
        // the delay. Replies with fewer than 24 elements skip this.
        if (random_string != null) {
        	String[] random_array = random_string.split("-");
            if (random_array[0].equals("0")) {//disable
            	enable_ramdom_firing.setChecked(false);
            	delay_input.setVisibility(View.INVISIBLE);
            	maximum_label.setVisibility(View.INVISIBLE);
            } else {//enable
            	enable_ramdom_firing.setChecked(true);
            	delay_input.setText(random_array[1]);
            	delay_input.setVisibility(View.VISIBLE);
            	maximum_label.setVisibility(View.VISIBLE);
            }
		}

        enable_ramdom_firing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (enable_ramdom_firing.isChecked()) {
					delay_input.setVisibility(View.VISIBLE);
	            	maximum_label.setVisibility(View.VISIBLE);
				} else {
					delay_input.setVisibility(View.INVISIBLE);
	            	maximum_label.setVisibility(View.INVISIBLE);
				}
			}
		});
        new AlertDialog.Builder(this).setTitle(
				(getString(R.string.random_jet_setting) + "                              "))
                .setView(ramdom_firing_dialog).setPositiveButton(
						getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            
                            	if (enable_ramdom_firing.isChecked()) {//enable random firing
									// The field is reset to the bare prefix on every Set, so
									// digits from an earlier Set are never appended twice.
									command_ramdom_firing = "^1P01CS1";
									String str_time = delay_input.getText()
											.toString();
									// Empty text, zero, or a value above the limit shows a message
									// whose OK reopens this dialog with the reply's values.
									if (!str_time.equals("")) {

										if (Global.isPrinters1000) {
											if (Integer.valueOf(str_time) > 240
													|| Integer
															.valueOf(str_time) == 0) {
												new AlertDialog.Builder(
														Setting_Printer_Activity.this)
														.setTitle(
																getString(R.string.information))
														.setMessage(
																getString(R.string.delay_time_random_jet)
																		+ " "
																		+ Global.PRIVATE_LABLE_VJET1000
																		+ " "
																		+ getString(R.string.and_1_36000_seconds)
																		+ Global.PRIVATE_LABLE_VJET1020)
														.setPositiveButton(
																getString(R.string.ok),
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		RandomJetDialog();
																	}
																}).create()
														.show();

											} else {
												// The delay is padded to three digits by hand: "7"
												// gives "^1P01CS1007" plus NUL, and "45" gives
												// "^1P01CS1045".
												if (str_time.length() == 3) {
													command_ramdom_firing += str_time
															+ '\0';
												} else {
													if (str_time.length() == 2) {
														command_ramdom_firing += "0"
																+ str_time
																+ '\0';
													} else {
														if (str_time.length() == 1) {
															command_ramdom_firing += "00"
																	+ str_time
																	+ '\0';
														}
													}
												}

												boolean result = Send_UDP_Command.send_message(command_ramdom_firing);
												if (!result) {
													if (Global.isPrinter1030) {
														process_cannot_send_command_via_bluetooth();
													}													
												} else {
													Toast.makeText(
															getBaseContext(),
															getString(R.string.set_random_jet_enable)
																	+ getString(R.string.delay_time)
																	+ " "
																	+ delay_input
																			.getText()
																			.toString(),
															Toast.LENGTH_SHORT)
															.show();
													Mylan_Main_Activity.write_log("Set Random Jet : Enable. Delay time : "
																	+ delay_input.getText().toString());
													global_config.save_value_to_appconfig_file("random_jet", str_time);													
												}

											}
										} else {
											if (Integer.valueOf(str_time) > 36000 || Integer.valueOf(str_time) == 0) {
												new AlertDialog.Builder(Setting_Printer_Activity.this)
												.setTitle(getString(R.string.information))
												.setMessage(getString(R.string.delay_time_random_jet) +" "+
														Global.PRIVATE_LABLE_VJET1000 +" "+ getString(R.string.and_1_36000_seconds) + Global.PRIVATE_LABLE_VJET1020)
														.setPositiveButton(getString(R.string.ok),
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                    	RandomJetDialog();
                                                                    }
                                                                }).create().show();

											} else {

												// This branch sends without a toast or log line.
												// Success, or a failure with isPrinter1030 clear,
												// saves the typed delay under "random_jet".
												boolean result = Send_UDP_Command.send_message("^1P01CS1"
														+ global_config.padding_5_zeros(str_time) + '\0');
												if (!result && Global.isPrinter1030) {
													process_cannot_send_command_via_bluetooth();
												} else {
													global_config.save_value_to_appconfig_file("random_jet", str_time);													
												}

											}
										}
									
									} else {
										new AlertDialog.Builder(Setting_Printer_Activity.this)
										.setTitle(getString(R.string.information))
										.setMessage(getString(R.string.delay_time_random_jet) + " " + 
												Global.PRIVATE_LABLE_VJET1000 + " " + getString(R.string.and_1_36000_seconds)+
												Global.PRIVATE_LABLE_VJET1020)
												.setPositiveButton(getString(R.string.ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                RandomJetDialog();
                                                            }
                                                        }).create().show();               
									}
								} else {//disable random jet
									// Disabling sends zeros and, on success, saves "0" as the
									// random_jet entry.
									boolean result = Send_UDP_Command.send_message("^1P01CS0000" + '\0');
									if (!result) {
										if (Global.isPrinter1030) {
											process_cannot_send_command_via_bluetooth();
										}										
									} else {
										Toast.makeText(getBaseContext(), getString(R.string.set_random_jet_disable), Toast.LENGTH_SHORT).show();
										Mylan_Main_Activity.write_log(
												"Set Random Jet : Disable.");
										global_config.save_value_to_appconfig_file("random_jet", "0");										
									}  
								}                                                     
                            }

                        }

                        ).setNegativeButton(
                                getString(R.string.cancel),
                                null
                                ).create().show();

    }

    /**
     * Preselects the unit stored in Global and copies it into isMillimeterUnits, so pressing OK
     * without a tap sends the current unit. OK sends "^1f01CS0" for millimetres or "^1f01CS1" for
     * inches. The result is not checked and nothing is saved here, so the other dialogs keep
     * reading Global.isMillimeterUnit().
     */
    public void MeasurementUnitsDialog() {

        CharSequence[] measurement_array = {"Millimeter (mm)", "Inches"};
        int unit_saved = 0;
        Global global_config = new Global(this.getApplicationContext());
        if (global_config.isMillimeterUnit()) {
            unit_saved = 0;
        } else {
            unit_saved = 1;
        }
        isMillimeterUnits = unit_saved == 0;
        AlertDialog.Builder resolution_builder = new AlertDialog.Builder(this);
        resolution_builder.setTitle(getString(R.string.select_measurement_units)).setSingleChoiceItems(measurement_array, unit_saved, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    isMillimeterUnits = true;
                } else if (item == 1) {
                    isMillimeterUnits = false;
                }
            }
        }
        ).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (isMillimeterUnits) {
                    Send_UDP_Command.send_message("^1f01CS0" + '\0');
                } else {//inches
                    Send_UDP_Command.send_message("^1f01CS1" + '\0');
                }
            }
        }).setNegativeButton(getString(R.string.cancel),
                null
                ).create().show();
    }
    
    /**
     * Prefills the name from reply field 1 when that field is non-empty. A non-empty name is sent
     * as "^1n01CS" + name + NUL without checking the result. The notice that follows sets
     * Global.has_changed_coder_name and finishes this screen only through its OK; leaving it with
     * the back key does neither. An empty name shows a message that reopens this dialog.
     */
    public void SetCoderNameDialog() {
    	LayoutInflater coder_inflater = LayoutInflater.from(Setting_Printer_Activity.this);
    	View codername_dialog = coder_inflater.inflate(R.layout.coder_name, null);
    	final EditText coder_name_edt = (EditText) codername_dialog.findViewById(R.id.coder_name_edt);
    	if (!Information_Printer_Request_Activity.reply_array[CODER_NAME_ID].equals("")) {
    		coder_name_edt.setText(Information_Printer_Request_Activity.reply_array[CODER_NAME_ID]);
		}
		new AlertDialog.Builder(Setting_Printer_Activity.this).setView(codername_dialog).setTitle(getString(R.string.coder_name))
        .setPositiveButton(
                getString(R.string.set),
                new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String coder_name_text = coder_name_edt.getText().toString();
						if (!coder_name_text.equals("")) {
							Send_UDP_Command.send_message("^1n01CS" + coder_name_text + '\0');
							new AlertDialog.Builder(Setting_Printer_Activity.this)
							.setTitle(getString(R.string.reset_requirement))
							.setMessage(getString(R.string.please_reset_the_machine_after_changed))
                            .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                	Global.has_changed_coder_name = true;
                                    Setting_Printer_Activity.this.finish();
                                }
                            }).create().show();

						} else {
							new AlertDialog.Builder(Setting_Printer_Activity.this)
							.setTitle(getString(R.string.coder_name))
							.setMessage(getString(R.string.coder_name_empty))
                            .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                	SetCoderNameDialog();
                                }
                            }).create().show();
						}
					}
				}
        ).setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    /**
     * Auto and lock radios stand for 5 and 6, and a third radio reveals four value radios for 1 to
     * 4. The printer's field 23 preselects these when the reply has at least 24 elements. Set
     * sends "^1e01CS" with rotate_set_value and NUL, without checking the result.
     */
    public void RotateSettingDialog() {
        LayoutInflater rotate_layout = LayoutInflater.from(this);
        View view = rotate_layout.inflate(R.layout.rotate_layout, null);
        final RadioButton auto_radio = (RadioButton) view.findViewById(R.id.auto_radio);
        final RadioButton lock_radio = (RadioButton) view.findViewById(R.id.lock_rotate_radio);
        final RadioButton others_radio = (RadioButton) view.findViewById(R.id.other_rotate_radio);
        final RadioGroup others_value_group = (RadioGroup) view.findViewById(R.id.others_rotate_value_radio);
        final TextView select_value_label = (TextView) view.findViewById(R.id.select_value_label);

        final RadioButton others_1_radio = (RadioButton) view.findViewById(R.id.others_1);
        final RadioButton others_2_radio = (RadioButton) view.findViewById(R.id.others_2);
        final RadioButton others_3_radio = (RadioButton) view.findViewById(R.id.others_3);
        final RadioButton others_4_radio = (RadioButton) view.findViewById(R.id.others_4);

        // Auto unless the printer reports another rotation below; the radio checked there is what
        // Set sends. Choices made with the radio buttons in an earlier session do not carry over.
        rotate_set_value = 5;

        String rotate_value = null;
        if (Information_Printer_Request_Activity.reply_array.length >= 24) {
        	rotate_value = Information_Printer_Request_Activity.reply_array[ROTATE_ID];
		}
       
        if (rotate_value != null) {
			// The tests use contains and run in the order 5, 6, 4, 3, 2, 1, so the first digit
			// matched wins: a field of "15" selects auto. A field with none of these digits
			// changes no radio and leaves the value at 5.
			if (rotate_value.contains("5")) {
				auto_radio.setChecked(true);
				others_value_group.setVisibility(View.INVISIBLE);
				select_value_label.setVisibility(View.INVISIBLE);
			} else if (rotate_value.contains("6")) {
				lock_radio.setChecked(true);
				rotate_set_value = 6;
				others_value_group.setVisibility(View.INVISIBLE);
				select_value_label.setVisibility(View.INVISIBLE);
			} else if (rotate_value.contains("4")) {
				others_value_group.setVisibility(View.VISIBLE);
				select_value_label.setVisibility(View.VISIBLE);
				// These setChecked calls run before the listeners below are attached, so they do
				// not update rotate_set_value; each branch sets it explicitly instead.
				others_4_radio.setChecked(true);
				others_radio.setChecked(true);
				rotate_set_value = 4;
			} else if (rotate_value.contains("3")) {
				others_value_group.setVisibility(View.VISIBLE);
				select_value_label.setVisibility(View.VISIBLE);
				others_3_radio.setChecked(true);
				others_radio.setChecked(true);
				rotate_set_value = 3;
			} else if (rotate_value.contains("2")) {
				others_value_group.setVisibility(View.VISIBLE);
				select_value_label.setVisibility(View.VISIBLE);
				others_2_radio.setChecked(true);
				others_radio.setChecked(true);
				rotate_set_value = 2;
			} else if (rotate_value.contains("1")) {
				others_value_group.setVisibility(View.VISIBLE);
				select_value_label.setVisibility(View.VISIBLE);
				others_1_radio.setChecked(true);
				others_radio.setChecked(true);
				rotate_set_value = 1;
			}
		}

        auto_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (auto_radio.isChecked()) {
					rotate_set_value = 5;
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
				}				
			}
		});
        lock_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (lock_radio.isChecked()) {
					rotate_set_value = 6;
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
				}				
			}
		});
        others_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (others_radio.isChecked()) {
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					// Picking the third option sends 1 until one of the value radios is tapped.
					rotate_set_value = 1;
				}				
			}
		});
        others_1_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (others_1_radio.isChecked()) {
					rotate_set_value = 1;
				}				
			}
		});
        others_2_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (others_2_radio.isChecked()) {
					rotate_set_value = 2;
				}				
			}
		});
        others_3_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (others_3_radio.isChecked()) {
					rotate_set_value = 3;
				}				
			}
		});
        others_4_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (others_4_radio.isChecked()) {
					rotate_set_value = 4;
				}				
			}
		});

        new AlertDialog.Builder(this).setTitle(
				getString(R.string.rotate)).setView(view)
				.setPositiveButton(getString(R.string.set),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// The command is logged, but the send result is not checked.
								Send_UDP_Command.send_message("^1e01CS" + String.valueOf(rotate_set_value) + '\0');
								Log.d(Global.LOG, "Rotate command: ^1e01CS" + String.valueOf(rotate_set_value) + '\0');
							}
						}).setNegativeButton(getString(R.string.cancel), null)
				.create().show();
    }

    /**
     * Shows the ink level from reply field 3 and the cartridge type from field 21. When the reply
     * has at least 25 elements and field 24 contains "1", the level is read-only and OK only
     * closes the dialog. Otherwise Set sends a new level. The two Set handlers below are
     * identical, so a change to one must be made in both.
     */
    public void CartridgeSettingDialog() {
		LayoutInflater create_new_view = LayoutInflater.from(this);
		View view = create_new_view.inflate(R.layout.cartridge, null);
		final EditText ink_level_edt = (EditText) view.findViewById(R.id.ink_level_edt);
		final TextView ink_type_view = (TextView) view.findViewById(R.id.ink_type_txt);

		String ink_level = "";
		// Field 3 is read only when the reply has more than 4 elements; the type needs at least
		// 24.
		if (Information_Printer_Request_Activity.reply_array.length > 4) {
			ink_level = Information_Printer_Request_Activity.reply_array[3];			
		}
		if (ink_level != null && !ink_level.equals("")) {
			ink_level_edt.setText(ink_level);
		}

		String type = null;
		if (Information_Printer_Request_Activity.reply_array.length >= 24) {
			type = Information_Printer_Request_Activity.reply_array[CARTRIDGE_TYPE_ID];
		}
		if (type != null) {
			ink_type_view.setText(type);
		}

		// A reply with fewer than 25 elements always gets the editable form in the final else
		// branch.
		if (Information_Printer_Request_Activity.reply_array.length >= 25) {
			if (Information_Printer_Request_Activity.reply_array[24].contains("1")) {
				ink_level_edt.setFocusable(false);
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.cartridge))
						.setView(view)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();

			} else {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.cartridge))
						.setView(view)
						.setPositiveButton(getString(R.string.set),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String text_value_ink = ink_level_edt
												.getText().toString();
										// Blank input, and any value above 400, open a message
										// whose button reopens this dialog from the reply.
										if (!text_value_ink.trim().equals("")) {
											float ink_level_float = Float
													.valueOf(text_value_ink);
											// Levels up to 400 are scaled by 10000 and written as
											// seven digits. For example, 12.5 becomes 125000 and
											// the command "^1i01CS0125000" plus NUL; 400 fills all
											// seven digits as 4000000.
											if (ink_level_float <= 400.0f) {
												int ink_level_int = (int) (ink_level_float * 10000);
												Log.d(Global.LOG,
														"Ink level in int:  "
																+ String.valueOf(ink_level_int));

												String ink_level_value_in_text = String
														.format(Locale.ENGLISH,
																"%07d",
																ink_level_int);

												Send_UDP_Command.send_message("^1i01CS"
														+ ink_level_value_in_text
														+ '\0');
												Log.d(Global.LOG,
														"Ink levels command: "
																+ "^1i01CS"
																+ ink_level_value_in_text
																+ '\0');

											} else {
												new AlertDialog.Builder(
														Setting_Printer_Activity.this)
														.setTitle(
																getString(R.string.cartridge))
														.setMessage(
																getString(R.string.cartridge_maximum_value_you_can_input))
														.setPositiveButton(
																getString(R.string.ok),
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface arg0,
																			int arg1) {
																		CartridgeSettingDialog();
																	}
																}).create()
														.show();

											}
										} else {
											new AlertDialog.Builder(
													Setting_Printer_Activity.this)
													.setTitle(
															getString(R.string.cartridge))
													.setMessage(
															getString(R.string.cartridge_please_input_the_data))
													.setPositiveButton(
															getString(R.string.cartridge_please_input_the_data),
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface arg0,
																		int arg1) {
																	CartridgeSettingDialog();
																}
															}).create().show();
										}

									}
								})
						.setNegativeButton(getString(R.string.cancel), null)
						.create().show();
			}

		} else {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.cartridge))
					.setView(view)
					.setPositiveButton(getString(R.string.set),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String text_value_ink = ink_level_edt
											.getText().toString();
									// Same validation and scaling as the handler above, used when
									// the reply is too short to carry field 24.
									if (!text_value_ink.trim().equals("")) {
										float ink_level_float = Float
												.valueOf(text_value_ink);
										if (ink_level_float <= 400.0f) {
											int ink_level_int = (int) (ink_level_float * 10000);
											Log.d(Global.LOG, "Ink level in int:  "
													+ String.valueOf(ink_level_int));

											String ink_level_value_in_text = String
													.format(Locale.ENGLISH,
															"%07d", ink_level_int);

											Send_UDP_Command.send_message("^1i01CS"
													+ ink_level_value_in_text
													+ '\0');
											Log.d(Global.LOG,
													"Ink levels command: "
															+ "^1i01CS"
															+ ink_level_value_in_text
															+ '\0');

										} else {
											new AlertDialog.Builder(Setting_Printer_Activity.this)
													.setTitle(
															getString(R.string.cartridge))
													.setMessage(
															getString(R.string.cartridge_maximum_value_you_can_input))
													.setPositiveButton(
															getString(R.string.ok),
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface arg0,
																		int arg1) {
																	CartridgeSettingDialog();
																}
															}).create().show();

										}
									} else {
										new AlertDialog.Builder(Setting_Printer_Activity.this)
												.setTitle(
														getString(R.string.cartridge))
												.setMessage(
														getString(R.string.cartridge_please_input_the_data))
												.setPositiveButton(
														getString(R.string.cartridge_please_input_the_data),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface arg0,
																	int arg1) {
																CartridgeSettingDialog();
															}
														}).create().show();
									}

								}
							}).setNegativeButton(getString(R.string.cancel),
							null).create().show();
		}
	}
    
    /**
     * Polling is stopped while the dialog is open, so a timeout cannot close the screen. Both
     * buttons restart it without the progress dialog, and so does leaving the dialog by the back
     * key or a touch outside it.
     */
    public void SystemClockDialog() {
		// Clearing the flag makes both polling loops exit at their next check without sending an
		// end-of-polling message.
		Global.turnOnThreadRequestStatusOfPrinterSetting = false;

		LayoutInflater create_new_view = LayoutInflater.from(this);
		View view = create_new_view.inflate(R.layout.system_clock, null);
		final DatePicker system_date_picker = (DatePicker) view
				.findViewById(R.id.system_date_picker);
		final TimePicker system_time_picker = (TimePicker) view
				.findViewById(R.id.system_time_picker);
		// A 24-hour view matches the two-digit hour read from the reply and sent back.
		system_time_picker.setIs24HourView(true);

		system_date_picker.setCalendarViewShown(false);

		// Field 22 is read by position: characters 0-1 are the hour, 2-3 the minute, 6-7 the day,
		// 8-9 the month and 10-13 the year; 4-5 are skipped. The month is 1-based in the field and
		// 0-based for DatePicker, hence the - 1. A field starting "1430" sets the picker to 14:30.
		if (Information_Printer_Request_Activity.reply_array.length >= 24) {
			String system_clock_str = Information_Printer_Request_Activity.reply_array[SYSTEM_CLOCK_ID];
			int hour = Integer.valueOf(system_clock_str.substring(0, 2));
			system_time_picker.setCurrentHour(hour);

			int minutes = Integer.valueOf(system_clock_str.substring(2, 4));
			system_time_picker.setCurrentMinute(minutes);

			int day = Integer.valueOf(system_clock_str.substring(6, 8));
			int month = Integer.valueOf(system_clock_str.substring(8, 10)) - 1;
			int year = Integer.valueOf(system_clock_str.substring(10, 14));
			system_date_picker.updateDate(year, month, day);
		}
		new AlertDialog.Builder(this).setTitle(getString(R.string.system_clock))
				.setView(view)
				.setPositiveButton(getString(R.string.set),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// The command carries time first, as hhmm with seconds fixed at
								// 00, then the date as ddMMyyyy, each part padded to two digits
								// where needed. For example, 9:05 becomes "090500". The month gets
								// + 1 back from DatePicker's 0-based value.
								String year = String.valueOf(system_date_picker
										.getYear());
								String month = String
										.valueOf(system_date_picker.getMonth() + 1);
								if (month.length() < 2) {
									month = "0" + month;
								}
								String date = String.valueOf(system_date_picker
										.getDayOfMonth());
								if (date.length() < 2) {
									date = "0" + date;
								}
								String system_date = date + month + year;

								String hour = String.valueOf(system_time_picker
										.getCurrentHour());
								if (hour.length() < 2) {
									hour = "0" + hour;
								}
								String minute = String
										.valueOf(system_time_picker
												.getCurrentMinute());
								if (minute.length() < 2) {
									minute = "0" + minute;
								}
								String second = "00";
								String system_time = hour + minute + second;

								Send_UDP_Command.send_message("^1l01CS" + system_time
										+ system_date + '\0');
								Log.d(Global.LOG,
										"Command set clock:  " + "^1l01CS"
												+ system_time + system_date + '\0');
								// The send result is not checked before polling restarts.
								RunGetRealParamtersThread(time_request, false);
							}
						})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						RunGetRealParamtersThread(time_request, false);					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						RunGetRealParamtersThread(time_request, false);
					}
				}).create().show();

	}
}
