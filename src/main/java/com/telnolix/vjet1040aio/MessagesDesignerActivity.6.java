package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Switch;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp.BuildOfAgent;
import com.telnolix.vjet1040aio.utils.EnumApp.MessageItemType;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;
import java.util.ArrayList;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MessagesDesignerActivity extends Activity {

	private EditText edt_CurrentEditor;
	private MessagesModel messagesModel;

	// currentLine is one-based, so model lists are indexed with currentLine - 1.
	private int currentLine = 1;
	private int maxCounter = 6;

	private void WarningMaxCounter() {
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.counter);
		builder.setMessage("We support 6 Counter in 1 message only!");
		builder.setNegativeButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// Reopens the counter dialog after the user acknowledges that a counter is already in use.
	private void CounterExistDialog() {
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.counter);
		builder.setMessage("Counter have existed. Please select Counter other.");
		builder.setPositiveButton(R.string.ok, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				InsertCounterDialog();
			}
		});
		builder.create().show();
	}

	// Reopens the shift-code dialog after the user acknowledges that a shift code is already in
	// use.
	private void ShiftCodeExistDialog() {
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.shift_code);
		builder.setMessage("Shift code have existed. Please select Shift code other.");
		builder.setPositiveButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				InsertShiftCodeDilalog();
			}
		});
		builder.create().show();
	}

	private void WarningMaxBoxLot() {
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.counter);
		builder.setMessage("We support 2 Box/Lot in 1 message only!");
		builder.setNegativeButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// Opens the counter dialog, validates its input and, on success, inserts a counter item at the
	// cursor of the current line.
	private void InsertCounterDialog() {
		View counter_layout = LayoutInflater.from(this).inflate(R.layout.dialog_counter_vjet1020, null);
		final RadioGroup radioGroup_CounterNumber = (RadioGroup) counter_layout.findViewById(R.id.radioGroup_CounterNumber);
		final EditText edt_StartValue = (EditText) counter_layout.findViewById(R.id.edt_StartValue);
		final EditText edt_CurrentValue = (EditText) counter_layout.findViewById(R.id.edt_CurrentValue);
		final EditText edt_ResetValue = (EditText) counter_layout.findViewById(R.id.edt_ResetValue);
		final EditText edt_CountStep = (EditText) counter_layout.findViewById(R.id.edt_CountStep);
		final Switch sw_FillZero = (Switch) counter_layout.findViewById(R.id.sw_FillZero);
		final Switch sw_Direction = (Switch) counter_layout.findViewById(R.id.sw_Direction);
		final EditText edt_CountRepeat = (EditText) counter_layout.findViewById(R.id.edt_CountRepeat);
		final ReadWriteSharedPreferencesApp readWriteSharedPreferences = new ReadWriteSharedPreferencesApp(this,
				"PREFS_PASSWORD_PLACEHOLDER");

		// The repeat row is shown only on the Domino_G20i build, which is also the only build that
		// writes the repeat field into the record.
		if (ConstantOfDistributor.BUILD_OF_AGENT == BuildOfAgent.Domino_G20i) {
			counter_layout.findViewById(R.id.txtCountRepeat).setVisibility(View.VISIBLE);
			counter_layout.findViewById(R.id.edt_CountRepeat).setVisibility(View.VISIBLE);
		}

		// Selecting a counter fills the fields from that counter's saved preferences, defaulting
		// to start 1, current 1, reset 10, step 1, no fill-zero, direction 0 and repeat 0.
		radioGroup_CounterNumber.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				String StartValue = "1";
				String CurrentValue = "1";
				String ResetValue = "10";
				String CountStep = "1";
				String FillZero = "0";
				String Direction = "0";
				String CountRepeat = "0";
				switch (checkedId) {
				case R.id.radio_Counter0:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_0", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_0", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_0", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_0", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_0", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_0", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_0", "0");
					break;
				case R.id.radio_Counter1:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_1", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_1", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_1", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_1", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_1", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_1", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_1", "0");
					break;
				case R.id.radio_Counter2:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_2", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_2", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_2", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_2", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_2", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_2", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_2", "0");
					break;
				case R.id.radio_Counter3:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_3", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_3", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_3", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_3", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_3", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_3", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_3", "0");
					break;
				case R.id.radio_Counter4:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_4", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_4", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_4", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_4", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_4", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_4", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_4", "0");
					break;
				case R.id.radio_Counter5:
					StartValue = readWriteSharedPreferences.ReadParameterString("key_start_value_counter_5", "1");
					CurrentValue = readWriteSharedPreferences.ReadParameterString("key_current_value_counter_5", "1");
					ResetValue = readWriteSharedPreferences.ReadParameterString("key_reset_value_counter_5", "10");
					CountStep = readWriteSharedPreferences.ReadParameterString("key_count_step_counter_5", "1");
					FillZero = readWriteSharedPreferences.ReadParameterString("key_fill_zero_counter_5", "0");
					Direction = readWriteSharedPreferences.ReadParameterString("key_direction_counter_5", "0");
					CountRepeat = readWriteSharedPreferences.ReadParameterString("key_repeat_counter_5", "0");
					break;
				}
				edt_StartValue.setText(StartValue);
				edt_CurrentValue.setText(CurrentValue);
				edt_ResetValue.setText(ResetValue);
				edt_CountStep.setText(CountStep);
				edt_CountRepeat.setText(CountRepeat);
				if (FillZero.equals("1")) {
					sw_FillZero.setChecked(true);
				} else {
					sw_FillZero.setChecked(false);
				}
				// A stored direction of "0" (counting up) shows as a checked switch, and any other
				// value shows as unchecked.
				if (Direction.equals("0")) {
					sw_Direction.setChecked(true);
				} else {
					sw_Direction.setChecked(false);
				}
			}
		});
		// clearCheck comes before check so that the listener fires even if the chosen button was
		// already checked, which makes the fields load.
		radioGroup_CounterNumber.clearCheck();
		// The preselected counter comes from GetPositionObject. Any result outside 0..5 falls back
		// to counter 5.
		switch (GetPositionObject(maxCounter, MessageItemType.Counter)) {
		case 0:
			radioGroup_CounterNumber.check(R.id.radio_Counter0);
			break;
		case 1:
			radioGroup_CounterNumber.check(R.id.radio_Counter1);
			break;
		case 2:
			radioGroup_CounterNumber.check(R.id.radio_Counter2);
			break;
		case 3:
			radioGroup_CounterNumber.check(R.id.radio_Counter3);
			break;
		case 4:
			radioGroup_CounterNumber.check(R.id.radio_Counter4);
			break;
		case 5:
			radioGroup_CounterNumber.check(R.id.radio_Counter5);
			break;
		default:
			radioGroup_CounterNumber.check(R.id.radio_Counter5);
			break;
		}

		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false).setTitle(R.string.counter);
		builder.setView(counter_layout);
		builder.setPositiveButton(R.string.insert, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String StartValue = edt_StartValue.getText().toString();
				String CurrentValue = edt_CurrentValue.getText().toString();
				String ResetValue = edt_ResetValue.getText().toString();
				String CountStep = edt_CountStep.getText().toString();
				String CountRepeat = edt_CountRepeat.getText().toString();

				// Only blank or whitespace-only fields are refused here; number ranges are checked
				// after conversion.
				if (StartValue.trim().equals("") || CurrentValue.trim().equals("") || ResetValue.trim().equals("")
						|| CountStep.trim().equals("")) {
					InvalidCounterDataDialog();
				} else {
					long LongStartValue = Global.ConvertStringToLong(StartValue);
					long LongCurrentValue = Global.ConvertStringToLong(CurrentValue);
					long LongResetValue = Global.ConvertStringToLong(ResetValue);
					long LongCountStep = Global.ConvertStringToLong(CountStep);
					long LongCountRepeat = Global.ConvertStringToLong(CountRepeat);
					// Step must be 1..250 so it fits the three-digit field written below. Start,
					// current and reset must be 0..2000000000 so each fits the ten-digit fields.
					if (LongCountStep <= 0 || LongCountStep > 250 || LongStartValue < 0 || LongStartValue > 2000000000
							|| LongResetValue < 0 || LongResetValue > 2000000000 || LongCurrentValue < 0
							|| LongCurrentValue > 2000000000) {
						InvalidCounterDataDialog();
					} else if (CountRepeat.trim().equals("") || LongCountRepeat > 10000000) {
						InvalidCounterRepeatDataDialog();
					} else {
						// 0: counting up (switch checked), 1: counting down
						int direction = 0;
						if (!sw_Direction.isChecked()) {
							direction = 1;
						}
						// Rejects a start equal to reset and any range that runs against the
						// chosen direction. Counting up needs start <= current <= reset and
						// counting down needs reset <= current <= start. With start 1, reset 10,
						// counting down is refused because start < reset.
						if ((direction == 0 && LongStartValue > LongResetValue)
								|| (direction == 1 && LongStartValue < LongResetValue)
								|| LongStartValue == LongResetValue
								|| (direction == 0 && LongCurrentValue < LongStartValue)
								|| (direction == 0 && LongCurrentValue > LongResetValue)
								|| (direction == 1 && LongCurrentValue > LongStartValue)
								|| (direction == 1 && LongCurrentValue < LongResetValue)) {
							InvalidCounterDataDialog();
							return;
						}
						// Reset and current must lie a whole number of steps from start. With
						// start 1, step 3 and reset 10, (10 - 1) % 3 = 0 passes, but reset 11
						// fails because 10 % 3 = 1. A negative difference, as when counting down,
						// gives a negative or zero remainder, and only zero passes.
						if ((LongResetValue - LongStartValue) % LongCountStep != 0
								|| (LongCurrentValue - LongStartValue) % LongCountStep != 0) {
							InvalidCounterDataDialog();
							return;
						}
						int CounterNumber = 0;
						switch (radioGroup_CounterNumber.getCheckedRadioButtonId()) {
						case R.id.radio_Counter0:
							CounterNumber = 0;
							break;
						case R.id.radio_Counter1:
							CounterNumber = 1;
							break;
						case R.id.radio_Counter2:
							CounterNumber = 2;
							break;
						case R.id.radio_Counter3:
							CounterNumber = 3;
							break;
						case R.id.radio_Counter4:
							CounterNumber = 4;
							break;
						case R.id.radio_Counter5:
							CounterNumber = 5;
							break;
						}

						// Each counter number may appear only once in a message. A duplicate
						// reopens this dialog through CounterExistDialog.
						if (CheckSlotExist(messagesModel, MessageItemType.Counter, CounterNumber)) {
							CounterExistDialog();
						} else {
							/*
							 * Cau truc cua COUNTER:
							 * 
							 * - So Counter (1 char) - Direction: hay chieu tang
							 * hay giam (1 char) - FillZero: Co hien thi so 0
							 * phia truoc khong ( 1 char ) - Buoc nhay (count
							 * step) ( 3 char ) - Start Value ( 10 char ) -
							 * Current Value ( 10 char ) - Reset Value ( 10 char
							 * ) - Count Repeat ( 10 char ) : doi voi G20i
							 */
							StringBuilder CounterData = new StringBuilder();
							// Record layout: counter number (1 char), direction (1), fill-zero
							// flag (1), step (3), start (10), current (10), reset (10), and for
							// the Domino_G20i build also repeat (10). For example, counter 2
							// counting up with fill-zero, step 1, start 1, current 1, reset 10
							// gives "201001" followed by three ten-digit fields.
							CounterData.append(CounterNumber);
							CounterData.append(direction);
							if (sw_FillZero.isChecked()) {
								CounterData.append("1");
							} else {
								CounterData.append("0");
							}
							CounterData.append(Global.PaddingLeftZero(LongCountStep, 3));
							CounterData.append(Global.PaddingLeftZero(LongStartValue, 10));
							CounterData.append(Global.PaddingLeftZero(LongCurrentValue, 10));
							CounterData.append(Global.PaddingLeftZero(LongResetValue, 10));
							if (ConstantOfDistributor.BUILD_OF_AGENT == BuildOfAgent.Domino_G20i) {
								CounterData.append(Global.PaddingLeftZero(LongCountRepeat, 10));
							}

							int cursorPosition = edt_CurrentEditor.getSelectionStart();
							ArrayList<MessageItemDetail> LineMessageFromModel = messagesModel.getMessageContent()
									.get(currentLine - 1);
							// The item position is stored one past the editor's zero-based cursor
							// index.
							MessageItemDetail messageItemDetail = new MessageItemDetail(MessageItemType.Counter,
									CounterNumber, cursorPosition + 1);
							messageItemDetail.setMessageItemValue(CounterData.toString());
							// When the cursor sits inside an existing item, nothing is inserted
							// and the saved preferences are left unchanged. The editor is only
							// reset to the stored display text of the line.
							if (CheckPositionIsPartOfObject(LineMessageFromModel, cursorPosition, false) == true) {
								String LineMessageText = messagesModel.getMessageDisplay().get(currentLine - 1);
								// The watcher is removed around setText so that writing the
								// model's own text back is not handled as user typing, and it is
								// added again right after. The same pattern is used below.
								edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
								edt_CurrentEditor.setText(LineMessageText);
								edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
							} else {
								// Counter settings are saved only after a successful insert, so
								// the next dialog for this counter starts from the last values
								// that were actually used.
								switch (radioGroup_CounterNumber.getCheckedRadioButtonId()) {
								case R.id.radio_Counter0:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_0", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_0", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_0", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_0", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_0", sw_FillZero.isChecked()?"1":"0");
									// The saved direction uses the same 0/1 encoding that the
									// loader maps back to the switch, where 0 means checked.
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_0", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_0", CountRepeat);
									break;
								case R.id.radio_Counter1:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_1", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_1", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_1", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_1", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_1", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_1", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_1", CountRepeat);
									break;
								case R.id.radio_Counter2:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_2", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_2", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_2", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_2", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_2", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_2", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_2", CountRepeat);
									break;
								case R.id.radio_Counter3:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_3", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_3", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_3", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_3", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_3", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_3", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_3", CountRepeat);
									break;
								case R.id.radio_Counter4:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_4", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_4", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_4", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_4", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_4", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_4", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_4", CountRepeat);
									break;
								case R.id.radio_Counter5:
									readWriteSharedPreferences.WriteParameterString("key_start_value_counter_5", StartValue);
									readWriteSharedPreferences.WriteParameterString("key_current_value_counter_5", CurrentValue);
									readWriteSharedPreferences.WriteParameterString("key_reset_value_counter_5", ResetValue);
									readWriteSharedPreferences.WriteParameterString("key_count_step_counter_5", CountStep);
									readWriteSharedPreferences.WriteParameterString("key_fill_zero_counter_5", sw_FillZero.isChecked()?"1":"0");
									readWriteSharedPreferences.WriteParameterString("key_direction_counter_5", direction+"");
									readWriteSharedPreferences.WriteParameterString("key_repeat_counter_5", CountRepeat);
									break;
								}

								// The positions of the other items on the line are shifted by the
								// inserted item before the line is stored back into the model.
								LineMessageFromModel = UpdatePositionOfMessagesModel(LineMessageFromModel,
										messageItemDetail, cursorPosition);

								messagesModel.getMessageContent().set(currentLine - 1, LineMessageFromModel);
								String LineMessageText = messagesModel.getMessageDisplay().get(currentLine - 1);
								// The display line is split at the cursor, and the item text is
								// placed between the two parts. This assumes cursorPosition is
								// within the line's length.
								String messageText_1 = LineMessageText.substring(0, cursorPosition);
								String messageText_2 = LineMessageText.substring(cursorPosition,
										LineMessageText.length());
								LineMessageText = messageText_1 + messageItemDetail.getMessageItemText() + messageText_2;
								messagesModel.getMessageDisplay().set(currentLine - 1, LineMessageText);
								edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
								edt_CurrentEditor.setText(LineMessageText);
								edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
								UpdatePositionOfCursor(messageItemDetail);
							}
						}
					}
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
