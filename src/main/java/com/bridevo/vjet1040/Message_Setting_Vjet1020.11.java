package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import java.util.Date;

public class Message_Setting_Vjet1020 extends Activity {

	static EditText line1_edt, line2_edt, line3_edt, line4_edt, line5_edt,
			line6_edt;

	String str_from_line1_1020 = "", str_from_line2_1020 = "",
			str_from_line3_1020 = "", str_from_line4_1020 = "",
			str_from_line5_1020 = "", str_from_line6_1020 = "";

	public void DynamicCounterInvalid() {

		new AlertDialog.Builder(Message_Setting_Vjet1020.this)
				.setTitle(
						getString(R.string.dynamic_counter_setting)
								+ "                                                    ")
				.setMessage(getString(R.string.invalid_data_input_dynamic_barcode))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								DynamicBarcodeSettingDialog();
							}

						}).create().show();
	}

	int FONT_TYPE_INDEX = 0;

	public void SelectFontTypeDialog() {

		LayoutInflater inflater = LayoutInflater
				.from(Message_Setting_Vjet1020.this);
		final View view = inflater.inflate(R.layout.select_font_type, null);

		final RadioButton normal_font_radio = (RadioButton) view
				.findViewById(R.id.normal_font_radio),
				uppercase_font_radio = (RadioButton) view
						.findViewById(R.id.uppercase_font_radio);

		FONT_TYPE_INDEX = 0;

		if (FONT_TYPE_INDEX == 0) {
			normal_font_radio.setChecked(true);
		} else {
			uppercase_font_radio.setChecked(true);
		}

		normal_font_radio
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (normal_font_radio.isChecked()) {
							FONT_TYPE_INDEX = 0;
						}
					}
				});

		uppercase_font_radio
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (uppercase_font_radio.isChecked()) {
							FONT_TYPE_INDEX = 1;
						}
					}
				});

		new AlertDialog.Builder(Message_Setting_Vjet1020.this)
				.setTitle(getString(R.string.dialog_select_font_type_title))
				.setView(view)
				.setPositiveButton(getString(R.string.set),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								boolean sent = Send_UDP_Command
										.send_message("^1u02CS"
												+ FONT_TYPE_INDEX + "\u0000");

								if (!sent) {
									process_cannot_send_command_via_bluetooth();
								} else {

									// FONT_TYPE_INDEX == 1 -> upper case

									if (FONT_TYPE_INDEX == 1) {
										line1_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line2_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line3_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line4_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line5_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
										line6_edt.setInputType(4096);// EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS
									}

									FontSizeSelectDialog();
								}
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

								finish();

							}

						})
				.setCancelable(false).create().show();

	}

// ===============================================================================================
// = AsyncTask = AsyncTask = AsyncTask = AsyncTask = AsyncTask = AsyncTask  
// ===============================================================================================

	public class SendingMessage extends AsyncTask<Void, Void, Void> {

		private ProgressDialog pDialog;
		private Context mContext;

		public SendingMessage(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Showing progress dialog
			pDialog = new ProgressDialog(mContext);
			pDialog.setMessage(getString(R.string.sending));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			str_from_line1_1020 = line1_edt.getText().toString();
			if (str_from_line1_1020.length() == 0) {
				str_from_line1_1020 = " ";
			}

			str_from_line2_1020 = line2_edt.getText().toString();
			if (str_from_line2_1020.length() == 0) {
				str_from_line2_1020 = " ";
			}

			str_from_line3_1020 = line3_edt.getText().toString();
			if (str_from_line3_1020.length() == 0) {
				str_from_line3_1020 = " ";
			}

			str_from_line4_1020 = line4_edt.getText().toString();
			if (str_from_line4_1020.length() == 0) {
				str_from_line4_1020 = " ";
			}

			str_from_line5_1020 = line5_edt.getText().toString();
			if (str_from_line5_1020.length() == 0) {
				str_from_line5_1020 = " ";
			}

			str_from_line6_1020 = line6_edt.getText().toString();
			if (str_from_line6_1020.length() == 0) {
				str_from_line6_1020 = " ";
			}

			String message_combine_string = "`@0`"
					+ str_from_line1_1020
					+ "`@1`"
					+ str_from_line2_1020
					+ "`@2`" + str_from_line3_1020 + "`@3`"
					+ str_from_line4_1020 + "`@4`" + str_from_line5_1020
					+ "`@5`" + str_from_line6_1020;

			// send to printer
			if (sendAllOfMessage(message_combine_string)) {
				// save last sent message

				Date date = new Date();
				String str_date_time = date.toString();

				String str_msg_to_save = line1_edt.getText().toString() + "#"
						+ line2_edt.getText().toString() + "#"
						+ line3_edt.getText().toString() + "#"
						+ line4_edt.getText().toString() + "#"
						+ line5_edt.getText().toString() + "#"
						+ line6_edt.getText().toString() + "#" + str_date_time
						+ "\r\n";

				saveRecentMessages(str_msg_to_save);

				readFileAndUpdateRecentMessagesListView();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			pDialog.dismiss();

		}

	}// end class SendingMessage

// ===============================================================================================
// = AsyncTask = AsyncTask = AsyncTask = AsyncTask = AsyncTask = AsyncTask  
// ===============================================================================================

}
