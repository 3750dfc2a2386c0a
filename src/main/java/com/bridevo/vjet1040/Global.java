/*
 * Holds app-wide static state for a printer app and wraps a SharedPreferences store that keeps
 * printer settings as delimited strings. The setters for counters, box lots, shift codes, barcodes
 * and date or time formats each build a text command from a fixed header, zero-padded fields and a
 * trailing NUL. They pass that command to Send_UDP_Command.send_message and can also serialise the
 * same values into the config store. The Load methods must run before the matching Set methods
 * save, because saving writes into the static arrays those loaders fill. appConfigPref must be
 * assigned before any config read or write, and an instance needs a Context for the separate
 * counter file.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.telnolix.vjet1040aio.model.PrinterModel;
import com.bridevo.vjet1040.utils.EnumApp;

import java.util.ArrayList;

/**
 *
 * Save the global variable
 *
 */

public class Global extends Activity {

	// Log
	public static String LOG = "AppDev-Log";

	// Build of Agent
	public static EnumApp.BuildOfAgent builOfAgent = EnumApp.BuildOfAgent.TelnoLix;

	public static String PRIVATE_LABLE_VJET1000 = "Vjet©1000";
	public static String PRIVATE_LABLE_VJET1020	= "Vjet©1020";
	public static String PRIVATE_LABLE_VJET1040	= "Vjet©1040";
	public static String PRIVATE_EMAIL_SUPPORT	= "technicalsupport@vendor.example";
	public static String PRIVATE_WEBSITE_ADDRESS = "http://www.vendor.example";
	public static String PRIVATE_LOGIN_PASSWORD	= "YOUR_LOGIN_PASSWORD";
	public static String FOLDER_APPLICATION_NAME = "Acme Printer 1040";
	public static String HELP_FILE_NAME	= "Acme-help-1040.pdf";
	public static String PRIVATE_COPYRIGHT_INFO	= "Copyright 2013 - 2016 © " +
			"\nAcme Group";
	public static String PRIVATE_NAME_VERSION_APPLICATION = "Acme Printer 1040" + " version ";

	public static BluetoothAdapter bluetoothAdapter;

	public static boolean isPrinters1000 = false;

	public static boolean isPrinter1030 = true;

	// Store all device (BLE and Classic) were founded.
	// This object is used to display the STRUCTURE of bluetooth device.
	public static ArrayList<PrinterModel> listDeviceFound = null;

	public static final BroadcastReceiver mReceiver = null;

	public static boolean turnOnThreadRequestStatusOfPrinterSetting = false;
	public static boolean turnOnThreadRequestStatusOfPrinterStatus = false;

	// Data from printer sending for app
	public static boolean dataFromBluetoothDeviceOkayForReading = false;
	/**
	 * Paired with the flag above. These flag and value pairs, and dataReceivedTemporary, are
	 * declared here but no method in this class reads or writes them.
	 */
	public static String dataReceivedFromBluetoothDevice = "";

	public static boolean dataTotalMessageReadyReading = false;
	public static String dataTotalMessage = "";

	public static boolean dataContentMessageWidthIndexReadyReading = false;
	public static String dataContentMessageWidthIndex = "";

	public static boolean dataPrinterReplyStateReadyReading = false;
	public static String dataPrinterReplyState = "";

	public static boolean dataListNameMessageReadyReading = false;
	public static String dataListNameMessage = "";

	public static boolean dataLogoFromPrinterReadyReading = false;
	public static byte[] dataLogoFromPrinter = null;

	public static String dataReceivedTemporary = "";

	// Font
	public static String fontName = "fonts/segoe_ui_light.ttf";

	// Save coder name
	public static boolean has_changed_coder_name = false;

	// Save currently bluetooth threads
	public static BluetoothConnectActivity.ConnectThread mConnectThreadBluetooth;
	public static BluetoothConnectedThread mConnectedThread;

	// Save array counter settings
	public static String[] counter_array_global;

	// Save array box-lots
	public static String[] box_lot_array_global;

	// Save array shift code
	public static String[] shift_code_array_global;

	// Default Pin code
	public static String DEFAULT_PIN_CODE = "1234";

	// Setting mode
	public static boolean setting_activity_inside = false;

	// --------------------------------------------

	// App config preferences
	public static SharedPreferences appConfigPref = null;
	// This is context to init the share reference object
	Context mContext;
	/**
	 * The context passed in is kept and used to open the counter preferences file.
	 */
	public Global(Context temp_context) {
		// Only read_file_counter_settings and save_file_counter_settings use this context, to open
		// the "Counter" file. The app config methods go through the static appConfigPref instead,
		// so the two stores are separate.
		this.mContext = temp_context;
	}
	// These are some key in the app config file
	public String APP_CONFIG = "ApplicationConfig";

	// This is to write the app config
	// init the configurate file
	public void app_config_file_init()
	{
		// Each call overwrites these keys, so earlier values are lost. Most start empty; unit
		// starts as "mm", and bluetooth starts in the "<autoPin>-<pin>" form that
		// IsBluetoothAutoPIN parses. The counter, box_lot and shift_code keys are not written
		// here, so their Load methods create defaults on first read.
		save_value_to_appconfig_file("appconfig_init", "yes");
		// Save unit
		save_value_to_appconfig_file("unit", "mm");
		// save static barcode
		save_value_to_appconfig_file("static_barcode", "");
		// Save static barcode
		save_value_to_appconfig_file("static_barcode", "");
		// Save time format
		save_value_to_appconfig_file("time_format", "");
		// Save date format
		save_value_to_appconfig_file("date_format", "");
		// Save expire format
		save_value_to_appconfig_file("expiredate_format", "");
		// Save print delay
		save_value_to_appconfig_file("print_delay", "");
		// Save print speed
		save_value_to_appconfig_file("print_speed", "");
		// Save print mode
		save_value_to_appconfig_file("print_mode", "");
		// Save print density
		save_value_to_appconfig_file("density", "");
		// Save resolution
		save_value_to_appconfig_file("resolution", "");
		// Save print side
		save_value_to_appconfig_file("print_side", "");
		// Save random jet
		save_value_to_appconfig_file("random_jet", "");
		// Save Bluetooth
		save_value_to_appconfig_file("bluetooth", "1-1234"); // 1: auto pin, 1234 default pin

	}

	/**
	 * Dereferences the static appConfigPref, so it must be set first or this throws
	 * NullPointerException. commit() writes synchronously and blocks the caller, and its boolean
	 * result is ignored.
	 */
	public void save_value_to_appconfig_file(String key, String value) {
		SharedPreferences DS_config = appConfigPref;
		SharedPreferences.Editor DS_config_edit = DS_config.edit();
		DS_config_edit.putString(key, value);
		DS_config_edit.commit();
	}
	// This is to read the app config
	public String read_value_from_appconfig_file(String key) {
		SharedPreferences DS_config = appConfigPref;
		// A missing key returns "" rather than null, which is why callers test length() or
		// equals("") to detect the first run.
		return DS_config.getString(key, "");
	}
	// Set time format
	public void set_time_format_global(String time_format) {
		// Command layout is the "^1" header, a three-character code, "CS", the format string as
		// given, then a NUL terminator. The send result is ignored.
		String cmd = "^1" + "I01" + "CS" + time_format + "\0";
		Send_UDP_Command.send_message(cmd);
	}
	// Set date format
	public void set_date_format_global(String date_format) {
		// Same layout as set_time_format_global with a different code; the format is sent
		// unchanged.
		String cmd = "^1" + "A01" + "CS" + date_format + "\0";
		Send_UDP_Command.send_message(cmd);
	}
	// Set expire format
	public void set_expire_date_format_global(String expi_format) {
		String cmd;
		// Empty input sends nothing. Otherwise the value must hold a '#': the part before it is
		// padded to four digits and the rest is appended, so "30#D" gives "0030D". Without a '#'
		// the index 1 access throws.
		if (!expi_format.equals("")) {
			String[] split_data = expi_format.split("#");
			cmd = "^1" + "Z01" + "CS" + padding_4_zeros(split_data[0]) + split_data[1] + "\0";
			Send_UDP_Command.send_message(cmd);
		}
	}
	// Padding 3 zeros
	public String padding_3_zeros(String temp_time_string) {
		// Left-pads to three characters, so "7" becomes "007" and "42" becomes "042". Empty
		// strings and strings of three or more characters come back unchanged, so longer values
		// are not truncated.
		switch (temp_time_string.length()) {
			case 1:
				temp_time_string = "00" + temp_time_string;
				break;
			case 2:
				temp_time_string = "0" + temp_time_string;
				break;
			default:
				break;
		}
		return temp_time_string;
	}
	// Padding 4 zeros
	public String padding_4_zeros(String temp_time_string) {
		// Same scheme at width four: "5" gives "0005" and "123" gives "0123".
		switch (temp_time_string.length()) {
			case 1:
				temp_time_string = "000" + temp_time_string;
				break;
			case 2:
				temp_time_string = "00" + temp_time_string;
				break;
			case 3:
				temp_time_string = "0" + temp_time_string;
				break;
			default:
				break;
		}
		return temp_time_string;
	}
	// Pad 5 zero
	public String padding_5_zeros(String temp_string) {
		// Same scheme at width five: "42" gives "00042".
		switch (temp_string.length()) {
			case 1:
				temp_string = "0000" + temp_string;
				break;
			case 2:
				temp_string = "000" + temp_string;
				break;
			case 3:
				temp_string = "00" + temp_string;
				break;
			case 4:
				temp_string = "0" + temp_string;
				break;
			default:
				break;
		}
		return temp_string;
	}
	// Pad 10 zero
	public String padding_10_zeros(String temp_string) {
		// Width ten, used for counter start, current and reset values: "12345" becomes
		// "0000012345". An empty string stays empty, which shortens the fixed-width command.
		switch (temp_string.length()) {
			case 1:
				temp_string = "000000000" + temp_string;
				break;
			case 2:
				temp_string = "00000000" + temp_string;
				break;
			case 3:
				temp_string = "0000000" + temp_string;
				break;
			case 4:
				temp_string = "000000" + temp_string;
				break;
			case 5:
				temp_string = "00000" + temp_string;
				break;
			case 6:
				temp_string = "0000" + temp_string;
				break;
			case 7:
				temp_string = "000" + temp_string;
				break;
			case 8:
				temp_string = "00" + temp_string;
				break;
			case 9:
				temp_string = "0" + temp_string;
				break;
			default:
				break;
		}
		return temp_string;
	}
	// Wait a moment
	public static void wait_a_moment(float second_delay) {
		// Seconds are multiplied by 1000 and truncated to long, so 0.3f sleeps about 300 ms. It
		// blocks the calling thread, and SystemClock.sleep ignores interruption.
		SystemClock.sleep((long)(second_delay * 1000));
	}
	// Get unit description
	public Boolean isMillimeterUnit() {
		// Reads field 4 of a reply array held by another class, which must already be filled. The
		// field is split on '-' and only a second part equal to "0" yields true: "x-0" gives true,
		// while "x" or "x-1" give false.
		String[] unit = Information_Printer_Request_Activity.reply_array[4].split("-");
		if (unit.length > 1) {
			if (unit[1].equals("0")) {
				return true;
			}
		}
		return false;
	}
	// Read the counter settings
	public void read_file_counter_settings() {
		String[] counter_info_array = new String[6];
		// Reads the separate "Counter" file, not appConfigPref, and replaces counter_array_global
		// wholesale. LoadCounterConfigFile fills the same array from the "counter" key, so
		// whichever runs last decides its contents.
		SharedPreferences printer_info_sharedpreferences = mContext.getSharedPreferences(COUNTER_FILE, 0);
		for (int i = 0; i < 6; i++) {
			// Read the counter
			String temp_data_string_internal = printer_info_sharedpreferences.getString("COUNTER_" + i, "NotConfigCounter");
			counter_info_array[i] = temp_data_string_internal;
		}
		// Store in global value
		counter_array_global = counter_info_array;
	}
	// Save the counter settings into share preferences
	// This is the file name to read and write information of counter
	private String COUNTER_FILE = "Counter";
	public void save_file_counter_settings(String counter_info, int counter_number) {
		String counter_number_string = null;
		// Maps 0 to 5 onto the same COUNTER_i keys that read_file_counter_settings reads back.
		switch (counter_number) {
			case 0:
				counter_number_string = "COUNTER_0";
				break;
			case 1:
				counter_number_string = "COUNTER_1";
				break;
			case 2:
				counter_number_string = "COUNTER_2";
				break;
			case 3:
				counter_number_string = "COUNTER_3";
				break;
			case 4:
				counter_number_string = "COUNTER_4";
				break;
			case 5:
				counter_number_string = "COUNTER_5";
				break;
			default:
				break;
		}
		SharedPreferences printer_info_sharedpreferences = mContext.getSharedPreferences(COUNTER_FILE, 0);
		// Save the counter
		SharedPreferences.Editor write_printer_ip = printer_info_sharedpreferences.edit();
		write_printer_ip.putString(counter_number_string, counter_info);
		write_printer_ip.commit();
	}
	// Load box lot data
	public void LoadBoxLotConfigFile() {
		// Read
		String data_boxlot = read_value_from_appconfig_file("box_lot");
		// Stored as four entries joined by '-', each a '#'-joined counter record, so split("-")
		// recovers them. An entry must therefore never contain '-' itself.
		if (data_boxlot.length() != 0) {
			// Convert to array
			String[] array_boxlots_1 = new String[4];
			array_boxlots_1 = data_boxlot.split("-");
			box_lot_array_global = array_boxlots_1;
		} else {
			// First run writes four placeholder entries, so later saves in SetBoxLot_Global can
			// index slots 0 to 3.
			Log.d(LOG, "No boxlot saved, first init key data on AppConfig file");
			String[] box_lot_new_array = new String[4];
			box_lot_new_array[0] = "NotConfigBoxLot";
			box_lot_new_array[1] = "NotConfigBoxLot";
			box_lot_new_array[2] = "NotConfigBoxLot";
			box_lot_new_array[3] = "NotConfigBoxLot";
			save_value_to_appconfig_file("box_lot", box_lot_new_array[0] + "-" + box_lot_new_array[1] + "-" + box_lot_new_array[2] + "-" + box_lot_new_array[3]);
			box_lot_array_global = box_lot_new_array;
		}
	}
	// Save box-lots
	// counter: startPoint#currentPoint#resetPoint#countStep#fillZero#direction#boxLot
	public void SetBoxLot_Global(int chooseBoxLot, String direction1, String fillZero1, String countStep1, String startPoint1, String currentPoint1, String restPoint1, String direction2, String fillZero2, String countStep2, String startPoint2, String currentPoint2, String restPoint2, boolean saveToAppConfigFile, boolean send) {
		String getDirection1, getFillZero1, getCountStep1, getStartPoint1, getCurrentPoint1, getRestPoint1;
		String getDirection2, getFillZero2, getCountStep2, getStartPoint2, getCurrentPoint2, getRestPoint2;
		String c1 = "", c2 = "";
		// Box lot 0 uses counter ids "00" and "01", and any other value uses "02" and "03". The
		// same choice picks slots 0-1 or 2-3 of box_lot_array_global when saving.
		if (chooseBoxLot == 0) {
			c1 = "00";
			c2 = "01";
		} else {
			c1 = "02";
			c2 = "03";
		}
		// Direction
		getDirection1 = direction1;
		getDirection2 = direction2;
		// Fill zero
		getFillZero1 = fillZero1;
		getFillZero2 = fillZero2;
		// Count step
		getCountStep1 = padding_3_zeros(countStep1);
		getCountStep2 = padding_3_zeros(countStep2);
		// Start point
		getStartPoint1 = padding_10_zeros(startPoint1);
		// Current point
		getCurrentPoint1 = padding_10_zeros(currentPoint1);
		// Rest point
		getRestPoint1 = padding_10_zeros(restPoint1);
		// Start point 2
		getStartPoint2 = padding_10_zeros(startPoint2);
		// Current point
		getCurrentPoint2= padding_10_zeros(currentPoint2);
		// Rest point
		getRestPoint2 = padding_10_zeros(restPoint2);
		// C1-----------------
		if (send == true) {
			// Each of the two commands sits between 300 ms pauses, so a send costs about 0.9 s on
			// the calling thread. Send results are not checked.
			Global.wait_a_moment(0.3f);
			// Payload order is counter id, direction, fill zero, step, start, current, reset.
			String cmd = "^1" + "k01" + "CS" + c1 + getDirection1 + getFillZero1 + getCountStep1 + getStartPoint1 + getCurrentPoint1 + getRestPoint1 + "\0";
			Send_UDP_Command.send_message(cmd);
			// C2-------------------
			Global.wait_a_moment(0.3f);
			cmd = "^1" + "k01" + "CS" + c2 + getDirection2 + getFillZero2 + getCountStep2 + getStartPoint2 + getCurrentPoint2 + getRestPoint2 + "\0";
			Send_UDP_Command.send_message(cmd);
			Global.wait_a_moment(0.3f);
		}
		// Save to memory
		if (saveToAppConfigFile == true) {
			// Save the information of box lots
			// Save the information of counter 1
			String data_save_counter_1 = startPoint1 + "#" + currentPoint1 + "#" + restPoint1 + "#" + countStep1 + "#" + getFillZero1 + "#" + getDirection1 + "#" + String.valueOf(chooseBoxLot);
			String data_save_counter_2 = startPoint2 + "#" + currentPoint2 + "#" + restPoint2 + "#" + countStep2 + "#" + getFillZero2 + "#" + getDirection2 + "#" + String.valueOf(chooseBoxLot);
			Log.d(Global.LOG, "Save counter 1: " + data_save_counter_1);
			Log.d(Global.LOG, "Save counter 2: " + data_save_counter_2);
			if (chooseBoxLot == 0) {
				box_lot_array_global[0] = data_save_counter_1;
				box_lot_array_global[1] = data_save_counter_2;
			} else {
				box_lot_array_global[2] = data_save_counter_1;
				box_lot_array_global[3] = data_save_counter_2;
			}
			// All four slots are rejoined, so the box lot not being changed is kept beside the
			// updated one.
			String data_boxlot = box_lot_array_global[0] + "-" + box_lot_array_global[1] + "-" + box_lot_array_global[2] + "-" + box_lot_array_global[3];
			Log.d(Global.LOG, "Data boxlot: " + data_boxlot);
			save_value_to_appconfig_file("box_lot", data_boxlot);
		}
	}

	// Load all counter data
	public void LoadCounterConfigFile() {
		// Read
		String counter_saved = read_value_from_appconfig_file("counter");
		// Six counter records joined by '-'; as with box lots, records use '#' internally so the
		// split stays unambiguous.
		if (counter_saved.length() != 0) {
			// Convert to array
			String[] array_counter_data = new String[6];
			array_counter_data = counter_saved.split("-");
			counter_array_global = array_counter_data;
		} else {
			Log.d(LOG, "No data for counter save. Init counter array global...");
			String[] counter_data_array = new String[6];
			counter_data_array[0] = "NotConfigCounter";
			counter_data_array[1] = "NotConfigCounter";
			counter_data_array[2] = "NotConfigCounter";
			counter_data_array[3] = "NotConfigCounter";
			counter_data_array[4] = "NotConfigCounter";
			counter_data_array[5] = "NotConfigCounter";
			save_value_to_appconfig_file("counter", counter_data_array[0] + "-" + counter_data_array[1] + "-" + counter_data_array[2] + "-" + counter_data_array[3] + "-" + counter_data_array[4] + "-" + counter_data_array[5]);
			counter_array_global = counter_data_array;
		}
	}

	// Set all counter
	public boolean SetCounterSingle_Global(String counternumber, String direction, String fillZero, String countStep, String startPoint, String currenPoint, String restPoint, boolean saveToAppConfigFile, boolean send) {
		// Unlike the other setters, this one reports failure. A failed send returns false before
		// anything is saved, so the stored record is not updated for a command the printer never
		// received.
		String c100, c101, c102, c103, c104, c105, c106;
		// Set c0
		c100 = counternumber;
		// Direction - c1
		c101 = direction;
		// Fill zero
		c102 = fillZero;
		// Count step
		c103 = padding_3_zeros(countStep);
		// Start point - c4
		c104 = padding_10_zeros(startPoint);
		// Reset point - c5
		c105 = padding_10_zeros(restPoint);
		// Current point - c6
		c106= padding_10_zeros(currenPoint);

		// Start send data
		if (send == true) {
			// The command puts current before reset (c106 then c105), while the saved record lists
			// start, current, reset. Both orders must be kept if fields change.
			String cmd = "^1" + "C01" + "CS" + c100 + c101 + c102 + c103 + c104 + c106 + c105 + "\0";
			boolean state_send = Send_UDP_Command.send_message(cmd);
			if (state_send == false) {
				return false;
			}
			Global.wait_a_moment(0.1f);
			Log.d(Global.LOG, "Counter setup completed !");
		}
		// counternumber is parsed with Integer.valueOf to index counter_array_global, so it must
		// be "0" to "5" and the array must already be loaded. All six slots are then rejoined with
		// '-' and stored under "counter".
		if (saveToAppConfigFile == true) {
			// Save the information of counter
			// counter: startPoint#currenPoint#restPoint#countStep#fillZero#direction#counternumber
			String data_save = startPoint + "#" + currenPoint + "#" + restPoint + "#" + countStep + "#" + fillZero + "#" + direction + "#" + counternumber;
			Log.d(Global.LOG, "Data counter before save: " + data_save);
			// Also save into global variable
			counter_array_global[Integer.valueOf(counternumber)] = data_save;
			// Save all to memory
			String data_counter = counter_array_global[0] + "-" + counter_array_global[1] + "-" + counter_array_global[2] + "-" + counter_array_global[3] + "-" + counter_array_global[4] + "-" + counter_array_global[5];
			Log.d(Global.LOG, "All 6 counters on file: " + data_counter);
			save_value_to_appconfig_file("counter", data_counter);
		}
		return true;
	}

	// Load shift-code
	public void LoadShiftCodeFromAppConfig() {
		String shiftcode_saved = read_value_from_appconfig_file("shift_code");
		// Three shift-code sets are joined by '#'. Each set joins five slots by ':', and each slot
		// is code, hour and minute joined by '-', so the three separators never collide.
		if (shiftcode_saved.equals("") == false) {
			String[] data_shiftcode_array = new String[3];
			data_shiftcode_array = shiftcode_saved.split("#");
			shift_code_array_global = data_shiftcode_array;
		} else {
			Log.d(LOG, "No data for shiftcode save. Init shiftcode array global...");
			String[] data_shiftcode_array = new String[3];
			data_shiftcode_array[0] = "NotConfigShiftCode";
			data_shiftcode_array[1] = "NotConfigShiftCode";
			data_shiftcode_array[2] = "NotConfigShiftCode";
			save_value_to_appconfig_file("shift_code", data_shiftcode_array[0] + "#" + data_shiftcode_array[1] + "#" + data_shiftcode_array[2]);
			shift_code_array_global = data_shiftcode_array;
		}
	}

	// Save shift-code
	public void SetShiftCode_Global(int shiftcodenumber, String code1, String hour1, String minute1, String code2, String hour2, String minute2, String code3, String hour3, String minute3, String code4, String hour4, String minute4, String code5, String hour5, String minute5, boolean saveToAppConfigFile, boolean send) {
		String tempCode_stored = "";
		String[] s = {"NULL", "NULL", "NULL", "NULL", "NULL"};
		int code_are_used = 0;
		// A slot counts only when code, hour and minute are all non-empty; otherwise it stays
		// "NULL". Filled slots need not be contiguous: filling rows 2 and 4 gives code_are_used 2.
		if (code1.length() > 0 && hour1.length() > 0 && minute1.length() > 0) {
			s[0] = code1 + "-" + hour1 + "-" + minute1;
			code_are_used += 1;
		}
		if (code2.length() > 0 && hour2.length() > 0 && minute2.length() > 0) {
			s[1] = code2 + "-" + hour2 + "-" + minute2;
			code_are_used += 1;
		}
		if (code3.length() > 0 && hour3.length() > 0 && minute3.length() > 0) {
			s[2] = code3 + "-" + hour3 + "-" + minute3;
			code_are_used += 1;
		}
		if (code4.length() > 0 && hour4.length() > 0 && minute4.length() > 0) {
			s[3] = code4 + "-" + hour4 + "-" + minute4;
			code_are_used += 1;
		}
		if (code5.length() > 0 && hour5.length() > 0 && minute5.length() > 0) {
			s[4] = code5 + "-" + hour5 + "-" + minute5;
			code_are_used += 1;
		}
		Log.d(LOG, "Code are used: " + code_are_used);
		// Nothing is sent or saved when no slot is filled, so earlier stored values stay as they
		// were.
		if (code_are_used == 0) {
			return;
		}
		// Unused slots hold "NULL", which ConvertTimeToMinute maps to 24*60, one past 23:59, so they
		// sort after every filled entry. Only the first code_are_used slots are sent, so this sort runs
		// before the loop below even for a single entry, which may be in any row.
		// Sort by time
		s = SortShiftCodeArray(s);
		// The header carries the set number and the entry count as decimal text. Each entry is
		// then code, hour and minute at two characters each, so code "A" at 6:05 becomes "`A0605".
		tempCode_stored = "^1J01" + "CS" + String.valueOf(shiftcodenumber) + String.valueOf(code_are_used);
		for (int i = 0; i < code_are_used; i ++) {
			String[] splitCode = s[i].split("-");
			String temp_1 = splitCode[0];
			String temp_2 = splitCode[1];
			String temp_3 = splitCode[2];
			if (temp_1.length() == 1) {
				temp_1 = "`" + temp_1;
			}
			if (temp_2.length() == 1) {
				temp_2 = "0" + temp_2;
			}
			if (temp_3.length() == 1) {
				temp_3 = "0" + temp_3;
			}
			tempCode_stored += temp_1 + temp_2 + temp_3;
		}
		tempCode_stored += "\0";
		Log.d(LOG, "Command: " + tempCode_stored);
		if (send == true) {
			// Code for send data
			Send_UDP_Command.send_message(tempCode_stored);
		}
		if (saveToAppConfigFile == true) {
			// Save all to memory
			String tempCode_stored_key = s[0] + ":" + s[1] + ":" + s[2] + ":" + s[3] + ":" + s[4];
			Log.d(LOG, "Shift code data save: " + tempCode_stored_key);
			// Also save into global variable
			shift_code_array_global[shiftcodenumber] = tempCode_stored_key;
			// Save all to memory
			String data_shiftcode_key = shift_code_array_global[0] + "#" + shift_code_array_global[1] + "#" + shift_code_array_global[2];
			Log.d(LOG, data_shiftcode_key);
			save_value_to_appconfig_file("shift_code", data_shiftcode_key);
		}
	}

	// Convert time to minute
	public int ConvertTimeToMinute(String time) {
		// "A-6-5" yields 6*60+5 = 365. Any value that does not split into exactly three parts,
		// such as "NULL", yields 1440. A non-numeric hour or minute throws NumberFormatException.
		String[] codeHourMinute = time.split("-");
		int result_number = 0;
		if (codeHourMinute.length == 3) {
			result_number = (Integer.valueOf(codeHourMinute[1]) * 60) + Integer.valueOf(codeHourMinute[2]);
		} else {
			// Set to big number, after every real time
			result_number = 24 * 60;
		}
		return result_number;
	}
	// Sort time codes
	public String[] SortShiftCodeArray(String[] shiftCodeArray) {
		// Selection sort in place: for each i it finds the smallest remaining minute value and
		// swaps it into position i. The returned array is the same object that was passed in, and
		// equal times get no guaranteed order.
		int i, j, k;
		for (i = 0; i < shiftCodeArray.length; i ++) {
			j = i;
			for (k = i; k < shiftCodeArray.length; k++) {
				if (ConvertTimeToMinute(shiftCodeArray[j]) > ConvertTimeToMinute(shiftCodeArray[k])) {
					j = k;
				}
			}
			String temp = shiftCodeArray[i];
			shiftCodeArray[i] = shiftCodeArray[j];
			shiftCodeArray[j] = temp;
		}
		return shiftCodeArray;
	}
	// Static barcode
	public void SetStaticBarcode_Global(int barcode_type, int larger_level, int wide_level, int human_readable, String barcode_data, boolean saveToAppConfig, boolean sendData) {
		// Payload is type, the two levels and the readable flag as decimal text, then the data; a
		// value of 10 or more takes two characters. A 1 s pause follows the send.
		if (sendData) {
			String commnad = "^1g01" + "CS" + String.valueOf(barcode_type) + String.valueOf(larger_level) + String.valueOf(wide_level) + String.valueOf(human_readable) + barcode_data +"\0";
			Log.d(Global.LOG, "StaticBarcode: " + commnad);
			Send_UDP_Command.send_message(commnad);
			Global.wait_a_moment(1.0f);
		}
		if (saveToAppConfig) {
			// Save the information of static barcode
			String datatosave = barcode_data + "#" + String.valueOf(barcode_type) + "#" + String.valueOf(larger_level) + "#" + String.valueOf(wide_level) + "#" + String.valueOf(human_readable);
			save_value_to_appconfig_file("static_barcode", datatosave);
		}
	}

	// SetDynamicBarcode_Global
	public void SetDynamicBarcode_Global(String direction, String fillZero, String start_counter, String current_counter, String reset_counter, String increasing_number, String prefix, String suffix, int barcode_type, int width, int height, int readable, boolean saveToAppConfig, boolean sendCommand) {
		// Gennerate command
		if (sendCommand) {
			// Width and height are sent incremented by one, while the saved record keeps the raw
			// values: width 0 is sent as "1" and stored as "0". Prefix and suffix are separated by
			// "##".
			String command = "^1h01" + "CS" + String.valueOf(barcode_type) + String.valueOf(width + 1) + String.valueOf(height + 1) + String.valueOf(readable) + direction + fillZero + padding_3_zeros(increasing_number) + padding_10_zeros(start_counter) + padding_10_zeros(current_counter) + padding_10_zeros(reset_counter) + prefix + "##" + suffix + "\0";
			Log.d(LOG, "Dynamic command: " + command);
			Send_UDP_Command.send_message(command);
			Global.wait_a_moment(1.0f);
		}
		// Save to appconfig file
		if (saveToAppConfig) {
			// Save the information of dynamic barcode
			String data_save = direction + "#" + fillZero + "#" + start_counter + "#" + current_counter + "#" + reset_counter + "#" + increasing_number + "#" + prefix + "#" + suffix + "#" + String.valueOf(barcode_type) + "#" + String.valueOf(width) + "#" + String.valueOf(height) + "#" + String.valueOf(readable);
			Log.d("DynamicBarcode save: ", data_save);
			save_value_to_appconfig_file("dynamic_barcode", data_save);
		}
	}

	// Check if bluetooth pin is auto paired
	public boolean IsBluetoothAutoPIN() {
		// Read the data: "<autoPin>-<pin>"
		String data = read_value_from_appconfig_file("bluetooth");
		if (data != null) {
			String temp_data[] = data.split("-");
			// Only a leading field of "1" counts as auto-PIN, and the stored PIN then replaces the
			// static DEFAULT_PIN_CODE. With "1-1234" from app_config_file_init this returns true
			// and sets "1234"; a value of "1" with no '-' has no index 1 and throws.
			if (temp_data[0].equals("1")) {
				// Store the saved PIN
				Global.DEFAULT_PIN_CODE = temp_data[1];
				return true;
			}
		}
		return false;
	}
}
