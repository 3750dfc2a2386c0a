package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.telnolix.vjet1040aio.adapter.ListNameMessageAdapter;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonMessage;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.model.NameMessageModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import java.util.ArrayList;
import java.util.List;

public class MessagesDesignerActivity extends Activity {

	private EditText edt_MessagesName;

	private EditText edt_Line1, edt_Line2, edt_Line3, edt_Line4, edt_Line5,
			edt_Line6;
	private EditText edt_LastLine;
	private EditText edt_CurrentEditor;

	private ArrayList<EditText> array_edit_text = null;

	private Spinner spinner_FontType;
	private Spinner spinner_FontSize;

	private RelativeLayoutButtonMessage btn_Send;

	private MessagesModel messagesModel;

	private Bundle myBundle = null;

	/**
	 * Builds the send dialog. The message name is copied into an existing model only; a newly
	 * created default model keeps its constructor font values and gets no name.
	 */
	private void ConfirmSendMessageToPrinterCyklopCM100Dialog() {
		if (messagesModel != null) {
			messagesModel
					.setMessagesName(edt_MessagesName.getText() + "");
		} else {
			messagesModel = new MessagesModel(EnumApp.MessagesFontType.Normal,
					EnumApp.MessagesFontSize.Font1Line12_7mm);
		}
		final View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_choose_memory_position_save_message, null);

		final Spinner spinner_MemoryPostionMessage = (Spinner) view
				.findViewById(R.id.spinner_MemoryPostionMessage);

		// These two fixed entries come first, so the offset applied on Send maps them to positions
		// -2 and -1.
		List<NameMessageModel> listNameMessage = new ArrayList<>();
		listNameMessage.add(new NameMessageModel("",
				getString(R.string.replace_current_message)));
		listNameMessage.add(new NameMessageModel("",
				getString(R.string.create_new)));

		spinner_MemoryPostionMessage.setAdapter(new ListNameMessageAdapter(
				this, listNameMessage));

		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.send_message)
				.setView(view)
				.setPositiveButton(R.string.send,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Subtracting 2 skips the two fixed entries: "replace current"
								// becomes -2, "create new" becomes -1, and any entry after them
								// starts at 0.
								int messagePosition = spinner_MemoryPostionMessage
										.getSelectedItemPosition() - 2;
								messagesModel
										.setPositionSaveMessageOnPrinter(messagePosition);
								// GB2312 input is sent by its own task; every other input language
								// uses the plain sender.
								if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
									new AsyncTaskSendMessagesChineseToPrinter(
											MessagesDesignerActivity.this,
											messagesModel, btn_Send)
											.execute();
								} else {
									new AsyncTaskSendMessagesToPrinter(
											MessagesDesignerActivity.this,
											messagesModel, btn_Send)
											.execute();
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
						}).create().show();
		// Started only after the dialog is shown, and handed the same spinner the Send button
		// reads its position from.
		new AsyncTaskAskAndListenListNameMessage(
				MessagesDesignerActivity.this,
				spinner_MemoryPostionMessage, btn_Send).execute();

	}

	/**
	 * Only the six line editors accept inserted items; the name field and any other focus return
	 * false.
	 */
	private boolean CheckEditTextCanInsertObjectMessageItemDetail() {
		return edt_CurrentEditor == edt_Line1
				|| edt_CurrentEditor == edt_Line2
				|| edt_CurrentEditor == edt_Line3
				|| edt_CurrentEditor == edt_Line4
				|| edt_CurrentEditor == edt_Line5
				|| edt_CurrentEditor == edt_Line6;
	}

	private void WarningCanNotInsertObjectMessageItemDetailDialog() {

		new AlertDialog.Builder(this)
				.setCancelable(true)
				.setTitle(R.string.messages_designer)
				.setMessage(
						R.string.please_select_the_line)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setCancelable(true)
				.setTitle(R.string.messages_designer)
				.setMessage(
						R.string.do_you_want_to_exit_messages_designer)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Pushes the model back into the screen: name, line texts, font type and font size.
	 */
	private void ReloadValueOnInterface() {
		if (messagesModel != null) {
			edt_MessagesName.setText(messagesModel
					.getMessagesName());
			// Line texts are refilled only when the model holds at least as many display entries
			// as there are line editors.
			if (array_edit_text != null
					&& array_edit_text.size() <= messagesModel
							.getMessageDisplay().size()) {
				for (int i = 0; i < messagesModel.getMessageDisplay()
						.size(); i++) {

					if (messagesModel.getMessageDisplay().get(i) != null) {
						// The shared watcher is detached around setText so that loading text does
						// not fire it as if the user had typed.
						array_edit_text.get(i).removeTextChangedListener(
								textWatcherInputMessages);
						array_edit_text.get(i).setText(
								messagesModel.getMessageDisplay().get(i));
						array_edit_text.get(i).addTextChangedListener(
								textWatcherInputMessages);
					} else {
						// A null display entry clears the editor the same way, with the watcher
						// detached.
						array_edit_text.get(i).removeTextChangedListener(
								textWatcherInputMessages);
						array_edit_text.get(i).setText("");
						array_edit_text.get(i).addTextChangedListener(
								textWatcherInputMessages);
					}

				}
			}
			// Spinner position 0 is Normal; any other font type selects position 1.
			if (messagesModel.getFontType() == EnumApp.MessagesFontType.Normal)
				spinner_FontType.setSelection(0);
			else
				spinner_FontType.setSelection(1);

			// The font size enum's string form is converted to an int and used directly as the
			// spinner index. It is applied only when it falls within the spinner's item count.
			int selectionFontSize = Global.ConvertStringToInt(messagesModel
					.getFontSize().toString());

			if (selectionFontSize < spinner_FontSize.getCount()) {
				spinner_FontSize.setSelection(selectionFontSize);
			}
			// With GB2312 input and the custom font, the size spinner is set one position lower
			// than the converted value.
			if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312
					&& CheckIsCustomFont()) {
				spinner_FontSize.setSelection(selectionFontSize - 1);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result counts only when it is RESULT_OK and carries an Intent.
		boolean returnedData = (resultCode == Activity.RESULT_OK)
				& (data != null);

		// Request code 200 carries the chosen message under the "message_select" extra.
		if (requestCode == 200 && returnedData) {

			myBundle = data.getExtras();
			if (myBundle != null) {
				messagesModel = (MessagesModel) myBundle
						.getSerializable("message_select");
			}
			// If there are no extras or the extra is missing, a default model is used, so the
			// reload always has a model.
			if (messagesModel == null) {
				messagesModel = new MessagesModel(
						EnumApp.MessagesFontType.Normal,
						EnumApp.MessagesFontSize.Font1Line12_7mm);
			}
			ReloadValueOnInterface();
		}
	}

	private void initTextChangedListener() {
		edt_MessagesName
				.addTextChangedListener(new TextWatcher() {
					// Holds the text from before each edit so that a non-ASCII change can be
					// undone.
					private String stringDataBefore;

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						// Reject any non-ASCII input by restoring the previous text
						if (!s.toString().matches("^\\p{ASCII}*$")) {
							// Restoring the text fires this callback again. The old text is ASCII,
							// so the check passes and does not loop. The cursor is then put at the
							// end.
							edt_MessagesName.setText(stringDataBefore);
							edt_MessagesName
									.setSelection(edt_MessagesName
											.length());
							edt_MessagesName
									.setError(getString(R.string.invalid_128_asscii));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						stringDataBefore = s.toString();

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
		edt_Line1.addTextChangedListener(textWatcherInputMessages);
		edt_Line2.addTextChangedListener(textWatcherInputMessages);
		edt_Line3.addTextChangedListener(textWatcherInputMessages);
		edt_Line4.addTextChangedListener(textWatcherInputMessages);
		edt_Line5.addTextChangedListener(textWatcherInputMessages);
		edt_Line6.addTextChangedListener(textWatcherInputMessages);
		// Long press and text selection are turned off on every line editor.
		edt_Line1.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line1.setLongClickable(false);
		edt_Line1.setTextIsSelectable(false);
		edt_Line2.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line2.setLongClickable(false);
		edt_Line2.setTextIsSelectable(false);
		edt_Line3.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line3.setLongClickable(false);
		edt_Line3.setTextIsSelectable(false);
		edt_Line4.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line4.setLongClickable(false);
		edt_Line4.setTextIsSelectable(false);
		edt_Line5.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line5.setLongClickable(false);
		edt_Line5.setTextIsSelectable(false);
		edt_Line6.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});
		edt_Line6.setLongClickable(false);
		edt_Line6.setTextIsSelectable(false);

	}

	/**
	 * @return TRUE if a new Message Item Detail of the given type can still
	 *         be inserted into the message
	 */
	private boolean CheckObjectCanInsertToMessage(MessagesModel messageModel,
			EnumApp.MessageItemType messageItemType,
			int maxNumberObjectCanInsert) {
		// Counts items of the given type across all lines. A maximum of 0 always returns false; a
		// maximum of 2 with one existing item returns true.
		int countObject = 0;
		for (int lineIndex = 0; lineIndex < messageModel.getMessageContent()
				.size(); lineIndex++) {
			ArrayList<MessageItemDetail> messageItemDetails = messageModel
					.getMessageContent().get(lineIndex);
			for (int messageItemDetailIndex = 0; messageItemDetailIndex < messageItemDetails
					.size(); messageItemDetailIndex++) {
				if (messageItemDetails.get(messageItemDetailIndex)
						.getMessageItemType() == messageItemType)
					countObject++;
			}
		}
		return countObject < maxNumberObjectCanInsert;
	}

	/**
	 * True when any line already holds an item with both this type and this slot number; the
	 * search stops at the first match.
	 */
	private boolean CheckSlotExist(MessagesModel messageModel,
			EnumApp.MessageItemType messageItemType, int messageItemSlot) {
		boolean isExistSlot = false;
		for (int lineIndex = 0; lineIndex < messageModel.getMessageContent()
				.size(); lineIndex++) {
			ArrayList<MessageItemDetail> messageItemDetails = messageModel
					.getMessageContent().get(lineIndex);
			for (int messageItemDetailIndex = 0; messageItemDetailIndex < messageItemDetails
					.size(); messageItemDetailIndex++) {
				if (messageItemDetails.get(messageItemDetailIndex)
						.getMessageItemType() == messageItemType
						&& messageItemDetails.get(messageItemDetailIndex)
								.getMessageItemSlot() == messageItemSlot) {
					isExistSlot = true;
					break;
				}
			}
			if (isExistSlot)
				break;
		}
		return isExistSlot;
	}

	/**
	 * True only when input is GB2312 and the font type spinner sits at the index converted from
	 * CustomFont's string form.
	 */
	private boolean CheckIsCustomFont() {
		if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312
				&& spinner_FontType
						.getSelectedItemPosition() == Global
						.ConvertStringToInt(EnumApp.MessagesFontType.CustomFont
								.toString())) {
			return true;
		} else
			return false;

	}

	/**
	 * Enables the lines for the selected font size and empties the content of
	 * the lines that are no longer used.
	 */
	private void ShowHideEditTextMessage() {
		int spinner_Font_Size_Selected_Position = spinner_FontSize
				.getSelectedItemPosition();
		Log.d("spinner_FontSize Change",
				String.valueOf(spinner_Font_Size_Selected_Position));

		if (CheckIsCustomFont()
				&& (spinner_Font_Size_Selected_Position != 5 || spinner_Font_Size_Selected_Position != 0)) {
			spinner_Font_Size_Selected_Position = 2;
		}

		// The watcher is detached from all six lines while they are cleared, then reattached after
		// the switch.
		edt_Line1.removeTextChangedListener(textWatcherInputMessages);
		edt_Line2.removeTextChangedListener(textWatcherInputMessages);
		edt_Line3.removeTextChangedListener(textWatcherInputMessages);
		edt_Line4.removeTextChangedListener(textWatcherInputMessages);
		edt_Line5.removeTextChangedListener(textWatcherInputMessages);
		edt_Line6.removeTextChangedListener(textWatcherInputMessages);
		EnumApp.MessagesFontSize newMessageFontSize = EnumApp.MessagesFontSize.Font1Line12_7mm;
		switch (spinner_Font_Size_Selected_Position) {
		case 0:
			// 1 Line 12.7 mm
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(false);
			edt_Line2.setText("");
			edt_Line2.setHint("");
			edt_Line3.setEnabled(false);
			edt_Line3.setText("");
			edt_Line3.setHint("");
			edt_Line4.setEnabled(false);
			edt_Line4.setText("");
			edt_Line4.setHint("");
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setText("");
			edt_Line6.setHint("");

			edt_Line2.setError(null);
			edt_Line3.setError(null);
			edt_Line4.setError(null);
			edt_Line5.setError(null);
			edt_Line6.setError(null);

			// edt_LastLine marks the last enabled editor. The barcode pass below stops there and
			// gives it focus.
			edt_LastLine = edt_Line1;
			newMessageFontSize = EnumApp.MessagesFontSize.Font1Line12_7mm;
			break;

		case 1:
			// 1 Line 8 mm
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(false);
			edt_Line2.setText("");
			edt_Line2.setHint("");
			edt_Line3.setEnabled(false);
			edt_Line3.setText("");
			edt_Line3.setHint("");
			edt_Line4.setEnabled(false);
			edt_Line4.setText("");
			edt_Line4.setHint("");
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setText("");
			edt_Line6.setHint("");

			edt_Line2.setError(null);
			edt_Line3.setError(null);
			edt_Line4.setError(null);
			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line1;
			newMessageFontSize = EnumApp.MessagesFontSize.Font1Line8_00mm;
			break;

		case 2:
			// 2 Line
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(false);
			edt_Line3.setText("");
			edt_Line3.setHint("");
			edt_Line4.setEnabled(false);
			edt_Line4.setText("");
			edt_Line4.setHint("");
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setTag("");
			edt_Line6.setHint("");

			edt_Line3.setError(null);
			edt_Line4.setError(null);
			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line2;
			// In the custom font, size spinner position 0 maps to Custom_3_8mm and any other
			// position maps to Custom_8_3mm.
			if (CheckIsCustomFont()) {
				newMessageFontSize = spinner_FontSize.getSelectedItemPosition() == 0
						? EnumApp.MessagesFontSize.Custom_3_8mm
						: EnumApp.MessagesFontSize.Custom_8_3mm;
			} else {
				newMessageFontSize = EnumApp.MessagesFontSize.Font2Lines5_93mm;
			}
			break;

		case 3:
			// 3 Line
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(true);
			edt_Line3.setHint(R.string.input_line_3);
			edt_Line4.setEnabled(false);
			edt_Line4.setText("");
			edt_Line4.setHint("");
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setText("");
			edt_Line6.setHint("");

			edt_Line4.setError(null);
			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line3;
			newMessageFontSize = EnumApp.MessagesFontSize.Font3Lines3_89mm;

			break;

		case 4:
			// 4 Line
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(true);
			edt_Line3.setHint(R.string.input_line_3);
			edt_Line4.setEnabled(true);
			edt_Line4.setHint(R.string.input_line_4);
			edt_Line5.setEnabled(false);
			edt_Line5.setText("");
			edt_Line5.setHint("");
			edt_Line6.setEnabled(false);
			edt_Line6.setText("");
			edt_Line6.setHint("");

			edt_Line5.setError(null);
			edt_Line6.setError(null);

			edt_LastLine = edt_Line4;
			newMessageFontSize = EnumApp.MessagesFontSize.Font4Lines2_54mm;
			break;

		case 5:
			// 6 Line
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(true);
			edt_Line3.setHint(R.string.input_line_3);
			edt_Line4.setEnabled(true);
			edt_Line4.setHint(R.string.input_line_4);
			edt_Line5.setEnabled(true);
			edt_Line5.setHint(R.string.input_line_5);
			edt_Line6.setEnabled(true);
			edt_Line6.setHint(R.string.input_line_6);

			edt_LastLine = edt_Line6;
			newMessageFontSize = EnumApp.MessagesFontSize.Font6Lines1_69mm;

			break;

		// Any position outside 0 to 5 falls back to six enabled lines.
		default:
			edt_Line1.setEnabled(true);
			edt_Line1.setHint(R.string.input_line_1);
			edt_Line2.setEnabled(true);
			edt_Line2.setHint(R.string.input_line_2);
			edt_Line3.setEnabled(true);
			edt_Line3.setHint(R.string.input_line_3);
			edt_Line4.setEnabled(true);
			edt_Line4.setHint(R.string.input_line_4);
			edt_Line5.setEnabled(true);
			edt_Line5.setHint(R.string.input_line_5);
			edt_Line6.setEnabled(true);
			edt_Line6.setHint(R.string.input_line_6);

			edt_LastLine = edt_Line6;
			newMessageFontSize = EnumApp.MessagesFontSize.Font6Lines1_69mm;
			break;
		}
		edt_Line1.addTextChangedListener(textWatcherInputMessages);
		edt_Line2.addTextChangedListener(textWatcherInputMessages);
		edt_Line3.addTextChangedListener(textWatcherInputMessages);
		edt_Line4.addTextChangedListener(textWatcherInputMessages);
		edt_Line5.addTextChangedListener(textWatcherInputMessages);
		edt_Line6.addTextChangedListener(textWatcherInputMessages);

		// Set before startIndex is computed, because that count is read from this stored font
		// size.
		messagesModel.setFontSize(newMessageFontSize);

		// Empty the lines beyond the number of lines of the font size
		int startIndex = Global.GetNumberOfLineMessages(messagesModel
				.getFontSize());
		if (CheckIsCustomFont())
			startIndex = 2;
		for (int i = startIndex; i < array_edit_text.size(); i++) {
			array_edit_text.get(i).removeTextChangedListener(
					textWatcherInputMessages);
			array_edit_text.get(i).setText("");
			array_edit_text.get(i).addTextChangedListener(
					textWatcherInputMessages);
			// The display and content lists must have an entry at every editor index, or set()
			// throws.
			messagesModel.getMessageDisplay().set(i, "");
			messagesModel.getMessageContent().set(i,
					new ArrayList<MessageItemDetail>());
		}

		// Walks the lines before the last enabled one. In each, the first barcode item found
		// deletes the one character just before its end point, as long as that point is from 1 to
		// the text length. An end point of 5 removes the character at index 4. Reaching the last
		// line focuses it and ends the walk.
		if (array_edit_text != null) {
			for (int i = 0; i < array_edit_text.size(); i++) {
				EditText currentEditText = array_edit_text.get(i);
				if (currentEditText == edt_LastLine) {
					currentEditText.requestFocus();
					break;
				} else {
					for (MessageItemDetail messageItemDetail : messagesModel
							.getMessageContent().get(i)) {
						if (messageItemDetail.getMessageItemType() == EnumApp.MessageItemType.StaticBarcode
								|| messageItemDetail.getMessageItemType() == EnumApp.MessageItemType.DynamicBarcode) {
							int endpointBarcodeDetail = messageItemDetail
									.getEndPointMessageItem();
							if (endpointBarcodeDetail > 0
									&& endpointBarcodeDetail <= currentEditText
											.getText().toString().length()) {
								currentEditText.getText().delete(
										endpointBarcodeDetail - 1,
										endpointBarcodeDetail);
								Log.d("DesignerDebug",
										"Process delete Barcode");
							}
							break;
						}
					}
				}
			}
		}
	}
}
