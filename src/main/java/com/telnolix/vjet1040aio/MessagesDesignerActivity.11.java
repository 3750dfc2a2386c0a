package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteFileExternalStorage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MessagesDesignerActivity extends Activity {
	private int currentLine = 1;
	private MessagesModel messagesModel;

	private EditText edt_CurrentEditor;
	private int number_of_logo_support = 4;

	/**
	 * Shows a single-choice list of logos and, on Insert, adds the chosen logo at the cursor of
	 * the current line.
	 */
	private void InsertLogoDialog() {
		View dialogView = LayoutInflater.from(MessagesDesignerActivity.this).inflate(
				R.layout.dialog_density, null);
		final ListView lv_Density = (ListView) dialogView
				.findViewById(R.id.lv_Density);
		final List<String> values = new ArrayList<>();
		// The list holds one entry per supported logo, labelled from 1: "Logo 1" through "Logo 4"
		// when four are supported.
		for (int i = 0; i < number_of_logo_support; i++) {
			values.add("Logo " + String.valueOf(i + 1));
		}
		SingleChooseAdapter adapterDensity = new SingleChooseAdapter(this,
				values, values.size(), true);
		lv_Density.setAdapter(adapterDensity);
		lv_Density.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// The first logo is preselected, so getCheckedItemPosition returns a valid index even if
		// the user only presses Insert.
		lv_Density.setItemChecked(0, true);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final Dialog mSelectDialog = builder
				.setCancelable(false)
				.setTitle(R.string.select_logo_number)
				.setView(dialogView)
				.setPositiveButton(R.string.insert,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								int currentSelection = lv_Density
										.getCheckedItemPosition();
								int curPosition = edt_CurrentEditor
										.getSelectionStart();
								// currentLine is 1-based while the content and display lists are
								// 0-based, so every lookup subtracts one.
								ArrayList<MessageItemDetail> lstMessageItem = messagesModel.getMessageContent().get(currentLine - 1);
								// The item records the chosen logo index (0 to
								// number_of_logo_support - 1) and a 1-based position, one past the
								// cursor offset; with the cursor at 5 it stores 6.
								MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.Logo, currentSelection, curPosition + 1);
								if (CheckPositionIsPartOfObject(lstMessageItem, curPosition, false)){
									// The cursor is inside an existing object: restore the text unchanged.
									String currentText = messagesModel.getMessageDisplay().get(currentLine-1);
									edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
									edt_CurrentEditor.setText(currentText);
									edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
								}
								else{
									// Items after the cursor are shifted before the display text
									// changes, so the stored positions match the new string.
									ArrayList<MessageItemDetail> listMessageAfterUpdatePosition = UpdatePositionOfMessagesModel(lstMessageItem, messageItemDetail, curPosition);
									messagesModel.getMessageContent().set(currentLine-1, listMessageAfterUpdatePosition);
									String currentText = messagesModel.getMessageDisplay().get(currentLine-1);
									// The logo text is spliced in at the cursor offset; with the
									// cursor at 3 in "ABCDEF" the result is "ABC" + logo text +
									// "DEF".
									String firstPart = currentText.substring(0, curPosition);
									String lastPart = currentText.substring(curPosition, currentText.length());
									String newText = firstPart + messageItemDetail.getMessageItemText() + lastPart;
									messagesModel.getMessageDisplay().set(currentLine-1, newText);
									// The watcher is detached while the text is replaced so that
									// this programmatic change is not handled as user typing, then
									// reattached.
									edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
									edt_CurrentEditor.setText(newText);
									edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
									UpdatePositionOfCursor(messageItemDetail);
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();

		mSelectDialog.show();

	}

	private void Warning4LogoOnMessageDialog(String errorMessage) {
		final AlertDialog.Builder adb = new AlertDialog.Builder(this);
		final Dialog mSelectDialog = adb
				.setCancelable(false)
				.setTitle(R.string.logo)
				.setMessage(errorMessage)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.create();

		mSelectDialog.show();

	}

	private void SaveMessageToFile() {
		// Run the file work off the UI thread.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				// Load the saved message list.
				ReadWriteFileExternalStorage ins = new ReadWriteFileExternalStorage();
				ArrayList<MessagesModel> listMessageTemplateInDevice = ins
						.ReadListMessageFromFile();

				// get current date time with Calendar()
				DateFormat dateFormatter = new SimpleDateFormat(
						"yyyy/MM/dd hh:mm a", Locale.ENGLISH);

				Calendar cal = Calendar.getInstance();
				// The creation stamp uses a 12-hour clock with an AM/PM marker and English names,
				// whatever the device locale.
				messagesModel.setMessageDateCreated(dateFormatter.format(cal
						.getTime()));
				// A missing or unreadable file gives null; start a new list so the current message
				// is still saved.
				if (listMessageTemplateInDevice == null)
					listMessageTemplateInDevice = new ArrayList<>();
				// add current message to the list.
				listMessageTemplateInDevice.add(messagesModel);

				// overwrite the saved list.
				ins.OverwriteListMessageToFile(listMessageTemplateInDevice);
			}
		});
	}


	private void InserSpaceChange() {
	}
}
