package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import com.telnolix.vjet1040aio.custom.BarcodePrinterGenerateWatcher;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;
import java.util.ArrayList;

public class MessagesDesignerActivity extends Activity
{
	// Biến chức năng
	private int currentLine = 1;
	private EditText edt_CurrentEditor;
	private MessagesModel messagesModel;
	
	// Dynamic barcode setup dialog: fills in the saved values, validates the input
	// and inserts the barcode item into the current message line.
	private void DynamicBarcodeDialog()
	{
		View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_dynamic_barcode_setup, null);
		
		final Spinner spinner_BarcodeType = (Spinner) promptsView.findViewById(R.id.spinner_BarcodeType);
		final Switch sw_Direction = (Switch) promptsView.findViewById(R.id.sw_Direction);
		final Switch sw_EnableText = (Switch) promptsView.findViewById(R.id.sw_EnableText);
		final RadioGroup radioGroup_WidthBarcode = (RadioGroup) promptsView.findViewById(R.id.radioGroup_WidthBarcode);
		final RadioGroup radioGroup_HeightBarcode = (RadioGroup) promptsView.findViewById(R.id.radioGroup_HeightBarcode);
		final EditText edt_StartValue = (EditText) promptsView.findViewById(R.id.edt_StartValue);
		final EditText edt_CurrentValue = (EditText) promptsView.findViewById(R.id.edt_CurrentValue);
		final EditText edt_ResetValue = (EditText) promptsView.findViewById(R.id.edt_ResetValue);
		final EditText edt_CountStep = (EditText) promptsView.findViewById(R.id.edt_CountStep);
		final EditText edt_PrefixValue = (EditText) promptsView.findViewById(R.id.edt_PrefixValue);
		final EditText edt_SuffixValue = (EditText) promptsView.findViewById(R.id.edt_SuffixValue);
		
		final EditText edt_Repeat = (EditText) promptsView.findViewById(R.id.edt_CountRepeat);
		final EditText edt_Spacing = (EditText) promptsView.findViewById(R.id.edt_Spacing);
		
		int position_barcode = spinner_BarcodeType.getSelectedItemPosition();
		// The watchers are created with the spinner position before the adapter is set. They are
		// updated with the real type in onItemSelected.
		final BarcodePrinterGenerateWatcher watcher_prefix = new BarcodePrinterGenerateWatcher(MessagesDesignerActivity.this, position_barcode, edt_PrefixValue);
		final BarcodePrinterGenerateWatcher watcher_suffix = new BarcodePrinterGenerateWatcher(MessagesDesignerActivity.this, position_barcode, edt_SuffixValue);
		
		edt_PrefixValue.addTextChangedListener(watcher_prefix);
		edt_SuffixValue.addTextChangedListener(watcher_suffix);
		
		// G20i build: show the repeat and spacing fields
		if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i)
		{
			promptsView.findViewById(R.id.txtCountRepeat).setVisibility(View.VISIBLE);
			promptsView.findViewById(R.id.edt_CountRepeat).setVisibility(View.VISIBLE);
			
			promptsView.findViewById(R.id.txtSpacing).setVisibility(View.VISIBLE);
			promptsView.findViewById(R.id.edt_Spacing).setVisibility(View.VISIBLE);
		}
		
		String[] typeArray = getApplicationContext().getResources().getStringArray(R.array.array_barcode_type_on_printer);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeArray);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		//sets the adapter for the spinnerType objects
		spinner_BarcodeType.setAdapter(dataAdapter);
		
		// Gọi giá trị từ thiết bị ra
		String appPassword = "PREFERENCES_PASSWORD_PLACEHOLDER";
		ReadWriteSharedPreferencesApp readWriteSharedPreferences =
				new ReadWriteSharedPreferencesApp(MessagesDesignerActivity.this, appPassword);
		
		String start_value_barcode = "1";
		String current_value_barcode = "1";
		String reset_value_barcode = "10";
		String count_step_barcode = "1";
		String count_repeat_barcode = "0";
		String spacing_barcode = "0";
		String enable_text_barcode = "0";
		String direction_barcode = "0";
		
		start_value_barcode = readWriteSharedPreferences.ReadParameterString("key_start_value_barcode", start_value_barcode);
		current_value_barcode = readWriteSharedPreferences.ReadParameterString("key_current_value_barcode", current_value_barcode);
		reset_value_barcode = readWriteSharedPreferences.ReadParameterString("key_reset_value_barcode", reset_value_barcode);
		count_step_barcode = readWriteSharedPreferences.ReadParameterString("key_count_step_barcode", count_step_barcode);
		count_repeat_barcode = readWriteSharedPreferences.ReadParameterString("key_repeat_barcode", count_repeat_barcode);
		spacing_barcode = readWriteSharedPreferences.ReadParameterString("key_spacing_barcode", spacing_barcode);
		enable_text_barcode = readWriteSharedPreferences.ReadParameterString("key_enable_text_barcode", enable_text_barcode);
		direction_barcode = readWriteSharedPreferences.ReadParameterString("key_direction_barcode", direction_barcode);
		
		// hiển thị lên màn hình
		edt_StartValue.setText(start_value_barcode);
		edt_CurrentValue.setText(current_value_barcode);
		edt_ResetValue.setText(reset_value_barcode);
		edt_CountStep.setText(count_step_barcode);
		edt_Repeat.setText(count_repeat_barcode);
		edt_Spacing.setText(spacing_barcode);
		
		if (enable_text_barcode.equals("1"))
		{
			sw_EnableText.setChecked(true);
		}
		else
		{
			sw_EnableText.setChecked(false);
		}
		
		if (direction_barcode.equals("0"))
		{
			sw_Direction.setChecked(true);
		}
		else
		{
			sw_Direction.setChecked(false);
		}
		
		spinner_BarcodeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			protected boolean inhibit_spinner = true;
			
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				// The spinner fires onItemSelected once when the adapter is set. That first call
				// is skipped so the prefix and suffix are not cleared while the dialog opens. The
				// watchers are still given the type on every call.
				if (inhibit_spinner)
				{
					//EXPERT: prevent spinners default selection effect
					inhibit_spinner = false;
				}
				else
				{
					edt_PrefixValue.setText("");
					edt_SuffixValue.setText("");
					
					edt_PrefixValue.setError(null);
					edt_SuffixValue.setError(null);
					edt_StartValue.setError(null);
					edt_CurrentValue.setError(null);
					edt_ResetValue.setError(null);
					edt_Repeat.setError(null);
					edt_Spacing.setError(null);
				}
				
				watcher_prefix.setBarcodeType(pos);
				watcher_suffix.setBarcodeType(pos);
			}
			
			public void onNothingSelected(AdapterView<?> parent)
			{
			
			}
		});
		
		// build dialog
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.dynamic_barcode)
				.setView(promptsView)
				.setPositiveButton(R.string.insert, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// get data from input text
						String start_value = edt_StartValue.getText().toString();
						String current_value = edt_CurrentValue.getText().toString();
						String reset_value = edt_ResetValue.getText().toString();
						String count_step = edt_CountStep.getText().toString();
						String prefix_value = edt_PrefixValue.getText().toString();
						String suffix_value = edt_SuffixValue.getText().toString();
						
						String repeat = edt_Repeat.getText().toString();
						String spacing = edt_Spacing.getText().toString();
						
						// check data input
						if (start_value.trim().equals("") || current_value.trim().equals("") || reset_value.trim().equals("") || count_step.trim().equals(""))
						{
							// Each invalid-input dialog calls DynamicBarcodeDialog() again when
							// closed. That rebuilds the dialog from the saved preferences, so
							// values typed in this attempt are not kept.
							InvalidDynamicBarcodeDialog();
							return;
						}
						
						// Repeat and spacing are converted before they are checked for emptiness.
						// Their range checks below only run after the empty tests.
						long longStartValue = Global.ConvertStringToLong(start_value);
						long longCurrentValue = Global.ConvertStringToLong(current_value);
						long longResetValue = Global.ConvertStringToLong(reset_value);
						long longCountStep = Global.ConvertStringToLong(count_step);
						long longRepeat = Global.ConvertStringToLong(repeat);
						long longSpacing = Global.ConvertStringToLong(spacing);
						
						// check range number value
						if ((longCountStep > 250) || (longCountStep <= 0)
								|| (longStartValue < 0) || (longStartValue > 2000000000)
								|| (longResetValue < 0) || (longResetValue > 2000000000)
								|| (longCurrentValue < 0) || (longCurrentValue > 2000000000))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						
						// An empty repeat field is rejected here rather than earlier. The field is
						// only shown in the G20i build, but it is still validated in every build,
						// using the value loaded from preferences.
						if (repeat.trim().equals("") || longRepeat > 10000000)
						{
							InvalidBarcodeRepeatDataDialog();
							return;
						}
						
						if (spacing.trim().equals("") || longSpacing > 50)
						{
							InvalidSpacingDynamicDataDialog();
							return;
						}
						
						// The switch is checked for counting up, so isMoveDown is its inverse. The
						// saved key_direction_barcode value follows the same rule: "0" means up
						// and restores the switch as checked.
						boolean isMoveDown = ((!sw_Direction.isChecked()));
						
						// Direction rule: counting up (switch checked) needs start below reset;
						// counting down needs start above reset. Note that && binds tighter than
						// ||, so the test reads as (up and start > reset) or (down and start <
						// reset).
						if (!isMoveDown && (longStartValue > longResetValue) || (isMoveDown && (longStartValue < longResetValue)))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						if (longStartValue == longResetValue)
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						if (!isMoveDown && (longCurrentValue < longStartValue))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						if (!isMoveDown && (longCurrentValue > longResetValue))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						if (isMoveDown && (longCurrentValue > longStartValue))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						if (isMoveDown && (longCurrentValue < longResetValue))
						{
							InvalidDynamicBarcodeDialog();
							return;
						}
						
						// --- CHECK COMPLETELY ---
						
						// check that the values line up with the count step
						if ((longResetValue - longStartValue) % longCountStep != 0)
						{
							// LỖI: start/reset/countStep
							InvalidDynamicBarcodeDialog();
							return;
						}
						// The current value must also sit on the step grid counted from start. For
						// example, start 1 and step 3 accept current 4 or 7 but reject 5.
						if ((longCurrentValue - longStartValue) % longCountStep != 0)
						{
							// LỖI: current/countStep
							InvalidDynamicBarcodeDialog();
							return;
						}
						
						// Kiểm tra mã Interleaved 2 of 5
						int dataLength = 0;
						int position_barcode = spinner_BarcodeType.getSelectedItemPosition();
						if (position_barcode == 1)
						{
							// is Interleaved 2 of 5 code type
							if (sw_Direction.isChecked())
							{
								// When counting up the reset value is the longest number the
								// counter reaches, so its digit count is used. When counting down
								// the start value is the largest. The typed strings are measured
								// as entered, so leading zeros count.
								dataLength = prefix_value.length() + suffix_value.length() + reset_value.length();
							}
							else
							{
								dataLength = prefix_value.length() + suffix_value.length() + start_value.length();
							}
							
							// Interleaved 2 of 5 encodes digits in pairs, so the total length must
							// be even. For example, prefix "12", no suffix and reset "100" give 5
							// digits, which is rejected.
							if (dataLength % 2 != 0)
							{
								// LỖI: Invalid data INTERLEAVED 2 of 5 CODE
								new AlertDialog.Builder(MessagesDesignerActivity.this)
										.setCancelable(false)
										.setTitle(R.string.code_interleaved_2_of_5)
										.setMessage(getString(R.string.invalid_code_interleaved_2_of_5_dynamic) + " " + String.valueOf(dataLength))
										.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DynamicBarcodeDialog();
											}
										})
										.create()
										.show();
								return;
							}
						}
						
						// Kiểm tra mã UPC-A
						if (position_barcode == 4)
						{
							// is UPC-A barcode
							if (sw_Direction.isChecked())
							{
								dataLength = prefix_value.length() + suffix_value.length() + reset_value.length();
							}
							else
							{
								dataLength = prefix_value.length() + suffix_value.length() + start_value.length();
							}
							
							// UPC-A data is checked for 11 digits.
							if (dataLength != 11)
							{
								// LỖI: Invalid data UPC-A code
								new AlertDialog.Builder(MessagesDesignerActivity.this)
										.setCancelable(false)
										.setTitle(getString(R.string.code_upc_a))
										.setMessage(getString(R.string.invalid_code_upc_a_dynamic) + " " + String.valueOf(dataLength))
										.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DynamicBarcodeDialog();
											}
										})
										.create()
										.show();
								
								return;
							}
						}
						
						// Kiểm tra mã EAN-13
						if (position_barcode == 5)
						{
							// is EAN-13 barcode
							if (sw_Direction.isChecked())
							{
								dataLength = prefix_value.length() + suffix_value.length() + reset_value.length();
							}
							else
							{
								dataLength = prefix_value.length() + suffix_value.length() + start_value.length();
							}
							// EAN-13 data is checked for 12 digits.
							if (dataLength != 12)
							{
								// LỖI: Invalid data EAN-13 code
								new AlertDialog.Builder(MessagesDesignerActivity.this)
										.setCancelable(false)
										.setTitle(getString(R.string.code_ean_13))
										.setMessage(getString(R.string.invalid_code_ean_dynamic) + " " + String.valueOf(dataLength))
										.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DynamicBarcodeDialog();
											}
										})
										.create()
										.show();
								
								return;
							}
						}
						
						// Kiểm tra mã Codabar
						if (position_barcode == 6)
						{
							// Codabar requires the prefix to start with A–D and the suffix to end
							// with A–D. An empty prefix or suffix fails this check.
							if ((prefix_value.startsWith("A") || prefix_value.startsWith("B") || prefix_value.startsWith("C") || prefix_value.startsWith("D"))
									&& (suffix_value.endsWith("A") || suffix_value.endsWith("B") || suffix_value.endsWith("C") || suffix_value.endsWith("D")))
							{
								// OK: Good data CODABAR CODE
							}
							else
							{
								Log.d("AppDeveloper", "Data Codabar Prefix: " + prefix_value);
								
								// LỖI: Invalid data CODABAR code
								new AlertDialog.Builder(MessagesDesignerActivity.this)
										.setCancelable(false)
										.setTitle(getString(R.string.code_codabar))
										.setMessage(getString(R.string.invalid_code_codabar_dynamic))
										.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DynamicBarcodeDialog();
											}
										})
										.create()
										.show();
								
								return;
							}
						}
						
						// --- GET DATA FROM VIEW, SAVE AND INSERT INTO MESSAGE ---
						// GET: Width of barcode magnification
						int widthBarcode = 1;
						switch (radioGroup_WidthBarcode.getCheckedRadioButtonId())
						{
							case R.id.radio_Width_2:
								widthBarcode = 2;
								break;
							case R.id.radio_Width_3:
								widthBarcode = 3;
								break;
							case R.id.radio_Width_4:
								widthBarcode = 4;
								break;
							default:
								widthBarcode = 1;
								break;
						}
						
						// GET: Height of barcode magnification
						int heightBarcode = 1;
						switch (radioGroup_HeightBarcode.getCheckedRadioButtonId())
						{
							case R.id.radio_Height_2:
								heightBarcode = 2;
								break;
							case R.id.radio_Height_3:
								heightBarcode = 3;
								break;
							default:
								heightBarcode = 1;
								break;
						}
						
						// GET: Enable text/no text
						int enableText = 0;
						if (sw_EnableText.isChecked())
						{
							enableText = 1;
						}
						
						// GET: Move up/down
						String moveDown = "0";
						if (sw_Direction.isChecked())
						{
							moveDown = "0";
						}
						else
						{
							moveDown = "1";
						}
						
						// --- SAVE VALUE ---
						readWriteSharedPreferences.WriteParameterString("key_start_value_barcode", start_value);
						readWriteSharedPreferences.WriteParameterString("key_current_value_barcode", current_value);
						readWriteSharedPreferences.WriteParameterString("key_reset_value_barcode", reset_value);
						readWriteSharedPreferences.WriteParameterString("key_count_step_barcode", count_step);
						
						readWriteSharedPreferences.WriteParameterString("key_enable_text_barcode", String.valueOf(enableText));
						readWriteSharedPreferences.WriteParameterString("key_direction_barcode", moveDown);
						
						readWriteSharedPreferences.WriteParameterString("key_repeat_barcode", repeat);
						readWriteSharedPreferences.WriteParameterString("key_spacing_barcode", spacing);
						
						// Tạo lệnh chèn mã vạch và dữ liệu mã số hiện hành
						String commandInsert = String.valueOf(position_barcode) + String.valueOf(widthBarcode) + String.valueOf(heightBarcode)
								+ String.valueOf(enableText) + moveDown + String.valueOf("1")
								+ Global.PaddingLeftZero(longCountStep, 3) + Global.PaddingLeftZero(longStartValue, 10)
								+ Global.PaddingLeftZero(longCurrentValue, 10) + Global.PaddingLeftZero(longResetValue, 10)
								+ prefix_value + "##" + suffix_value;
						
						// The insert position is the cursor start in the current line's editor.
						// The model line is looked up as currentLine - 1 because currentLine
						// counts from 1.
						int currentPosition = edt_CurrentEditor.getSelectionStart();
						
						// RE-UPDATE: Editor and Model
						ArrayList<MessageItemDetail> lineOfMessage = messagesModel.getMessageContent().get(currentLine - 1);
						// The item is created at currentPosition + 1, so its stored position
						// counts from 1 while the cursor offset counts from 0.
						MessageItemDetail messageItemDetail = new MessageItemDetail(EnumApp.MessageItemType.DynamicBarcode, 1, currentPosition + 1);
						messageItemDetail.setMessageItemValue(commandInsert);
						
						// G20i build: add repeat and spacing
						if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i)
						{
							// The repeat count is padded to 10 digits and the spacing to 3,
							// matching the limits of 10000000 and 50 checked above.
							String repeatSpacing = "^1q01CS1" + Global.PaddingLeftZero(longRepeat, 10) + Global.PaddingLeftZero(longSpacing, 3);
							messageItemDetail.setTextRepeatSpacing(repeatSpacing);
						}
						
						// Kiểm tra, nếu vị trí chèn dữ liệu là giữa lệnh chèn thì xóa bỏ dữ liệu người dùng vừa nhập vào
						if (CheckPositionIsPartOfObject(lineOfMessage, currentPosition, false))
						{
							// cập nhật lại ký tự mới nhập từ EditText
							String currentTextLineDIsplay = messagesModel.getMessageDisplay().get(currentLine - 1);
							
							// The input watcher is removed while the text is set so the reset does
							// not go back through the normal typing path and change the model. It
							// is then added again.
							edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
							edt_CurrentEditor.setText(currentTextLineDIsplay);
							edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
						}
						else
						{
							// Cập nhật lại vị trí và lưu vào model
							ArrayList<MessageItemDetail> newMessageContent = UpdatePositionOfMessagesModel(lineOfMessage, messageItemDetail, currentPosition);
							messagesModel.getMessageContent().set(currentLine - 1, newMessageContent);
							
							// hiển thị nội dung hiện hành lên lớn xem trước nội dung tin nhắn
							String currentTextOnEditor = messagesModel.getMessageDisplay().get(currentLine - 1);
							// The display text is split at the cursor offset, which must not
							// exceed the display string length or substring throws.
							String textStart = currentTextOnEditor.substring(0, currentPosition);
							String textEnd = currentTextOnEditor.substring(currentPosition, currentTextOnEditor.length());
							String messageContent = textStart + messageItemDetail.getMessageItemText() + textEnd;
							messagesModel.getMessageDisplay().set(currentLine - 1, messageContent);
							
							// set the text without triggering the input watcher
							edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
							edt_CurrentEditor.setText(messageContent);
							edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
							
							// Cập nhật lại vị trí con trỏ
							UpdatePositionOfCursor(messageItemDetail);
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).create().show();
	}
	
	/**
	 * This is the shared error for counter values that fail a range, direction or step check.
	 * Closing it reopens the setup dialog.
	 */
	private void InvalidDynamicBarcodeDialog()
	{
		new AlertDialog.Builder(MessagesDesignerActivity.this)
				.setCancelable(false)
				.setTitle(R.string.dynamic_barcode)
				.setMessage(R.string.invalid_data_input_counter)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						DynamicBarcodeDialog();
					}
				})
				.create()
				.show();
	}
}
