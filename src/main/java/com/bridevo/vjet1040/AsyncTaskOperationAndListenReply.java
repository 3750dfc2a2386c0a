package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Sends one operation command (start, stop, purge) and waits up to 3 s for the printer's
 * "0x\r\n" reply, which BluetoothConnectedThread leaves in Global.dataPrinterReplyState. The reply
 * is shown as a toast and the confirmation screen closes.
 */
public class AsyncTaskOperationAndListenReply extends AsyncTask<Void, Void, String> {

	private Activity mActivity;
	private String mCommand;
	private ProgressDialog pDialog;

	public AsyncTaskOperationAndListenReply(Activity activity, String command) {
		mActivity = activity;
		mCommand = command;
	}

	@Override
	protected void onPreExecute() {
		pDialog = ProgressDialog.show(mActivity, null, mActivity.getString(R.string.sending));
	}

	@Override
	protected String doInBackground(Void... params) {
		// A reply left over from an earlier command must not be read as this one's
		Global.dataPrinterReplyStateReadyReading = false;
		if (!Send_UDP_Command.send_message(mCommand))
			return null;
		for (int i = 0; i < 10 && !Global.dataPrinterReplyStateReadyReading; i++)
			Information_Printer_Request_Activity.delay_thread(300);
		return Global.dataPrinterReplyStateReadyReading ? Global.dataPrinterReplyState : "";
	}

	@Override
	protected void onPostExecute(String reply) {
		pDialog.dismiss();
		int text;
		if (reply == null)
			text = R.string.dialog_bluetooth_info_message;
		else if (reply.equals(""))
			text = R.string.printer_not_reply;
		else if (!reply.equals("00\r\n"))
			text = R.string.printer_error;
		else if (mCommand.startsWith("^1R01CS1"))
			text = R.string.start_printing;
		else if (mCommand.startsWith("^1R01CS0"))
			text = R.string.stop_printing;
		else
			text = R.string.purge_printer;
		Toast.makeText(mActivity, mActivity.getString(text), Toast.LENGTH_LONG).show();
		mActivity.finish();
	}
}
