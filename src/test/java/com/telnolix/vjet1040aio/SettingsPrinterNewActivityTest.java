/*
 * Each test changes settings through dialogs picked by row index. It then calls reread, which
 * pauses and resumes the screen until two fresh Global.printerSettingsModel objects arrive.
 * Finally it reopens the same dialogs or searches printer.commands(). openSettings pairs,
 * connects, builds the main screen and opens this screen through openFromMain, which replaces the
 * screen field. open and press act on the latest dialog, so a dialog is closed before the next
 * opens.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telnolix.vjet1040aio.model.PrinterSettingsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

/**
 * The printer settings screen, opened from the main screen with the stand-in connected: each group
 * of dialogs changes settings, and the dialogs opened again after the next status read show the
 * new values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScaledSleepClock.class)
public class SettingsPrinterNewActivityTest {
    /**
     * Holds the command log and values the assertions read directly.
     */
    private VJetPrinter printer;
    /**
     * Kept for the whole test so openFromMain can tap its tile again after the screen closes.
     */
    private MainActivity main;
    private ActivityController<SettingsPrinterNewActivity> screen;

    @Before
    public void openSettings() {
        printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        main = Robolectric.setupActivity(MainActivity.class);
        openFromMain();
    }

    @After
    public void closeSettings() {
        // The coder name test destroys its first screen and opens another, so this tears down
        // whichever screen the field holds last.
        screen.pause().stop().destroy();
    }

    @Test
    public void listChoicesRoundTripAndCancelSendsNothing() {
        ListView density = (ListView) open(0).findViewById(R.id.lv_Density);
        // Before any change the density list shows position 2; position 0 is then picked and
        // cancelled.
        assertEquals(2, density.getCheckedItemPosition());
        density.performItemClick(null, 0, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        ((ListView) open(0).findViewById(R.id.lv_Density)).performItemClick(null, 0, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        ((ListView) open(1).findViewById(R.id.lv_Resolution)).performItemClick(null, 2, 2);
        press(AlertDialog.BUTTON_POSITIVE);
        ((ListView) open(2).findViewById(R.id.lv_PrintDirection)).performItemClick(null, 2, 2);
        press(AlertDialog.BUTTON_POSITIVE);
        ((ListView) open(8).findViewById(R.id.lv_Sensor)).performItemClick(null, 1, 1);
        press(AlertDialog.BUTTON_POSITIVE);
        ((ListView) open(12).findViewById(R.id.lv_MeasurementUnits)).performItemClick(null, 1, 1);
        press(AlertDialog.BUTTON_POSITIVE);
        // Reread after all writes so the checks below see values read back from the printer.
        reread();

        // Trace: the cancelled and confirmed picks both chose position 0, yet exactly one command
        // with this prefix is logged, the one ending in 1, so cancel sent nothing.
        assertEquals(1, count("^1B01CS"));
        assertTrue(printer.commands().contains("^1B01CS1"));
        // checked opens each dialog and cancels it, so reading values back sends no further
        // commands.
        assertEquals(0, checked(0, R.id.lv_Density));
        assertEquals(2, checked(1, R.id.lv_Resolution));
        assertEquals(2, checked(2, R.id.lv_PrintDirection));
        assertEquals(1, checked(8, R.id.lv_Sensor));
        assertEquals(1, checked(12, R.id.lv_MeasurementUnits));
    }

    @Test
    public void radioFormsRoundTrip() {
        AlertDialog printMode = open(3);
        click(printMode, R.id.radio_Continuous);
        type(printMode, R.id.edt_DelayTime, "100");
        click(printMode, R.id.radioContinuousModeLevel);
        press(AlertDialog.BUTTON_POSITIVE);
        click(open(7), R.id.radio_Odd);
        press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog rotate = open(13);
        // radio_Others comes first and radio_Others3 second; after the reread the restored choice
        // also makes layout_RotateOthers visible.
        click(rotate, R.id.radio_Others);
        click(rotate, R.id.radio_Others3);
        press(AlertDialog.BUTTON_POSITIVE);
        reread();

        printMode = open(3);
        assertTrue(isChecked(printMode, R.id.radio_Continuous));
        assertEquals("100", text(printMode, R.id.edt_DelayTime));
        assertTrue(isChecked(printMode, R.id.radioContinuousModeLevel));
        // Each dialog is cancelled before the next opens, because the helpers use the latest
        // dialog and cancel changes nothing.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(isChecked(open(7), R.id.radio_Odd));
        press(AlertDialog.BUTTON_NEGATIVE);
        rotate = open(13);
        assertTrue(isChecked(rotate, R.id.radio_Others3));
        assertEquals(View.VISIBLE, rotate.findViewById(R.id.layout_RotateOthers).getVisibility());
    }

    @Test
    public void switchFormsRoundTrip() {
        AlertDialog rollOver = open(4);
        // Each switch starts off and is clicked on before its fields are typed; the round trip
        // expects both back.
        click(rollOver, R.id.sw_RollOverHour);
        type(rollOver, R.id.edt_HourToRoll, "6");
        press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog randomJet = open(9);
        click(randomJet, R.id.sw_RandomJet);
        type(randomJet, R.id.edt_DelayRandomJet, "1500");
        press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog bidirectional = open(16);
        click(bidirectional, R.id.sw_Bidirectional);
        type(bidirectional, R.id.edt_AdjustBidirectional, "5");
        type(bidirectional, R.id.edt_TriggerBidirectional, "150");
        press(AlertDialog.BUTTON_POSITIVE);
        reread();

        rollOver = open(4);
        assertTrue(isChecked(rollOver, R.id.sw_RollOverHour));
        assertEquals("6", text(rollOver, R.id.edt_HourToRoll));
        press(AlertDialog.BUTTON_NEGATIVE);
        randomJet = open(9);
        assertTrue(isChecked(randomJet, R.id.sw_RandomJet));
        assertEquals("1500", text(randomJet, R.id.edt_DelayRandomJet));
        press(AlertDialog.BUTTON_NEGATIVE);
        bidirectional = open(16);
        assertTrue(isChecked(bidirectional, R.id.sw_Bidirectional));
        assertEquals("5", text(bidirectional, R.id.edt_AdjustBidirectional));
        assertEquals("150", text(bidirectional, R.id.edt_TriggerBidirectional));
    }

    @Test
    public void valueFormsRoundTrip() {
        AlertDialog speed = open(5);
        // One tap on the minus image; after the reread the printer reports 980 and the dialog
        // shows 24.90.
        speed.findViewById(R.id.image_SpeedMinus).performClick();
        click(speed, R.id.sw_Encoder);
        click(speed, R.id.radioEncoderRatioSlow);
        press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog delay = open(6);
        type(delay, R.id.edt_DelayBefore, "50");
        type(delay, R.id.edt_DelayAfter, "20");
        press(AlertDialog.BUTTON_POSITIVE);
        type(open(10), R.id.edt_InkLevel, "12.5");
        press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog clock = open(11);
        ((DatePicker) clock.findViewById(R.id.datePicker_SystemClock)).updateDate(2030, 4, 17);
        ((TimePicker) clock.findViewById(R.id.timePicker_SystemClock)).setCurrentHour(9);
        press(AlertDialog.BUTTON_POSITIVE);
        reread();

        // Read from the printer itself, before reopening, so the speed is known to have reached
        // it.
        assertEquals(980, printer.speed());
        speed = open(5);
        assertEquals("24.90", text(speed, R.id.tv_SpeedValue));
        assertTrue(isChecked(speed, R.id.sw_Encoder));
        assertTrue(isChecked(speed, R.id.radioEncoderRatioSlow));
        press(AlertDialog.BUTTON_NEGATIVE);
        delay = open(6);
        assertEquals("50", text(delay, R.id.edt_DelayBefore));
        assertEquals("20", text(delay, R.id.edt_DelayAfter));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("12.5", text(open(10), R.id.edt_InkLevel));
        press(AlertDialog.BUTTON_NEGATIVE);
        clock = open(11);
        DatePicker date = (DatePicker) clock.findViewById(R.id.datePicker_SystemClock);
        assertEquals(2030, date.getYear());
        assertEquals(4, date.getMonth());
        assertEquals(17, date.getDayOfMonth());
        assertEquals(9, (int) ((TimePicker) clock.findViewById(R.id.timePicker_SystemClock)).getCurrentHour());
    }

    @Test
    public void resetCounterAndCoderNameReachThePrinter() {
        // Sent directly, this command leaves one printed page counted after the reread, giving the
        // reset something to clear.
        SendUDPCommand.send_message("^1u01CS0\0");
        reread();
        assertEquals(1, Global.printerSettingsModel.getPrintedPages());
        open(15);
        press(AlertDialog.BUTTON_POSITIVE);
        // The reset goes out off the main thread, so its command is awaited before the reread that
        // must show 0 pages.
        assertTrue(PairedPrinter.await(() -> printer.commands().contains("^1R02CS0")));
        reread();
        assertEquals(0, Global.printerSettingsModel.getPrintedPages());

        // Confirming the name opens a second dialog whose positive button closes the screen, so
        // the name is checked on a newly opened screen.
        type(open(14), R.id.edt_CoderName, "LINE 9");
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        openFromMain();
        assertEquals("LINE 9", text(open(14), R.id.edt_CoderName));
    }

    /** Taps the Printer settings tile and waits for the screen's first status read. */
    @Test
    public void comingBackAfterAFailedReadTriesAgain() {
        // After switchOff the reads fail; the or gives the failure dialog two await periods to
        // appear.
        printer.switchOff(); // the link is lost
        assertTrue(PairedPrinter.await(StatusPrinterActivityTest::failureShown) || PairedPrinter.await(StatusPrinterActivityTest::failureShown));
        // The first failure dialog is kept so the wait below passes only on a newer one, shown by
        // the read that resuming starts.
        AlertDialog failure = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        screen.pause().resume();
        assertTrue(PairedPrinter.await(() -> StatusPrinterActivityTest.failureShown() && ShadowAlertDialog.getLatestAlertDialog() != failure));
    }

    private void openFromMain() {
        // Captured before the tap so awaitReads can tell fresh reads from the model already held.
        PrinterSettingsModel before = Global.printerSettingsModel;
        main.findViewById(R.id.btn_PrinterSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsPrinterNewActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(SettingsPrinterNewActivity.class, intent).setup();
        awaitReads(before);
    }

    /** Taps row i of the settings list and returns the dialog it opens. */
    private AlertDialog open(int row) {
        ((ListView) screen.get().findViewById(R.id.lv_Printer_Settings)).performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the screen and comes back, which reads the settings again, and waits for that read. */
    private void reread() {
        PrinterSettingsModel before = Global.printerSettingsModel;
        screen.pause().resume();
        awaitReads(before);
    }

    /**
     * Waits for two settings reads after the model given: the first may answer a status request
     * that the last screen's polling task sent before the settings were written, the second asks
     * after them.
     */
    private static void awaitReads(PrinterSettingsModel before) {
        // Compared by reference, so each read must store a new model object; a read with unchanged
        // values still counts.
        assertTrue(PairedPrinter.await(() -> Global.printerSettingsModel != before));
        PrinterSettingsModel first = Global.printerSettingsModel;
        assertTrue(PairedPrinter.await(() -> Global.printerSettingsModel != first));
    }

    /**
     * Cancelled after reading so nothing is sent and the next open gets a new latest dialog.
     */
    private int checked(int row, int list) {
        int position = ((ListView) open(row).findViewById(list)).getCheckedItemPosition();
        press(AlertDialog.BUTTON_NEGATIVE);
        return position;
    }

    private int count(String prefix) {
        List<String> commands = printer.commands();
        // Counts logged commands starting with the prefix, so repeated sends of one setting count
        // more than once.
        return (int) commands.stream().filter(c -> c.startsWith(prefix)).count();
    }

    private static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * CompoundButton covers both the radio buttons and the switches these tests check.
     */
    private static boolean isChecked(AlertDialog dialog, int id) {
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
