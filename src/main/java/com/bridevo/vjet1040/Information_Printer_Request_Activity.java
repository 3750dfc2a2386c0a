/*
 * Polls a printer for its settings and shows them on a screen of labelled text views. onResume
 * starts two background threads that share Global.turnOnThreadRequestStatusOfPrinterStatus. One
 * thread sends a request every 3 seconds through Send_UDP_Command. The other checks every half
 * second for a reply in Global.dataReceivedFromBluetoothDevice and copies it into
 * information_string_replay. Both threads pass work to a Handler on the main thread: message 0
 * parses the '#'-separated reply into the views, and message 1 shows a dialog that closes the
 * screen when no reply comes. onStop clears the shared flag so both loops end.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

public class Information_Printer_Request_Activity extends Activity {
	
	/**
	 * Static so each loop can tell whether it is still the thread most recently started by
	 * onResume; a loop whose field has been replaced stops at its next check.
	 */
	public static Thread ask_informatio_thread, listen_reply_information_thread;
	/**
	 * Written by the listening thread and read by the Handler on the main thread; holds the last
	 * reply with its final character removed.
	 */
	public static String information_string_replay = "";
	public static String[] reply_array;
	
	/**
	 * Set by the first timeout message so repeated message 1 deliveries show only one dialog;
	 * nothing here sets it back to false.
	 */
	boolean show_dialog_exit = false;
	
	/**
	 * Counts requests sent since the last reply: the asking thread raises it and the listening
	 * thread sets it back to 0 when a reply arrives.
	 */
	int time_out = 0;
	
	Runnable ask_runnable, listen_runnable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_printers); 
		final TextView printername_txt = (TextView) findViewById(R.id.printername_txtview);
		final TextView printpage_txt = (TextView) findViewById(R.id.printedpages_txtview);
		final TextView inklevel_txt = (TextView) findViewById(R.id.inklevel_txtview);
		final TextView speed_txt = (TextView) findViewById(R.id.speed_txtview);
		
		final TextView density_txt = (TextView) findViewById(R.id.density_textview);
		final TextView resolution_txt = (TextView) findViewById(R.id.resolution_txtview);
		final TextView delaybefore_txt = (TextView) findViewById(R.id.delaybefore_txtview);
		final TextView delayafter_txt = (TextView) findViewById(R.id.delayafter_txtview);
		final TextView printmode_txt = (TextView) findViewById(R.id.printmode_txtview);
		final TextView repeattimes_txt = (TextView) findViewById(R.id.repeattime_txtview);
		final TextView repeatdelay_txt = (TextView) findViewById(R.id.repeatdelay_txtview);
		final TextView continuousdelay_txt = (TextView) findViewById(R.id.continuousdelay_txtview);
		final TextView printsidemode_txt = (TextView) findViewById(R.id.printsidemode_txtview);
		final TextView sideoncartridge_txt = (TextView) findViewById(R.id.sideoncartridge_txtview);
		final TextView autochangeafter_txt = (TextView) findViewById(R.id.autochangeafter_txtview);
		final TextView firmware_txt = (TextView) findViewById(R.id.firmware_txtview);		
		
		Typeface fontface = Typeface.createFromAsset(getAssets(), Global.fontName);
		printername_txt.setTypeface(fontface);
		printpage_txt.setTypeface(fontface);
		inklevel_txt.setTypeface(fontface);
		speed_txt.setTypeface(fontface);
		
		density_txt.setTypeface(fontface);
		resolution_txt.setTypeface(fontface);
		delaybefore_txt.setTypeface(fontface);
		delayafter_txt.setTypeface(fontface);
		printmode_txt.setTypeface(fontface);
		repeattimes_txt.setTypeface(fontface);
		repeatdelay_txt.setTypeface(fontface);
		continuousdelay_txt.setTypeface(fontface);
		printsidemode_txt.setTypeface(fontface);
		sideoncartridge_txt.setTypeface(fontface);
		autochangeafter_txt.setTypeface(fontface);
		firmware_txt.setTypeface(fontface);
		
		Global.turnOnThreadRequestStatusOfPrinterStatus = true;
		// Created in onCreate on the main thread, so handleMessage runs there and can update the
		// views that the background threads must not touch.
		final Handler updateInterfaceHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case 0:
						// Fields are read by position, so index 0 is skipped and indices 1 to 16
						// must be present; a shorter reply leaves every view unchanged.
						reply_array = information_string_replay.split("#");
						// Check received string is valid or not
						if(reply_array.length >= 17 || reply_array.length >= 24)
						{
							printername_txt.setText(reply_array[1]);
							printpage_txt.setText(reply_array[2]);
							inklevel_txt.setText(reply_array[3] + " ml");
							
							Global gb = new Global(getApplicationContext());
							
							// Speed arrives as value and unit flag joined by '-', e.g. "12-1"
							// shows "12 ft/min" and "12-0" shows "12 m/min"; with no '-' the speed
							// view keeps its old text.
							final String[] speedArray = reply_array[4].split("-");
							if(speedArray.length > 1)
							{
								if(speedArray[1].equals("1"))
									speed_txt.setText(speedArray[0] + " ft/min");
								else
									speed_txt.setText(speedArray[0] + " m/min");
							}
							
							// The printer's value is shown one higher, so "3" displays as "4".
							density_txt.setText(String.valueOf(Integer.valueOf(reply_array[5]) + 1));
							
							if(reply_array[6].equals("6"))
								resolution_txt.setText("300x100 DPI");
							else if(reply_array[6].equals("5"))
								resolution_txt.setText("300x150 DPI");
							else if(reply_array[6].equals("4"))
								resolution_txt.setText("300x300 DPI");
							else
								resolution_txt.setText("unknown");
							
							if(gb.isMillimeterUnit())
							{
								final float f_delaybefore = Float.valueOf(reply_array[7]);
								// Values arrive in inches and are divided by 0.03937 inches per
								// millimetre, e.g. 1.5 gives 38.1, printed as "38 mm".
								delaybefore_txt.setText(String.format("%.0f mm", f_delaybefore / 0.03937));
							}
							else
							{
								delaybefore_txt.setText(reply_array[7] + " inch");
							}
							
							
							if(gb.isMillimeterUnit())
							{
								final float f_delayafter = Float.valueOf(reply_array[8]);
								delayafter_txt.setText(String.format("%.0f mm", f_delayafter / 0.03937));
							}
							else
							{
								delayafter_txt.setText(reply_array[8] + " inch");
							}
							
							if(reply_array[9].equals("0"))
								printmode_txt.setText("Sensor");
							else if(reply_array[9].equals("1"))
								printmode_txt.setText("Continuous");
							else
								printmode_txt.setText("unknown");
							
							// Repeat count and repeat delay apply only in sensor mode ("0") and
							// the continuous delay only in continuous mode ("1"); the other mode
							// shows "-".
							if(reply_array[9].equals("0"))
								repeattimes_txt.setText(reply_array[10]);
							else
								repeattimes_txt.setText("-");
							
							if(reply_array[9].equals("0"))
							{
								if(gb.isMillimeterUnit())
								{
									final float f_repeatdelay = Float.valueOf(reply_array[11]);
									repeatdelay_txt.setText(String.format("%.0f mm", f_repeatdelay / 0.03937));
								}
								else
								{
									repeatdelay_txt.setText(reply_array[11] + " inch");
								}
							}
							else
							{
								repeatdelay_txt.setText("-");
							}
							
							
							if(reply_array[9].equals("1"))
							{
								if(gb.isMillimeterUnit())
								{
									final float f_continuousdelay = Float.valueOf(reply_array[12]);
									continuousdelay_txt.setText(String.format("%.0f mm", f_continuousdelay / 0.03937));
								}
								else
								{
									continuousdelay_txt.setText(reply_array[12] + " inch");
								}
							}
							else
							{
								continuousdelay_txt.setText("-");
							}
							
							
							if(reply_array[13].equals("0"))
								printsidemode_txt.setText("Manual");
							else if(reply_array[13].equals("1"))
								printsidemode_txt.setText("Auto");
							else
								printsidemode_txt.setText("unknown");
							
							// Even or Odd is reported only in manual side mode; in any other side
							// mode the view shows "Even/Odd".
							if(reply_array[14].equals("0") && reply_array[13].equals("0"))
								sideoncartridge_txt.setText("Even");
							else if(reply_array[14].equals("1") && reply_array[13].equals("0"))
								sideoncartridge_txt.setText("Odd");
							else
								sideoncartridge_txt.setText("Even/Odd");
							
							// The auto-change count is shown only in auto side mode and only when
							// the field is not empty.
							if(reply_array[15].length() > 0 && reply_array[13].equals("1"))
								autochangeafter_txt.setText(reply_array[15] + " print(s)");
							else
								autochangeafter_txt.setText("No change");
							
							// Every '$' is removed from the firmware text.
							firmware_txt.setText(reply_array[16].replace("$", ""));
						}
						
						break;
					case 1:
						if(!show_dialog_exit)
						{
							Log.d(Global.LOG, "Time out of request status machine. Exit Information Activity");							
							show_dialog_exit = true;
							// Not cancelable, so the screen closes only through finish() on the OK
							// button.
							new AlertDialog.Builder(Information_Printer_Request_Activity.this)
							.setTitle(getString(R.string.status_dialog_title))
				    		.setCancelable(false)
				    		.setMessage(getString(R.string.cannot_get_information_of_machine))
				    		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {							
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).create().show();
						}
						break;
				}
			}
		};
		
		ask_runnable = new Runnable() {
			@Override
			public void run() {
				while(Global.turnOnThreadRequestStatusOfPrinterStatus && Thread.currentThread() == ask_informatio_thread)
				{
					// Since a reply resets time_out, four 3-second rounds with no reply, about 12
					// seconds, reach the limit of 4.
					Information_Printer_Request_Activity.delay_thread(3000);
					time_out++;
					
					Log.d(Global.LOG, "Time out: " + String.valueOf(time_out));
					
					// Give up when sending fails or after four requests without a reply
					final boolean isOK = ask_information();
					if(!isOK || time_out == 4)
					{
						// Resetting here lets polling restarted by onResume count four fresh
						// requests; after a failed send the count is kept.
						if(time_out == 4)
							time_out = 0;
						
						// Clearing the shared flag ends both loops, so polling stops until
						// onResume sets it again.
						Global.turnOnThreadRequestStatusOfPrinterStatus = false;
						
						updateInterfaceHandler.sendEmptyMessage(1);
					}
				}
			}
		};
		
		listen_runnable = new Runnable() {
			@Override
			public void run() {
				while(Global.turnOnThreadRequestStatusOfPrinterStatus && Thread.currentThread() == listen_reply_information_thread)
				{
					Information_Printer_Request_Activity.delay_thread(500);
					
					// Replies are picked up only when Global.isPrinter1030 is set; otherwise this
					// loop just sleeps and the asking loop reaches its limit after four rounds.
					if(Global.isPrinter1030)
					{
						if(Global.dataFromBluetoothDeviceOkayForReading)
						{
							Log.d(Global.LOG, "INFORMATION READY: " + Global.dataReceivedFromBluetoothDevice);
							// Cleared before the reply is copied so the next 500 ms check does not
							// handle the same reply twice.
							Global.dataFromBluetoothDeviceOkayForReading = false;
							time_out = 0;
							
							// Remove the trailing character
							information_string_replay = Global.dataReceivedFromBluetoothDevice.substring(0, Global.dataReceivedFromBluetoothDevice.length()-1);
							
							updateInterfaceHandler.sendEmptyMessage(0);
						}
					}
				}
			}
		};
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		Log.d(Global.LOG, "Information Activity onStop()");
		
		// The interrupt only cuts the current sleep short, because delay_thread swallows it. The
		// loops end once the flag below is false, or once onResume has started their successors.
		ask_informatio_thread.interrupt();
		listen_reply_information_thread.interrupt();
		
		Global.turnOnThreadRequestStatusOfPrinterStatus = false;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		Log.d(Global.LOG, "Information Activity onResume()");
		
		// The threads are started here, not in onCreate, so that coming back after onStop has
		// ended them polls again.
		Global.turnOnThreadRequestStatusOfPrinterStatus = true;
		ask_informatio_thread = new Thread(ask_runnable);
		ask_informatio_thread.start();
		listen_reply_information_thread = new Thread(listen_runnable);
		listen_reply_information_thread.start();
	}
	
	/**
	 * The argument is in milliseconds, as Thread.sleep expects; an interrupt prints its stack
	 * trace and the call returns early.
	 */
	public static void delay_thread(int second)
	{
		try {
			Thread.sleep(second);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false only when Global.isPrinter1030 is set and Send_UDP_Command.send_message
	 * reports failure; in any other case, including when nothing is sent, it returns true.
	 */
	public static boolean ask_information()
	{
		if(Global.isPrinter1030)
		{
			// The request string ends with a NUL character.
			final String data = "^1x01CS" + "\0";
			if(!Send_UDP_Command.send_message(data))
				return false;
		}
		return true;
	}
}
