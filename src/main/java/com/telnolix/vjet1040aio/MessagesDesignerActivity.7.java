package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;
import java.util.ArrayList;

public class MessagesDesignerActivity extends Activity {

  /**
   * This value is 1-based, and every model list lookup uses currentLine - 1.
   */
  private int currentLine = 1;
  private EditText edt_CurrentEditor;
  private MessagesModel messagesModel;
  /**
   * This is the slot count passed to GetPositionObject when choosing the default box lot. The
   * dialog offers exactly two box lot buttons.
   */
  private int maxBoxLot = 2;

  // Invalid counter data dialog
  private void InvalidCounterDataDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter)
        .setMessage(R.string.invalid_data_input_counter).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            InsertCounterDialog();
          }
        }).create().show();
  }

  // Counter repeat dialog
  private void InvalidCounterRepeatDataDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.valid_repeat)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            InsertCounterDialog();
          }
        }).create().show();
  }

  // Barcode repeat dialog
  private void InvalidBarcodeRepeatDataDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.valid_repeat)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            DynamicBarcodeDialog();
          }
        }).create().show();
  }

  // Invalid spacing data static dialog
  private void InvalidSpacingStaticDataDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.valid_spacing)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            StaticBarcodeDialog();
          }
        }).create().show();
  }

  // Invalid spacing data dynamic dialog
  private void InvalidSpacingDynamicDataDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.valid_spacing)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            DynamicBarcodeDialog();
          }
        }).create().show();
  }

  // Box lot dialog
  private void InsertBoxLotDialog() {

    final LayoutInflater layoutInflater = LayoutInflater.from(this);
    final View dialogView = layoutInflater.inflate(R.layout.dialog_boxlot, null);

    final RadioGroup radioBoxLot = (RadioGroup) dialogView.findViewById(R.id.radioGroup_BoxLot);

    final EditText edt_Counter1StartValue = (EditText) dialogView.findViewById(R.id.edt_StartValue_1);
    final EditText edt_Counter1CurrentValue = (EditText) dialogView.findViewById(R.id.edt_CurrentValue_1);
    final EditText edt_Counter1ResetValue = (EditText) dialogView.findViewById(R.id.edt_ResetValue_1);
    final EditText edt_Counter1CountStep = (EditText) dialogView.findViewById(R.id.edt_CountStep_1);
    final Switch sw_Counter1FillZero = (Switch) dialogView.findViewById(R.id.sw_FillZero_1);
    final Switch sw_Counter1Direction = (Switch) dialogView.findViewById(R.id.sw_Direction_1);

    final EditText edt_Counter2StartValue = (EditText) dialogView.findViewById(R.id.edt_StartValue_2);
    final EditText edt_Counter2CurrentValue = (EditText) dialogView.findViewById(R.id.edt_CurrentValue_2);
    final EditText edt_Counter2ResetValue = (EditText) dialogView.findViewById(R.id.edt_ResetValue_2);
    final EditText edt_Counter2CountStep = (EditText) dialogView.findViewById(R.id.edt_CountStep_2);
    final Switch sw_Counter2FillZero = (Switch) dialogView.findViewById(R.id.sw_FillZero_2);
    final Switch sw_Counter2Direction = (Switch) dialogView.findViewById(R.id.sw_Direction_2);

    // Both box lots share this one preferences store. Only the key suffixes _boxlot_1 and
    // _boxlot_2 keep their settings apart.
    final ReadWriteSharedPreferencesApp paramBoxLotStorage = new ReadWriteSharedPreferencesApp(this, "MatKhauExampleUser");

    // Handle select box lot
    radioBoxLot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {

        String boxlotStartValue1 = "1";
        String boxlotCurrentValue1 = "1";
        String boxlotResetValue1 = "10";
        String boxlotCountStep1 = "1";
        String boxlotFillZero1 = "0";
        String boxlotDirection1 = "0";

        String boxlotStartValue2 = "1";
        String boxlotCurrentValue2 = "1";
        String boxlotResetValue2 = "10";
        String boxlotCountStep2 = "1";
        String boxlotFillZero2 = "0";
        String boxlotDirection2 = "0";

        // If neither known button is checked, the switch matches nothing and the built-in defaults
        // above stay in place.
        switch (checkedId) {
          case R.id.radio_BoxLot_1:
            boxlotStartValue1 = paramBoxLotStorage.ReadParameterString("key_start_value_counter_1_boxlot_1", "1");
            boxlotCurrentValue1 = paramBoxLotStorage.ReadParameterString("key_current_value_counter_1_boxlot_1", "1");
            boxlotResetValue1 = paramBoxLotStorage.ReadParameterString("key_reset_value_counter_1_boxlot_1", "10");
            boxlotCountStep1 = paramBoxLotStorage.ReadParameterString("key_count_step_counter_1_boxlot_1", "1");
            boxlotFillZero1 = paramBoxLotStorage.ReadParameterString("key_fill_zero_counter_1_boxlot_1", "0");
            boxlotDirection1 = paramBoxLotStorage.ReadParameterString("key_direction_counter_1_boxlot_1", "0");

            boxlotStartValue2 = paramBoxLotStorage.ReadParameterString("key_start_value_counter_2_boxlot_1", "1");
            boxlotCurrentValue2 = paramBoxLotStorage.ReadParameterString("key_current_value_counter_2_boxlot_1", "1");
            boxlotResetValue2 = paramBoxLotStorage.ReadParameterString("key_reset_value_counter_2_boxlot_1", "10");
            boxlotCountStep2 = paramBoxLotStorage.ReadParameterString("key_count_step_counter_2_boxlot_1", "1");
            boxlotFillZero2 = paramBoxLotStorage.ReadParameterString("key_fill_zero_counter_2_boxlot_1", "0");
            boxlotDirection2 = paramBoxLotStorage.ReadParameterString("key_direction_counter_2_boxlot_1", "0");
            break;

          case R.id.radio_BoxLot_2:
            boxlotStartValue1 = paramBoxLotStorage.ReadParameterString("key_start_value_counter_1_boxlot_2", "1");
            boxlotCurrentValue1 = paramBoxLotStorage.ReadParameterString("key_current_value_counter_1_boxlot_2", "1");
            boxlotResetValue1 = paramBoxLotStorage.ReadParameterString("key_reset_value_counter_1_boxlot_2", "10");
            boxlotCountStep1 = paramBoxLotStorage.ReadParameterString("key_count_step_counter_1_boxlot_2", "1");
            boxlotFillZero1 = paramBoxLotStorage.ReadParameterString("key_fill_zero_counter_1_boxlot_2", "0");
            boxlotDirection1 = paramBoxLotStorage.ReadParameterString("key_direction_counter_1_boxlot_2", "0");

            boxlotStartValue2 = paramBoxLotStorage.ReadParameterString("key_start_value_counter_2_boxlot_2", "1");
            boxlotCurrentValue2 = paramBoxLotStorage.ReadParameterString("key_current_value_counter_2_boxlot_2", "1");
            boxlotResetValue2 = paramBoxLotStorage.ReadParameterString("key_reset_value_counter_2_boxlot_2", "10");
            boxlotCountStep2 = paramBoxLotStorage.ReadParameterString("key_count_step_counter_2_boxlot_2", "1");
            boxlotFillZero2 = paramBoxLotStorage.ReadParameterString("key_fill_zero_counter_2_boxlot_2", "0");
            boxlotDirection2 = paramBoxLotStorage.ReadParameterString("key_direction_counter_2_boxlot_2", "0");
            break;
        }

        edt_Counter1StartValue.setText(boxlotStartValue1);
        edt_Counter1CurrentValue.setText(boxlotCurrentValue1);
        edt_Counter1ResetValue.setText(boxlotResetValue1);
        edt_Counter1CountStep.setText(boxlotCountStep1);

        if (boxlotFillZero1.equals("1")) {
          sw_Counter1FillZero.setChecked(true);
        } else {
          sw_Counter1FillZero.setChecked(false);
        }

        // Stored direction "0" turns the switch on, and the save path treats a checked switch as
        // counting up, so the mapping must stay inverted in both places.
        if (boxlotDirection1.equals("0")) {
          sw_Counter1Direction.setChecked(true);
        } else {
          sw_Counter1Direction.setChecked(false);
        }

        edt_Counter2StartValue.setText(boxlotStartValue2);
        edt_Counter2CurrentValue.setText(boxlotCurrentValue2);
        edt_Counter2ResetValue.setText(boxlotResetValue2);
        edt_Counter2CountStep.setText(boxlotCountStep2);

        if (boxlotFillZero2.equals("1")) {
          sw_Counter2FillZero.setChecked(true);
        } else {
          sw_Counter2FillZero.setChecked(false);
        }

        if (boxlotDirection2.equals("0")) {
          sw_Counter2Direction.setChecked(true);
        } else {
          sw_Counter2Direction.setChecked(false);
        }
      }
    });

    // The selection is cleared first so the check() call below always fires the listener, even
    // when the default button was already checked, and the fields get filled from storage.
    radioBoxLot.clearCheck();

    // Default box lot select
    switch (GetPositionObject(maxBoxLot, EnumApp.MessageItemType.BoxLot)) {
      case 0:
        radioBoxLot.check(R.id.radio_BoxLot_1);
        break;

      case 1:
        radioBoxLot.check(R.id.radio_BoxLot_2);
        break;

      default:
        radioBoxLot.check(R.id.radio_BoxLot_1);
        break;
    }

    // Handle save box lot data
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.box_lot).setView(dialogView)
        .setPositiveButton(R.string.insert, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {

            String counter1StartValue = edt_Counter1StartValue.getText().toString();
            String counter1CurrentValue = edt_Counter1CurrentValue.getText().toString();
            String counter1ResetValue = edt_Counter1ResetValue.getText().toString();
            String counter1CountStep = edt_Counter1CountStep.getText().toString();

            String counter2StartValue = edt_Counter2StartValue.getText().toString();
            String counter2CurrentValue = edt_Counter2CurrentValue.getText().toString();
            String counter2ResetValue = edt_Counter2ResetValue.getText().toString();
            String counter2CountStep = edt_Counter2CountStep.getText().toString();

            // Any empty field reopens the dialog through InvalidBoxLotDataDialog, and nothing is
            // saved or inserted.
            if (counter1StartValue.trim().equals("") || counter1CurrentValue.trim().equals("") || counter1ResetValue.trim().equals("")
                || counter1CountStep.trim().equals("") || counter2StartValue.trim().equals("") || counter2CurrentValue.trim().equals("")
                || counter2ResetValue.trim().equals("") || counter2CountStep.trim().equals("")) {
              InvalidBoxLotDataDialog();
              return;
            }

            // The range checks below apply to these parsed values, so whatever ConvertStringToLong
            // returns for non-numeric text must be able to fail them.
            long lCounter1StartValue = Global.ConvertStringToLong(counter1StartValue);
            long lCounter1CurrentValue = Global.ConvertStringToLong(counter1CurrentValue);
            long lCounter1ResetValue = Global.ConvertStringToLong(counter1ResetValue);
            long lCounter1CountStep = Global.ConvertStringToLong(counter1CountStep);

            long lCounter2StartValue = Global.ConvertStringToLong(counter2StartValue);
            long lCounter2CurrentValue = Global.ConvertStringToLong(counter2CurrentValue);
            long lCounter2ResetValue = Global.ConvertStringToLong(counter2ResetValue);
            long lCounter2CountStep = Global.ConvertStringToLong(counter2CountStep);

            // 0 <= COUNTER1_BL_START <= 2000000000
            // 0 <= COUNTER1_BL_CURRENT <= 2000000000
            // 0 <= COUNTER1_BL_RESET <= 2000000000
            // 0 < COUNTER1_BL_STEP <= 250

            // 0 <= COUNTER2_BL_START <= 2000000000
            // 0 <= COUNTER2_BL_CURRENT <= 2000000000
            // 0 <= COUNTER2_BL_RESET <= 2000000000
            // 0 < COUNTER2_BL_STEP <= 250

            if (lCounter1CountStep <= 0 || lCounter1CountStep > 250 || lCounter1StartValue < 0 || lCounter1StartValue > 2000000000
                || lCounter1ResetValue < 0 || lCounter1ResetValue > 2000000000 || lCounter1CurrentValue < 0 || lCounter1CurrentValue > 2000000000
                || lCounter2CountStep <= 0 || lCounter2CountStep > 250 || lCounter2StartValue < 0 || lCounter2StartValue > 2000000000
                || lCounter2ResetValue < 0 || lCounter2ResetValue > 2000000000 || lCounter2CurrentValue < 0 || lCounter2CurrentValue > 2000000000) {
              InvalidBoxLotDataDialog();
              return;
            }

            // A checked direction switch means the counter counts up from start to reset
            boolean isCounterCountUp1 = sw_Counter1Direction.isChecked();
            boolean isCounterCountUp2 = sw_Counter2Direction.isChecked();

            // Start and reset must follow the chosen direction and may never be equal. Current
            // must lie between them inclusive. Counting up needs start <= current <= reset,
            // counting down needs start >= current >= reset. Example: counting down with start 10
            // and reset 1 accepts current 4 but rejects current 11.
            if ((isCounterCountUp1 && lCounter1StartValue > lCounter1ResetValue) || (!isCounterCountUp1 && lCounter1StartValue < lCounter1ResetValue)
                || lCounter1StartValue == lCounter1ResetValue || ((isCounterCountUp1 && lCounter1CurrentValue < lCounter1StartValue))
                || isCounterCountUp1 && lCounter1CurrentValue > lCounter1ResetValue || (!isCounterCountUp1 && lCounter1CurrentValue > lCounter1StartValue)
                || (!isCounterCountUp1 && lCounter1CurrentValue < lCounter1ResetValue)

                || isCounterCountUp2 && lCounter2StartValue > lCounter2ResetValue || (!isCounterCountUp2 && lCounter2StartValue < lCounter2ResetValue)
                || lCounter2StartValue == lCounter2ResetValue || ((isCounterCountUp2 && lCounter2CurrentValue < lCounter2StartValue))
                || isCounterCountUp2 && lCounter2CurrentValue > lCounter2ResetValue || (!isCounterCountUp2 && lCounter2CurrentValue > lCounter2StartValue)
                || (!isCounterCountUp2 && lCounter2CurrentValue < lCounter2ResetValue)) {
              InvalidBoxLotDataDialog();
              return;
            }

            // Both the reset value and the current value must lie a whole number of steps from the
            // start value. Example: start 1, step 3 and reset 10 passes, since 9 % 3 == 0. Current
            // 5 fails, since 4 % 3 == 1. Java's % keeps the sign of the left side, so down
            // counters, where the differences are negative, are checked the same way.
            if ((lCounter1ResetValue - lCounter1StartValue) % lCounter1CountStep != 0 || (lCounter1CurrentValue - lCounter1StartValue)
                % lCounter1CountStep != 0 || (lCounter2ResetValue - lCounter2StartValue) % lCounter2CountStep != 0
                || (lCounter2CurrentValue - lCounter2StartValue) % lCounter2CountStep != 0) {
              InvalidBoxLotDataDialog();
              return;
            }

            // Box lot 1 uses slot codes "00" and "01" for its two counters, and box lot 2 uses
            // "02" and "03". idxBoxLot is the slot index checked against existing items.
            int idxBoxLot = 0;
            String strBoxLot = "00";
            String strBoxLot2 = "01";

            int checkedRadioBoxLot = radioBoxLot.getCheckedRadioButtonId();

            switch (checkedRadioBoxLot) {
              case R.id.radio_BoxLot_1:

                idxBoxLot = 0;

                strBoxLot = "00";
                strBoxLot2 = "01";
                break;

              case R.id.radio_BoxLot_2:

                idxBoxLot = 1;

                strBoxLot = "02";
                strBoxLot2 = "03";
                break;
            }

            int positionCursor = edt_CurrentEditor.getSelectionStart();
            ArrayList<MessageItemDetail> messageContent = messagesModel.getMessageContent().get(currentLine - 1);
            // The item position is stored one past the cursor offset.
            MessageItemDetail barcodeContentNew = new MessageItemDetail(EnumApp.MessageItemType.BoxLot, idxBoxLot, positionCursor + 1);

            // Each box lot slot may appear only once in the message. A duplicate shows
            // BoxLotExistDialog, which reopens this dialog.
            if (CheckSlotExist(messagesModel, EnumApp.MessageItemType.BoxLot, idxBoxLot)) {
              BoxLotExistDialog();
              return;
            }

            // Stored direction: "0" counts up, "1" counts down
            int direction1 = isCounterCountUp1 ? 0 : 1;
            String directionString1 = String.valueOf(direction1);

            int direction2 = isCounterCountUp2 ? 0 : 1;
            String directionString2 = String.valueOf(direction2);

            String fillZero1 = sw_Counter1FillZero.isChecked() ? "1" : "0";
            String fillZero2 = sw_Counter2FillZero.isChecked() ? "1" : "0";

            // Each counter record is a 2-character slot code, 1 direction digit, 1 fill-zero
            // digit, a 3-digit step, then 10-digit start, current and reset fields, 46 characters
            // in all. Example: slot "00", up, no fill, step 1, start 1, current 1, reset 10 gives
            // "0000001" followed by "0000000001", "0000000001" and "0000000010".
            String boxlotContent1 = strBoxLot + directionString1 + fillZero1 + Global.PaddingLeftZero(lCounter1CountStep, 3)
                + Global.PaddingLeftZero(lCounter1StartValue, 10) + Global.PaddingLeftZero(lCounter1CurrentValue, 10)
                + Global.PaddingLeftZero(lCounter1ResetValue, 10);

            String boxlotContent2 = strBoxLot2 + directionString2 + fillZero2 + Global.PaddingLeftZero(lCounter2CountStep, 3)
                + Global.PaddingLeftZero(lCounter2StartValue, 10) + Global.PaddingLeftZero(lCounter2CurrentValue, 10)
                + Global.PaddingLeftZero(lCounter2ResetValue, 10);

            // Both counters joined by the group separator character
            String boxlotContent = boxlotContent1 + "\u001d" + boxlotContent2;

            barcodeContentNew.setMessageItemValue(boxlotContent);

            // If the cursor sits inside an existing object, nothing is inserted. The editor text
            // is restored from the model line instead, with the watcher detached so the reset does
            // not register as user input.
            if (CheckPositionIsPartOfObject(messageContent, positionCursor, false)) {
              String messageDisplayLine = messagesModel.getMessageDisplay().get(currentLine - 1);
              edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
              edt_CurrentEditor.setText(messageDisplayLine);
              edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);
              return;
            }

            // Settings are written back as the raw field text, only after every check has passed.
            // A rejected entry therefore never overwrites the stored defaults for that box lot.
            switch (checkedRadioBoxLot) {
              case R.id.radio_BoxLot_1:
                paramBoxLotStorage.WriteParameterString("key_start_value_counter_1_boxlot_1", counter1StartValue);
                paramBoxLotStorage.WriteParameterString("key_current_value_counter_1_boxlot_1", counter1CurrentValue);
                paramBoxLotStorage.WriteParameterString("key_reset_value_counter_1_boxlot_1", counter1ResetValue);
                paramBoxLotStorage.WriteParameterString("key_count_step_counter_1_boxlot_1", counter1CountStep);
                paramBoxLotStorage.WriteParameterString("key_fill_zero_counter_1_boxlot_1", fillZero1);
                paramBoxLotStorage.WriteParameterString("key_direction_counter_1_boxlot_1", directionString1);

                paramBoxLotStorage.WriteParameterString("key_start_value_counter_2_boxlot_1", counter2StartValue);
                paramBoxLotStorage.WriteParameterString("key_current_value_counter_2_boxlot_1", counter2CurrentValue);
                paramBoxLotStorage.WriteParameterString("key_reset_value_counter_2_boxlot_1", counter2ResetValue);
                paramBoxLotStorage.WriteParameterString("key_count_step_counter_2_boxlot_1", counter2CountStep);
                paramBoxLotStorage.WriteParameterString("key_fill_zero_counter_2_boxlot_1", fillZero2);
                paramBoxLotStorage.WriteParameterString("key_direction_counter_2_boxlot_1", directionString2);
                break;

              case R.id.radio_BoxLot_2:
                paramBoxLotStorage.WriteParameterString("key_start_value_counter_1_boxlot_2", counter1StartValue);
                paramBoxLotStorage.WriteParameterString("key_current_value_counter_1_boxlot_2", counter1CurrentValue);
                paramBoxLotStorage.WriteParameterString("key_reset_value_counter_1_boxlot_2", counter1ResetValue);
                paramBoxLotStorage.WriteParameterString("key_count_step_counter_1_boxlot_2", counter1CountStep);
                paramBoxLotStorage.WriteParameterString("key_fill_zero_counter_1_boxlot_2", fillZero1);
                paramBoxLotStorage.WriteParameterString("key_direction_counter_1_boxlot_2", directionString1);

                paramBoxLotStorage.WriteParameterString("key_start_value_counter_2_boxlot_2", counter2StartValue);
                paramBoxLotStorage.WriteParameterString("key_current_value_counter_2_boxlot_2", counter2CurrentValue);
                paramBoxLotStorage.WriteParameterString("key_reset_value_counter_2_boxlot_2", counter2ResetValue);
                paramBoxLotStorage.WriteParameterString("key_count_step_counter_2_boxlot_2", counter2CountStep);
                paramBoxLotStorage.WriteParameterString("key_fill_zero_counter_2_boxlot_2", fillZero2);
                paramBoxLotStorage.WriteParameterString("key_direction_counter_2_boxlot_2", directionString2);
                break;
            }

            // The model content is updated before the display string, and the display text is
            // spliced at the same cursor offset. This keeps item positions and the rendered line
            // in step.
            ArrayList<MessageItemDetail> newContentMessage = UpdatePositionOfMessagesModel(messageContent, barcodeContentNew, positionCursor);
            messagesModel.getMessageContent().set(currentLine - 1, newContentMessage);

            String messageDisplayLine = messagesModel.getMessageDisplay().get(currentLine - 1);
            String iMessageDisplayLine = messageDisplayLine.substring(0, positionCursor);
            String tMessageDisplayLine = messageDisplayLine.substring(positionCursor, messageDisplayLine.length());
            messageDisplayLine = iMessageDisplayLine + barcodeContentNew.getMessageItemText() + tMessageDisplayLine;

            messagesModel.getMessageDisplay().set(currentLine - 1, messageDisplayLine);

            // The TextWatcher is removed around setText so the programmatic change is not handled
            // as typing. It must be re-added afterwards, or later edits go unseen.
            edt_CurrentEditor.removeTextChangedListener(textWatcherInputMessages);
            edt_CurrentEditor.setText(messageDisplayLine);
            edt_CurrentEditor.addTextChangedListener(textWatcherInputMessages);

            UpdatePositionOfCursor(barcodeContentNew);
          }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).create().show();
  }

  // Invalid box lot data dialog
  private void InvalidBoxLotDataDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.counter).setMessage(R.string.invalid_data_input_counter)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            InsertBoxLotDialog();
          }
        }).create().show();
  }

  // Box lot exist dialog
  private void BoxLotExistDialog() {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.box_lot).setMessage(R.string.boxlot_have_existed)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            InsertBoxLotDialog();
          }
        }).create().show();
  }
}
