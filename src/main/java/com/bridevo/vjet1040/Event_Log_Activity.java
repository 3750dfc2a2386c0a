/*
 * Reads the app's event log file on a background thread and shows its text in a TextView. onCreate
 * shows a progress dialog and starts a thread that calls read_log_file and then posts an empty
 * message to a handler created on the UI thread. The handler dismisses the dialog and either shows
 * an error toast or fills the view from log_string. log_string and error_file_not_found are the
 * state the two threads share.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class Event_Log_Activity extends Activity {

	/**
	 * Filled by read_log_file on the worker thread, read once by the handler, then set to null.
	 */
	public StringBuilder log_string;
	private BufferedReader br;

	/**
	 * Set for any read failure, not only a missing file, so the handler shows the not-found toast
	 * for both.
	 */
	Boolean error_file_not_found = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_log_viewer);

		final ProgressDialog read_logfile = ProgressDialog.show(this, "",
				"Loading log file, please wait . . . .", true);
		final Handler encode_handle = new Handler() {
			public void handleMessage(Message msg) {
				if (error_file_not_found) {
					Toast.makeText(
							getBaseContext(),
							"Log file \"mylanlog.log\" not found. At folder /sdcard/Acme Printer/",
							Toast.LENGTH_SHORT).show();
					read_logfile.dismiss();
				} else {
					read_logfile.dismiss();
					TextView log_viewer = (TextView) findViewById(R.id.log_viewer);
					log_viewer.setText(log_string.toString());
					log_string = null;
					Toast.makeText(getBaseContext(),
							"Loading log file finished !", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};

		Thread loading_log = new Thread(new Runnable() {
			public void run() {
				read_log_file();
				// Sent only after read_log_file returns, so the handler sees the finished
				// log_string.
				encode_handle.sendEmptyMessage(0);
			}
		});
		loading_log.start();

	}

	private void read_log_file() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ Global.FOLDER_APPLICATION_NAME
				+ "/",
				"mylanlog.log");
		// Create the log file if it does not exist
		if (file.exists() == false) {
			try {
				// Creating a missing file first means it is normally opened and read as empty text
				// instead of failing.
				file.createNewFile();

			} catch (IOException ex) {
				Mylan_Main_Activity
						.write_log("Error: The event log file is not exist. Created new event log file!"
								+ ex);
			}
		}

		try {
			// Open the log file
			FileInputStream fstream = new FileInputStream(file);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));
			// Buffer to read file
			String stringLine;
			log_string = new StringBuilder();
			// Read File Line By Line
			while ((stringLine = br.readLine()) != null) {
				// readLine drops line endings, so each line gets CRLF back; a file "a\nb" becomes
				// "a\r\nb\r\n".
				log_string.append(stringLine + "\r\n");
			}
		} catch (FileNotFoundException FNF_exception) {
			error_file_not_found = true;
			Mylan_Main_Activity
					.write_log("[Error] Log file \"mylanlog.log\" not found. At folder /sdcard/Acme Printer/. Created new log file.");
		} catch (IOException IO_exception) {
			error_file_not_found = true;
			Mylan_Main_Activity
					.write_log("[Error] Failed reading log file \"mylanlog.log\". " + IO_exception);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException close_exception) {
				}
			}
		}
	}
}
