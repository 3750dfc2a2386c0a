package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import com.telnolix.vjet1040aio.custom.ShiftcodeValid;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.model.ShiftCodeModel;
import com.telnolix.vjet1040aio.model.ShiftCodeSaveOnFileModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MessagesDesignerActivity extends Activity
{
	private MessagesModel messagesModel;

	private EditText edt_CurrentEditor;
	private int currentLine = 1;
	private int maxShiftCode = 3;

	/**
	 * Shows the shift code entry dialog, prefilled with the five codes last saved in preferences.
	 * It validates the rows, builds one shift code object from them and inserts it into the
	 * current line at the cursor.
	 */
	private void InsertShiftCodeDilalog()
	{
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.dialog_shiftcode, null);
		final RadioGroup radioGroup_ShiftCode =  promptsView.findViewById(R.id.radioGroup_ShiftCode);
		final EditText edt_Code_1 = (EditText) promptsView.findViewById(R.id.edt_Code_1);
		final EditText edt_TimeCode_1_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_1_Hour);
		final EditText edt_TimeCode_1_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_1_Min);

		final EditText edt_Code_2 = (EditText) promptsView.findViewById(R.id.edt_Code_2);
		final EditText edt_TimeCode_2_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_2_Hour);
		final EditText edt_TimeCode_2_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_2_Min);

		final EditText edt_Code_3 = (EditText) promptsView.findViewById(R.id.edt_Code_3);
		final EditText edt_TimeCode_3_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_3_Hour);
		final EditText edt_TimeCode_3_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_3_Min);

		final EditText edt_Code_4 = (EditText) promptsView.findViewById(R.id.edt_Code_4);
		final EditText edt_TimeCode_4_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_4_Hour);
		final EditText edt_TimeCode_4_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_4_Min);

		final EditText edt_Code_5 = (EditText) promptsView.findViewById(R.id.edt_Code_5);
		final EditText edt_TimeCode_5_Hour = (EditText) promptsView.findViewById(R.id.edt_TimeCode_5_Hour);
		final EditText edt_TimeCode_5_Min = (EditText) promptsView.findViewById(R.id.edt_TimeCode_5_Min);

		//// Read the last saved data
		final ArrayList<ShiftCodeSaveOnFileModel> arr_Code = new ArrayList<>();
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_1", "key_hour_code_1", "key_minute_code_1"));
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_2", "key_hour_code_2", "key_minute_code_2"));
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_3", "key_hour_code_3", "key_minute_code_3"));
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_4", "key_hour_code_4", "key_minute_code_4"));
		arr_Code.add(new ShiftCodeSaveOnFileModel("key_name_code_5", "key_hour_code_5", "key_minute_code_5"));

		// The keys read here match the ones listed in arr_Code, which are used to save the codes
		// after a successful insert.
		ReadWriteSharedPreferencesApp readWriteSharedPreferencesApp = new ReadWriteSharedPreferencesApp(this,
				"AppPreferences");
		edt_Code_1.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_1", ""));
		edt_TimeCode_1_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_1", ""));
		edt_TimeCode_1_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_1", ""));

		edt_Code_2.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_2", ""));
		edt_TimeCode_2_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_2", ""));
		edt_TimeCode_2_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_2", ""));

		edt_Code_3.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_3", ""));
		edt_TimeCode_3_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_3", ""));
		edt_TimeCode_3_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_3", ""));

		edt_Code_4.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_4", ""));
		edt_TimeCode_4_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_4", ""));
		edt_TimeCode_4_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_4", ""));

		edt_Code_5.setText(readWriteSharedPreferencesApp.ReadParameterString("key_name_code_5", ""));
		edt_TimeCode_5_Hour.setText(readWriteSharedPreferencesApp.ReadParameterString("key_hour_code_5", ""));
		edt_TimeCode_5_Min.setText(readWriteSharedPreferencesApp.ReadParameterString("key_minute_code_5", ""));
		///

		// Validate each shift code as it is typed
		edt_Code_1.addTextChangedListener(new ShiftcodeValid(this, edt_Code_1));
		edt_Code_2.addTextChangedListener(new ShiftcodeValid(this, edt_Code_2));
		edt_Code_3.addTextChangedListener(new ShiftcodeValid(this, edt_Code_3));
		edt_Code_4.addTextChangedListener(new ShiftcodeValid(this, edt_Code_4));
		edt_Code_5.addTextChangedListener(new ShiftcodeValid(this, edt_Code_5));

		// The radio button is preselected from the slot reported for the shift code type, and
		// falls back to the first slot for any other result.
		switch (GetPositionObject(maxShiftCode, EnumApp.MessageItemType.ShiftCode))
		{
			case 0:
				radioGroup_ShiftCode.check(R.id.radio_ShiftCode_1);
				break;
			case 1:
				radioGroup_ShiftCode.check(R.id.radio_ShiftCode_2);
				break;
			case 2:
				radioGroup_ShiftCode.check(R.id.radio_ShiftCode_3);
				break;
			default:
				radioGroup_ShiftCode.check(R.id.radio_ShiftCode_1);
				break;
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog_shiftcode layout to alertdialog builder
		alertDialogBuilder.setCancelable(false).setTitle(R.string.shift_code).setView(promptsView).setPositiveButton(
				R.string.insert, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				//get user input
				String strEdtCode_1 = edt_Code_1.getText().toString();
				String strEdtCode_2 = edt_Code_2.getText().toString();
				String strEdtCode_3 = edt_Code_3.getText().toString();
				String strEdtCode_4 = edt_Code_4.getText().toString();
				String strEdtCode_5 = edt_Code_5.getText().toString();

				String strEdtTimeCode_1_Hours = edt_TimeCode_1_Hour.getText().toString();
				String strEdtTimeCode_2_Hours = edt_TimeCode_2_Hour.getText().toString();
				String strEdtTimeCode_3_Hours = edt_TimeCode_3_Hour.getText().toString();
				String strEdtTimeCode_4_Hours = edt_TimeCode_4_Hour.getText().toString();
				String strEdtTimeCode_5_Hours = edt_TimeCode_5_Hour.getText().toString();

				String strEdtTimeCode_1_Minutes = edt_TimeCode_1_Min.getText().toString();
				String strEdtTimeCode_2_Minutes = edt_TimeCode_2_Min.getText().toString();
				String strEdtTimeCode_3_Minutes = edt_TimeCode_3_Min.getText().toString();
				String strEdtTimeCode_4_Minutes = edt_TimeCode_4_Min.getText().toString();
				String strEdtTimeCode_5_Minutes = edt_TimeCode_5_Min.getText().toString();

				// At least one code name is required. Without this check a dialog with every row
				// blank would insert an object holding zero codes.
				if (strEdtCode_1.trim().equals("") && strEdtCode_2.trim().equals("") && strEdtCode_3.trim().equals("")
						&& strEdtCode_4.trim().equals("") && strEdtCode_5.trim().equals(""))
				{
					InvalidShiftCodeDialog();
					return;
				}

				// A row counts as filled once any of its three fields has text; a partly filled
				// row is rejected, and a fully filled row must have its hour at most 23 and its
				// minute at most 59. An entirely empty row is skipped.
				if (!strEdtCode_1.trim().equals("")
						|| !strEdtTimeCode_1_Hours.trim().equals("")
						|| !strEdtTimeCode_1_Minutes.trim().equals(""))
					if (strEdtCode_1.trim().equals("")
							|| strEdtTimeCode_1_Hours.trim().equals("")
							|| strEdtTimeCode_1_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						int int_TimeCode_1_Hours = Global.ConvertStringToInt(strEdtTimeCode_1_Hours);
						int int_TimeCode_1_Minutes = Global.ConvertStringToInt(strEdtTimeCode_1_Minutes);
						// Time out limit
						if ((int_TimeCode_1_Hours > 23) || (int_TimeCode_1_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				if (!strEdtCode_2.trim().equals("")
						|| !strEdtTimeCode_2_Hours.trim().equals("")
						|| !strEdtTimeCode_2_Minutes.trim().equals(""))
					if (strEdtCode_2.trim().equals("")
							|| strEdtTimeCode_2_Hours.trim().equals("")
							|| strEdtTimeCode_2_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						int int_TimeCode_2_Hours = Global.ConvertStringToInt(strEdtTimeCode_2_Hours);
						int int_TimeCode_2_Minutes = Global.ConvertStringToInt(strEdtTimeCode_2_Minutes);
						// Time out limit
						if ((int_TimeCode_2_Hours > 23) || (int_TimeCode_2_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				if (!strEdtCode_3.trim().equals("")
						|| !strEdtTimeCode_3_Hours.trim().equals("")
						|| !strEdtTimeCode_3_Minutes.trim().equals(""))
					if (strEdtCode_3.trim().equals("")
							|| strEdtTimeCode_3_Hours.trim().equals("")
							|| strEdtTimeCode_3_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						int int_TimeCode_3_Hours = Global.ConvertStringToInt(strEdtTimeCode_3_Hours);
						int int_TimeCode_3_Minutes = Global.ConvertStringToInt(strEdtTimeCode_3_Minutes);
						// Time out limit
						if ((int_TimeCode_3_Hours > 23) || (int_TimeCode_3_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				if (!strEdtCode_4.trim().equals("")
						|| !strEdtTimeCode_4_Hours.trim().equals("")
						|| !strEdtTimeCode_4_Minutes.trim().equals(""))
					if (strEdtCode_4.trim().equals("")
							|| strEdtTimeCode_4_Hours.trim().equals("")
							|| strEdtTimeCode_4_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						int int_TimeCode_4_Hours = Global.ConvertStringToInt(strEdtTimeCode_4_Hours);
						int int_TimeCode_4_Minutes = Global.ConvertStringToInt(strEdtTimeCode_4_Minutes);
						// Time out limit
						if ((int_TimeCode_4_Hours > 23) || (int_TimeCode_4_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				if (!strEdtCode_5.trim().equals("")
						|| !strEdtTimeCode_5_Hours.trim().equals("")
						|| !strEdtTimeCode_5_Minutes.trim().equals(""))
					if (strEdtCode_5.trim().equals("")
							|| strEdtTimeCode_5_Hours.trim().equals("")
							|| strEdtTimeCode_5_Minutes.trim().equals(""))
					{
						InvalidShiftCodeDialog();
						return;
					}
					else
					{
						//convert string to int
						int int_TimeCode_5_Hours = Global.ConvertStringToInt(strEdtTimeCode_5_Hours);
						int int_TimeCode_5_Minutes = Global.ConvertStringToInt(strEdtTimeCode_5_Minutes);
						// Time out limit
						if ((int_TimeCode_5_Hours > 23) || (int_TimeCode_5_Minutes > 59))
						{
							InvalidShiftCodeDialog();
							return;
						}
					}

				int idChecked_RadioGroup = radioGroup_ShiftCode.getCheckedRadioButtonId();
				int idPosition_ShiftCode = 0;

				// An unknown or unchecked radio id falls through to slot 0.
				switch (idChecked_RadioGroup)
				{
					case R.id.radio_ShiftCode_1:

						idPosition_ShiftCode = 0;

						break;

					case R.id.radio_ShiftCode_2:

						idPosition_ShiftCode = 1;

						break;

					case R.id.radio_ShiftCode_3:

						idPosition_ShiftCode = 2;

						break;
					default:
						break;
				}

				// Check exist slot
				if (CheckSlotExist(messagesModel, EnumApp.MessageItemType.ShiftCode, idPosition_ShiftCode))
				{
					ShiftCodeExistDialog();
					return;
				}

				ArrayList<ShiftCodeModel> arr_ShiftCode = new ArrayList<>();

				// Only complete rows reach the list. Earlier checks already rejected partial rows,
				// so this keeps the entered rows and drops the blank ones.
				if (!strEdtCode_1.trim().equals("") && !strEdtTimeCode_1_Hours.trim().equals("") &&
						!strEdtTimeCode_1_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_1, strEdtTimeCode_1_Hours,
							strEdtTimeCode_1_Minutes));

				if (!strEdtCode_2.trim().equals("") && !strEdtTimeCode_2_Hours.trim().equals("") &&
						!strEdtTimeCode_2_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_2, strEdtTimeCode_2_Hours,
							strEdtTimeCode_2_Minutes));

				if (!strEdtCode_3.trim().equals("") && !strEdtTimeCode_3_Hours.trim().equals("") &&
						!strEdtTimeCode_3_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_3, strEdtTimeCode_3_Hours,
							strEdtTimeCode_3_Minutes));

				if (!strEdtCode_4.trim().equals("") && !strEdtTimeCode_4_Hours.trim().equals("") &&
						!strEdtTimeCode_4_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_4, strEdtTimeCode_4_Hours,
							strEdtTimeCode_4_Minutes));

				if (!strEdtCode_5.trim().equals("") && !strEdtTimeCode_5_Hours.trim().equals("") &&
						!strEdtTimeCode_5_Minutes.trim().equals(""))
					arr_ShiftCode.add(new ShiftCodeModel(strEdtCode_5, strEdtTimeCode_5_Hours,
							strEdtTimeCode_5_Minutes));

				/*
				 * The shift codes will be sorted from left to right in ascending order by time slot.
				 */

				Collections.sort(arr_ShiftCode, new Comparator<ShiftCodeModel>()
				{
					@Override
					public int compare(ShiftCodeModel shiftCodeModel, ShiftCodeModel t1)
					{
						// Ascending order by time of day in minutes. Subtraction cannot overflow
						// here because both values come from hours up to 23 and minutes up to 59.
						return shiftCodeModel.getTimeOnMinute() - t1.getTimeOnMinute();
					}
				});

				for (ShiftCodeModel shiftCode : arr_ShiftCode)
				{
					String code_name = shiftCode.getCodeName();
					String code_hour = shiftCode.getCodeHour();
					String code_minute = shiftCode.getCodeMinute();

					// A one-character code name is padded with a leading backtick so every name
					// takes two characters in the merged value; the backtick is stripped again
					// before the codes are saved to preferences.
					if (code_name.length() == 1)
						shiftCode.setCodeName("`" + code_name);

					// Hours and minutes are zero-padded to two digits, so each code adds a
					// fixed-width block to the merged string. For example, code "A" at 7:5 becomes
					// "`A0705".
					if (code_hour.length() == 1)
						shiftCode.setCodeHour("0" + code_hour);

					if (code_minute.length() == 1)
						shiftCode.setCodeMinute("0" + code_minute);
				}

				String strValue = "";

				for (int i = 0; i < arr_ShiftCode.size(); i++)
				{
					//// Merge
					strValue +=
							arr_ShiftCode.get(i).getCodeName()
									+ arr_ShiftCode.get(i).getCodeHour()
									+ arr_ShiftCode.get(i).getCodeMinute();

				}
				// Slot position, number of codes, then each code's name, hour and minute
				String strConcatenate = String.valueOf(idPosition_ShiftCode) + String.valueOf(arr_ShiftCode.size()) +
						strValue;

				int cursorPosition = edt_CurrentEditor.getSelectionStart();

				// currentLine is 1-based while the message lists are 0-based.
				ArrayList<MessageItemDetail> oldMessageItem =
						messagesModel.getMessageContent().get(currentLine - 1);
				// The item is placed one character after the cursor.
				MessageItemDetail messageItemDetail =
						new MessageItemDetail(EnumApp.MessageItemType.ShiftCode, idPosition_ShiftCode, cursorPosition + 1);
				messageItemDetail.setMessageItemValue(strConcatenate);

				// Checking if the given position is part of string or object.
				if (CheckPositionIsPartOfObject(oldMessageItem, cursorPosition, false))
				{
					String strLastedString = messagesModel.getMessageDisplay().get(currentLine - 1);

					// The watcher is removed while the text is replaced, so the programmatic
					// setText is not handled as user typing; it is added back straight afterwards.
					edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
					edt_CurrentEditor.setText(strLastedString);
					edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
				}
				else
				{
					// Save shift codes to preferences
					for (int i = 0; i < arr_Code.size(); i++)
					{
						ShiftCodeSaveOnFileModel item = arr_Code.get(i);
						if (i < arr_ShiftCode.size())
						{
							readWriteSharedPreferencesApp
									.WriteParameterString(item.getNameCode(), arr_ShiftCode.get(i).getCodeName().replace("`", ""));
							readWriteSharedPreferencesApp
									.WriteParameterString(item.getHourCode(),
											arr_ShiftCode.get(i).getCodeHour().replace("`", ""));
							readWriteSharedPreferencesApp
									.WriteParameterString(item.getMinuteCode(),
											arr_ShiftCode.get(i).getCodeMinute().replace("`", ""));
						}
						else
						{
							readWriteSharedPreferencesApp.WriteParameterString(item.getNameCode(), "");
							readWriteSharedPreferencesApp.WriteParameterString(item.getHourCode(), "");
							readWriteSharedPreferencesApp.WriteParameterString(item.getMinuteCode(), "");
						}
					}

					ArrayList<MessageItemDetail> messageItemDetailArray =
							UpdatePositionOfMessagesModel(oldMessageItem, messageItemDetail, cursorPosition);

					messagesModel.getMessageContent().set(currentLine - 1, messageItemDetailArray);

					String strLastedString = messagesModel.getMessageDisplay().get(currentLine - 1);

					// Both substrings assume the cursor lies within the stored display line for
					// the current line. The object text is spliced in between them, and the model
					// content was updated before this splice.
					String strFirst = strLastedString.substring(0, cursorPosition);
					String strEnd = strLastedString.substring(cursorPosition, strLastedString.length());

					// Add object in cursor position, after that add lasted part of string.
					String strBuilder = strFirst + messageItemDetail.getMessageItemText() + strEnd;

					messagesModel.getMessageDisplay().set(currentLine - 1, strBuilder);

					edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
					edt_CurrentEditor.setText(strBuilder);
					edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);

					// Update cursor position
					UpdatePositionOfCursor(messageItemDetail);
				}
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Shows a message with only an OK button that takes no further action.
	 */
	private void WarningShiftCodeOnMessageDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setCancelable(false).setTitle(R.string.shift_code).setMessage(
				R.string.we_support_3_shift_codes).setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{

					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Warns that the shift code entry is invalid. Pressing OK rebuilds the entry dialog, which is
	 * prefilled from preferences again rather than from the text just typed.
	 */
	private void InvalidShiftCodeDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Reopen the shift code dialog after the warning
		alertDialogBuilder.setCancelable(false).setTitle(R.string.shift_code).setMessage(
				R.string.shift_code_invalid_date).setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						InsertShiftCodeDilalog();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
