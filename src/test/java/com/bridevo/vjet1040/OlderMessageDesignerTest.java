/*
 * Drives the older message designer, opened from the older main screen. Each test focuses a line
 * and opens a tool such as time, date, expiry, logo, counter, box-lot, barcode or shift code. It
 * answers the tool's dialogs, then sends and checks the line tokens and item commands the paired
 * printer object received. A tool inserts into the focused line, so focus comes before the click.
 * Helpers follow each click and dialog press with an idle of the main looper, so dialogs and
 * posted work are ready for the next step.
 */
package com.bridevo.vjet1040;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

/** The older message designer, opened from the older main screen, sending to the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderMessageDesignerTest {

    private VJetPrinter printer;
    private Mylan_Main_Activity main;
    private Message_Setting_Vjet1020 designer;

    @Before
    public void openDesignerFromMain() {
        printer = PairedPrinter.pair();
        main = OlderPrinterSettingsTest.connectedHome();
        // The designer is reached through the main screen's message button, with the printer
        // paired and connected first.
        designer = open(Message_Setting_Vjet1020.class);
        // six lines
        ((Spinner) designer.findViewById(R.id.spinner_FontSize)).setSelection(4);
        // Idling lets the line count picked below take effect before a test focuses a line.
        idle();
    }

    @Test
    public void upperCaseTextTimeDateExpiryAndLogoReachThePrinter() {
        ((Spinner) designer.findViewById(R.id.spinner_FontType)).setSelection(1);
        // Font type position 1 sends type "1" and turns the typed text upper case, so "Hello"
        // arrives as "HELLO".
        line(R.id.line1_edt).setText("Hello");
        focus(R.id.line2_edt);
        click(R.id.btn_Message_Time);
        press(DialogInterface.BUTTON_POSITIVE);
        focus(R.id.line3_edt);
        // The date tool shows two dialogs. The first positive press picks the date and the second
        // confirms it, giving the `D` token and a dd-mm-yyyy date item.
        click(R.id.btn_Message_Date);
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        focus(R.id.line4_edt);
        // The neutral press picks expiry instead, which gives the `E` token and its own item.
        click(R.id.btn_Message_Date);
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_POSITIVE);
        focus(R.id.line5_edt);
        click(R.id.btn_Message_Logo);
        ((Spinner) dialog().findViewById(R.id.spinner_SelectLogoNumber)).setSelection(1);
        // Logo position 1 becomes the token `L1`.
        press(DialogInterface.BUTTON_POSITIVE);

        VJetPrinter.Message sent = send();
        assertEquals("HELLO", sent.lines[0]);
        assertEquals("`T`", sent.lines[1]);
        assertEquals("`D`", sent.lines[2]);
        assertEquals("`E`", sent.lines[3]);
        assertEquals("`L1`", sent.lines[4]);
        assertTrue(sent.items.contains("^1I01CShh:mm:ss tt"));
        assertTrue(sent.items.contains("^1A01CSdd-mm-yyyy"));
        assertTrue(sent.items.contains("^1Z01CS0030dd-mm-yyyy"));
        assertEquals("1", sent.fontType);
        // Font size "4" comes from spinner position 4, picked in the setup.
        assertEquals("4", sent.fontSize);
    }

    @Test
    public void counterAndBoxLotReachThePrinter() {
        focus(R.id.line1_edt);
        // The positive press picks a numbered counter. The next dialog then sets counter 2, start
        // 1, current 5, reset 99, step 2 and the direction switch.
        click(R.id.btn_Message_Counter);
        press(DialogInterface.BUTTON_POSITIVE);
        AlertDialog counter = dialog();
        ((android.widget.RadioButton) counter.findViewById(R.id.c2)).setChecked(true);
        type(counter, R.id.startpoint_edt, "1");
        type(counter, R.id.current_value1, "5");
        type(counter, R.id.reset_point1, "99");
        type(counter, R.id.count_step1, "2");
        ((android.widget.Switch) counter.findViewById(R.id.direction_1)).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        focus(R.id.line2_edt);
        click(R.id.btn_Message_Counter);
        // The neutral press picks a box-lot, accepted with its first values. This fills one line
        // with both tokens, `B00` / `B01`.
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_POSITIVE);

        VJetPrinter.Message sent = send();
        assertEquals("`C2`", sent.lines[0]);
        assertEquals("`B00` / `B01`", sent.lines[1]);
        // counter 2, up, no zeros, step, start, current, reset
        assertTrue(sent.items.contains("^1C01CS" + "2" + "0" + "0" + "002" + "0000000001" + "0000000005" + "0000000099"));
        // box and lot counters of box-lot 1 with the dialog's first values
        assertTrue(sent.items.contains("^1k01CS" + "00" + "0" + "0" + "001" + "0000000001" + "0000000001" + "0000000999"));
        assertTrue(sent.items.contains("^1k01CS" + "01" + "0" + "0" + "001" + "0000000001" + "0000000001" + "0000000999"));
    }

    @Test
    public void staticThenDynamicBarcodeOnTheLastLineReachThePrinter() {
        ((Spinner) designer.findViewById(R.id.spinner_FontSize)).setSelection(1);
        idle();
        focus(R.id.line2_edt);
        click(R.id.btn_Message_BarCode);
        press(DialogInterface.BUTTON_POSITIVE);
        // The "#" is kept in the Code 128 data, and the line shows the `R` token.
        staticBarcode(R.id.radio_code128, "LOT#A");
        VJetPrinter.Message sent = send();
        assertEquals("`R`", sent.lines[1]);
        // Code 128 with its '#' kept
        assertTrue(sent.items.contains("^1g01CS2321LOT#A"));
        // reopened, the dialog shows the saved type and data
        click(R.id.btn_Message_BarCode);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((android.widget.RadioButton) dialog().findViewById(R.id.radio_code128)).isChecked());
        assertEquals("LOT#A", ((EditText) dialog().findViewById(R.id.barcode_input_data_edt)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);

        line(R.id.line2_edt).setText("");
        focus(R.id.line2_edt);
        click(R.id.btn_Message_BarCode);
        press(DialogInterface.BUTTON_NEUTRAL);
        AlertDialog dynamic = dialog();
        type(dynamic, R.id.start_value_dynamicbarcode_edt, "1");
        type(dynamic, R.id.current_value_dynamicbarcode_edt, "1");
        type(dynamic, R.id.reset_value_dynamicbarcode_edt, "999");
        type(dynamic, R.id.step_value_dynamicbarcode_edt, "1");
        type(dynamic, R.id.prefix_value_dynamicbarcode_edt, "P");
        press(DialogInterface.BUTTON_POSITIVE);
        // commands() keeps every command from every send, so last finds the newest dynamic barcode
        // item.
        send();
        // Code 39, width and height sent one up, text, up, zeros, step, start, current, reset, prefix##suffix
        assertEquals("^1h01CS" + "0" + "4" + "3" + "1" + "0" + "1" + "001" + "0000000001" + "0000000001" + "0000000999" + "P##",
                last(printer.commands(), "^1h01CS"));
    }

    @Test
    public void aDynamicBarcodeStartAboveTheIntRangeIsRefused() {
        focus(R.id.line6_edt);
        click(R.id.btn_Message_BarCode);
        press(DialogInterface.BUTTON_NEUTRAL);
        AlertDialog dynamic = dialog();
        // 2147483648 is Integer.MAX_VALUE + 1, so the start value is refused and a warning dialog
        // is shown instead of the insert.
        type(dynamic, R.id.start_value_dynamicbarcode_edt, "2147483648");
        type(dynamic, R.id.current_value_dynamicbarcode_edt, "1");
        type(dynamic, R.id.reset_value_dynamicbarcode_edt, "999");
        type(dynamic, R.id.step_value_dynamicbarcode_edt, "1");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(designer.getString(R.string.invalid_data_input_dynamic_barcode),
                shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void aShiftCodeSetUpIsSent() {
        focus(R.id.line1_edt);
        click(R.id.btn_Message_ShiftCode);
        Shift_Code_Activity shift = Robolectric.buildActivity(Shift_Code_Activity.class,
                shadowOf(designer).getNextStartedActivity()).setup().get();
        ((android.widget.RadioButton) shift.findViewById(R.id.shiftcode1_radiobtn)).setChecked(true);
        ((EditText) shift.findViewById(R.id.code_1)).setText("N");
        ((EditText) shift.findViewById(R.id.time_code_1_hour)).setText("22");
        ((EditText) shift.findViewById(R.id.time_code_1_min)).setText("0");
        ((EditText) shift.findViewById(R.id.code_2)).setText("D");
        ((EditText) shift.findViewById(R.id.time_code_2_hour)).setText("6");
        ((EditText) shift.findViewById(R.id.time_code_2_min)).setText("30");
        shift.findViewById(R.id.set_shift_code).performClick();
        idle();
        assertTrue(shift.isFinishing());
        assertEquals("[S.Code1]", line(R.id.line1_edt).getText().toString());
        focus(R.id.line2_edt);
        click(R.id.btn_Message_ShiftCode);
        // Shift 2 gets only its second row, X at 23:59.
        shift = Robolectric.buildActivity(Shift_Code_Activity.class,
                shadowOf(designer).getNextStartedActivity()).setup().get();
        ((android.widget.RadioButton) shift.findViewById(R.id.shiftcode2_radiobtn)).setChecked(true);
        ((EditText) shift.findViewById(R.id.code_2)).setText("X");
        ((EditText) shift.findViewById(R.id.time_code_2_hour)).setText("23");
        ((EditText) shift.findViewById(R.id.time_code_2_min)).setText("59");
        shift.findViewById(R.id.set_shift_code).performClick();
        idle();

        VJetPrinter.Message sent = send();
        assertEquals("`S1`", sent.lines[0]);
        assertEquals("`S2`", sent.lines[1]);
        // shift 1 with its two codes in time order, shift 2 with the one code typed in its second row at 23:59
        assertTrue(sent.items.contains("^1J01CS12`D0630`N2200"));
        assertTrue(sent.items.contains("^1J01CS21`X2359"));
    }

    @Test
    public void aCodabarWithoutItsStopLetterIsRefused() {
        focus(R.id.line6_edt);
        click(R.id.btn_Message_BarCode);
        press(DialogInterface.BUTTON_POSITIVE);
        staticBarcode(R.id.radio_codecodabar, "A123");
        assertEquals(designer.getString(R.string.code_codabar_invalid_value),
                shadowOf(dialog()).getMessage().toString());
        assertEquals("", line(R.id.line6_edt).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        staticBarcode(R.id.radio_codecodabar, "A123B");
        assertEquals("[StaticBarcode]", line(R.id.line6_edt).getText().toString());
    }

    @Test
    public void aFifthLogoIsRefusedWithTheWarning() {
        focus(R.id.line1_edt);
        // Four logos fit in one line; the fifth leaves the line as it was and shows the warning.
        for (int i = 0; i < 4; i++) {
            click(R.id.btn_Message_Logo);
            press(DialogInterface.BUTTON_POSITIVE);
        }
        click(R.id.btn_Message_Logo);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Logo1][Logo1][Logo1][Logo1]", line(R.id.line1_edt).getText().toString());
        assertEquals(designer.getString(R.string.we_support_4_logos),
                shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void anUnconfiguredCounterIsNamedWhenSending() {
        // The token is typed by hand, so counter 3 has no settings and sending shows a warning
        // naming it.
        line(R.id.line1_edt).setText("[Counter3]");
        click(R.id.btn_Send);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(designer.getString(R.string.counter) + " 3 " + designer.getString(R.string.counter_is_not_available),
                shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void recentsRecallASentMessage() {
        line(R.id.line1_edt).setText("Lot 42");
        line(R.id.line6_edt).setText("Best before");
        send();
        click(R.id.btn_Clear);
        // Clearing with the neutral button empties the lines. The newest recent message is the
        // last row of the list, and loading it needs the positive press.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", line(R.id.line1_edt).getText().toString());

        ListView recents = (ListView) designer.findViewById(R.id.recentmessages_listview);
        int newest = recents.getAdapter().getCount() - 1;
        recents.performItemClick(null, newest, newest);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lot 42", line(R.id.line1_edt).getText().toString());
        assertEquals("Best before", line(R.id.line6_edt).getText().toString());
    }

    /** Presses Send and its confirmation, then waits for the stand-in to hold the message. */
    private VJetPrinter.Message send() {
        // Only commands after this count are searched for the start-printing command "^1R01CS1",
        // so one from an earlier send does not end the wait. messages().firstEntry() gives the
        // entry with the lowest key.
        int before = printer.commands().size();
        click(R.id.btn_Send);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(PairedPrinter.await(() -> printer.commands().stream().skip(before).anyMatch("^1R01CS1"::equals)));
        return printer.messages().firstEntry().getValue();
    }

    /** Picks the type in the open static barcode dialog, types the data and presses Insert. */
    private static void staticBarcode(int type, String data) {
        ((android.widget.RadioButton) dialog().findViewById(type)).setChecked(true);
        type(dialog(), R.id.barcode_input_data_edt, data);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static String last(List<String> commands, String prefix) {
        // Scans from the end and returns null when no command has the prefix.
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (commands.get(i).startsWith(prefix)) return commands.get(i);
        }
        return null;
    }

    private <T extends android.app.Activity> T open(Class<T> screen) {
        main.findViewById(R.id.btn_Message).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private EditText line(int id) {
        return (EditText) designer.findViewById(id);
    }

    private void focus(int id) {
        // Asserting the focus request makes a test fail at once if the line cannot take focus,
        // rather than letting a tool write into another line.
        assertTrue(line(id).requestFocus());
    }

    private void click(int id) {
        designer.findViewById(id).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        // Returns the newest dialog shown, so each press acts on the dialog just opened.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
