/*
 * Checks that each dialog in the older printer settings screen sends its values to the paired
 * printer and shows them again after the next status reply. Setup pairs a printer, connects it
 * from the main screen and opens the settings screen, and each test then drives the dialogs
 * through the helpers at the bottom. row opens one settings dialog, type and press edit and close
 * it, and nextPoll waits for a fresh status request and its reply. Only after that are the dialogs
 * reopened and read, or the printer's commands and settings array checked. dialog, text, type and
 * press all act on whichever dialog ShadowDialog reports as the latest one.
 */
package com.bridevo.vjet1040;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.printer.OlderConnection;
import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

/**
 * The older printer settings, opened from the older main screen: each dialog group sends its
 * commands, the stand-in keeps the values, and the next status poll shows them in the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPrinterSettingsTest {

    /**
     * Paired again before each test; the assertions read its recorded commands and its settings
     * array.
     */
    private VJetPrinter printer;
    private Mylan_Main_Activity main;
    /**
     * Kept as a controller so tests can pause, stop, restart or recreate the screen; tests that
     * reopen settings replace it, so close() always ends the latest one.
     */
    private ActivityController<Setting_Printer_Activity> settings;

    @Before
    public void openSettingsFromMain() {
        // Pairing must come before connectedHome, which connects the program to this printer.
        printer = PairedPrinter.pair();
        main = connectedHome();
        openSettings();
    }

    /** Opens the settings from the main screen and waits for the first status reply. */
    private void openSettings() {
        main.findViewById(R.id.btn_Settings).performClick();
        // The intent the Settings button started is taken from the shadow and used to build the
        // settings activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(Setting_Printer_Activity.class, next).setup();
        // This has to run right after setup, while the progress dialog is still the latest dialog.
        awaitFirstReply();
    }

    /** Waits until the first status reply takes away the settings screen's progress dialog. */
    private static void awaitFirstReply() {
        // The dialog is captured before waiting, because later dialogs would replace the latest
        // one.
        Dialog progress = ShadowDialog.getLatestDialog();
        // await reports whether the condition came true, so a reply that never arrives fails the
        // test here instead of in a later step.
        assertTrue(PairedPrinter.await(() -> !progress.isShowing()));
    }

    @After
    public void close() {
        // Closes whichever settings screen the test opened last.
        settings.pause().stop().destroy();
    }

    @Test
    public void densityResolutionAndSpeedRoundTrip() {
        // Row 0 is the density dialog; the checks below show progress 2 read back as level "3",
        // which is the progress plus one.
        row(0);
        ((SeekBar) dialog().findViewById(R.id.bold_level_bar)).setProgress(2);
        press(DialogInterface.BUTTON_POSITIVE);
        row(1);
        // Item 1 of the resolution list is read back later as "300x150 DPI" in the row-5 label.
        dialog().getListView().performItemClick(null, 1, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        // Per the check below, slider progress 125 means 12.5 m/min, and 12.5 × 39.37 ≈ 492.1,
        // which the printer keeps as 492 inches a minute.
        row(5);
        ((SeekBar) dialog().findViewById(R.id.print_speed_slider_bar_vjet1020)).setProgress(125);
        press(DialogInterface.BUTTON_POSITIVE);
        // The dialogs are filled from status replies, so the read-back only proves anything after
        // a poll sent after these changes.
        nextPoll();

        // 12.5 m/min is 492 inches a minute
        assertEquals(492, printer.speed());
        row(0);
        assertEquals("3", text(R.id.bold_level));
        // Reading is done with the negative button so that reopening a dialog sends nothing new.
        press(DialogInterface.BUTTON_NEGATIVE);
        row(1);
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        press(DialogInterface.BUTTON_NEGATIVE);
        row(5);
        // The row-5 dialog labels combine the results of the row-0 and row-1 dialogs from the same
        // status reply.
        assertEquals(settings.get().getString(R.string.current_density_level) + " 3", text(R.id.density_level_label));
        assertEquals(settings.get().getString(R.string.current_resolution) + " 300x150 DPI", text(R.id.resolution_label));
    }

    @Test
    public void directionModeDelaysAndSideRoundTrip() {
        row(2);
        // The direction dialog is left with its negative button after the click; the check on
        // field 17 below shows the printer still got the choice.
        dialog().findViewById(R.id.right_to_left).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // Row 3 takes the sensor flag and a delay; both are checked later on screen and in the
        // saved app config.
        row(3);
        ((CheckBox) dialog().findViewById(R.id.use_sensor_checkbox)).setChecked(false);
        type(R.id.delay_time_edittext, "100");
        press(DialogInterface.BUTTON_POSITIVE);
        row(6);
        // Row 6 has two delay fields whose values, 100 and 200, must come back unchanged.
        type(R.id.date_format_edittext, "100");
        type(R.id.delay_after, "200");
        press(DialogInterface.BUTTON_POSITIVE);
        // Row 7 turns the print-side checkbox off and sets its value to 250.
        row(7);
        ((CheckBox) dialog().findViewById(R.id.print_side_mode_checkbox)).setChecked(false);
        type(R.id.auto_change_value_edittext, "250");
        press(DialogInterface.BUTTON_POSITIVE);
        nextPoll();

        assertEquals("1", printer.settings()[17]);
        row(3);
        assertFalse(((CheckBox) dialog().findViewById(R.id.use_sensor_checkbox)).isChecked());
        assertEquals("100", text(R.id.delay_time_edittext));
        press(DialogInterface.BUTTON_NEGATIVE);
        row(6);
        assertEquals("100", text(R.id.date_format_edittext));
        assertEquals("200", text(R.id.delay_after));
        press(DialogInterface.BUTTON_NEGATIVE);
        row(7);
        assertFalse(((CheckBox) dialog().findViewById(R.id.print_side_mode_checkbox)).isChecked());
        assertEquals("250", text(R.id.auto_change_value_edittext));
        // the print side is kept beside the print mode, not over it
        Global config = new Global(settings.get().getApplicationContext());
        // The middle field may be 0 or 1, so only the first field, 1, and the last field, 250, are
        // fixed.
        assertTrue(config.read_value_from_appconfig_file("print_side").matches("1#[01]#250"));
        // These are the row-3 entries: the unchecked sensor as 0 and the typed delay 100.
        assertEquals("0#100#", config.read_value_from_appconfig_file("print_mode"));
    }

    @Test
    public void rollOverSensorRandomJetRotateCartridgeClockAndNameRoundTrip() {
        // The hour is typed as "6" and read back zero-padded as "06".
        row(4);
        ((CheckBox) dialog().findViewById(R.id.enable_disable_roll_over_hour)).setChecked(true);
        type(R.id.hour_to_roll, "6");
        press(DialogInterface.BUTTON_POSITIVE);
        row(8);
        ((RadioButton) dialog().findViewById(R.id.external)).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        // Random firing is turned on with a delay of 120.
        row(9);
        ((CheckBox) dialog().findViewById(R.id.enable_ramdom_firing)).setChecked(true);
        type(R.id.delay_ramdom_firing_input, "120");
        press(DialogInterface.BUTTON_POSITIVE);
        // Two radio buttons in the same dialog are set, and only others_3 is checked again later.
        row(13);
        ((RadioButton) dialog().findViewById(R.id.other_rotate_radio)).setChecked(true);
        ((RadioButton) dialog().findViewById(R.id.others_3)).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        // The ink level keeps its decimal text "12.5" on the way to the printer and back.
        row(10);
        type(R.id.ink_level_edt, "12.5");
        press(DialogInterface.BUTTON_POSITIVE);
        // DatePicker months count from zero, so month index 4 is the fifth month; the hour and
        // minute are set as separate steps.
        row(11);
        ((DatePicker) dialog().findViewById(R.id.system_date_picker)).updateDate(2030, 4, 17);
        ((TimePicker) dialog().findViewById(R.id.system_time_picker)).setCurrentHour(14);
        ((TimePicker) dialog().findViewById(R.id.system_time_picker)).setCurrentMinute(30);
        press(DialogInterface.BUTTON_POSITIVE);
        nextPoll();

        row(4);
        assertEquals("06", text(R.id.hour_to_roll));
        press(DialogInterface.BUTTON_NEGATIVE);
        row(8);
        assertTrue(((RadioButton) dialog().findViewById(R.id.external)).isChecked());
        press(DialogInterface.BUTTON_NEGATIVE);
        row(9);
        assertEquals("120", text(R.id.delay_ramdom_firing_input));
        press(DialogInterface.BUTTON_NEGATIVE);
        row(13);
        assertTrue(((RadioButton) dialog().findViewById(R.id.others_3)).isChecked());
        press(DialogInterface.BUTTON_NEGATIVE);
        row(10);
        assertEquals("12.5", text(R.id.ink_level_edt));
        press(DialogInterface.BUTTON_NEGATIVE);
        row(11);
        DatePicker date = (DatePicker) dialog().findViewById(R.id.system_date_picker);
        // Year, month and day are packed into one number as year × 10000 + month × 100 + day, so a
        // wrong field in any position changes the sum.
        assertEquals(2030 * 10000 + 4 * 100 + 17, date.getYear() * 10000 + date.getMonth() * 100 + date.getDayOfMonth());
        assertEquals(14, (int) ((TimePicker) dialog().findViewById(R.id.system_time_picker)).getCurrentHour());
        press(DialogInterface.BUTTON_NEGATIVE);

        row(14);
        type(R.id.coder_name_edt, "Line 3");
        // The negative press goes to whichever dialog is latest after OK, and the screen is
        // finishing afterwards.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        // The name reaches field 1 of the printer's settings only later, so it is awaited rather
        // than read at once.
        assertTrue(PairedPrinter.await(() -> "Line 3".equals(printer.settings()[1])));
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void clockLeftByBackKeepsReadingAndResolutionAndRotateSendWhatTheyShow() {
        row(11);
        // Back leaves the clock dialog without either button; idle lets the dismissal run before
        // the next row opens.
        dialog().onBackPressed();
        idle();
        row(1);
        // Item 2 is picked here, and the check after the poll expects the list to show it again.
        dialog().getListView().performItemClick(null, 2, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        // Choosing lock rotation and confirming sends it before the poll.
        row(13);
        ((RadioButton) dialog().findViewById(R.id.lock_rotate_radio)).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        nextPoll();

        // read again after the clock dialog was left by Back
        row(1);
        assertEquals(2, dialog().getListView().getCheckedItemPosition());
        press(DialogInterface.BUTTON_NEGATIVE);
        // on a new settings screen, OK and Set without a touch keep 300x100 and lock
        settings.pause().stop().destroy();
        openSettings();
        row(1);
        press(DialogInterface.BUTTON_POSITIVE);
        row(13);
        press(DialogInterface.BUTTON_POSITIVE);
        nextPoll();
        // Both fields hold "6" only if the untouched dialogs resent what they showed.
        assertEquals("6", printer.settings()[6]);
        assertEquals("6", printer.settings()[23]);
    }

    @Test
    public void statusShowsAChangedSettingAfterLeavingAndComingBack() {
        // The settings screen is stopped so the status screen can start on top of it from the main
        // screen.
        settings.pause().stop();
        main.findViewById(R.id.btn_Status).performClick();
        ActivityController<Information_Printer_Request_Activity> status = Robolectric
                .buildActivity(Information_Printer_Request_Activity.class, shadowOf(main).getNextStartedActivity()).setup();
        TextView density = status.get().findViewById(R.id.density_textview);
        // Before any change, the status screen shows density level "3".
        assertTrue(showsSoon(density, "3"));
        status.pause().stop();

        settings.restart().start().resume();
        // After the restart the test waits for a status reply again before it uses a dialog.
        awaitFirstReply();
        // Progress 3 is level 4, which the status screen must show once it is resumed.
        row(0);
        ((SeekBar) dialog().findViewById(R.id.bold_level_bar)).setProgress(3);
        press(DialogInterface.BUTTON_POSITIVE);
        settings.pause().stop();

        status.restart().start().resume();
        // The status screen's text view from its first start is read again, so the new value has
        // to come from a new request after the resume.
        assertTrue(showsSoon(density, "4"));
        status.pause().stop().destroy();
        // back on the settings screen, which the test's end closes
        settings.restart().start().resume();
    }

    @Test
    public void leavingBeforeTheFirstReplyLeavesNoProgressDialogShowing() {
        settings.pause().stop().destroy();
        main.findViewById(R.id.btn_Settings).performClick();
        settings = Robolectric.buildActivity(Setting_Printer_Activity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The first progress dialog is captured before the pause and resume, which happen while
        // the first reply is still on its way.
        Dialog first = ShadowDialog.getLatestDialog();
        settings.pause().resume();
        awaitFirstReply();
        // awaitFirstReply watches whichever dialog is latest, so the original one is checked
        // separately.
        assertFalse(first.isShowing());
    }

    /** The status screen sends its first request after 3 s of real time, so this waits twice. */
    private static boolean showsSoon(TextView view, String text) {
        // The || runs the second wait only if the first one gave up, which gives the 3-second
        // delay time to pass.
        return PairedPrinter.await(() -> view.getText().toString().equals(text))
                || PairedPrinter.await(() -> view.getText().toString().equals(text));
    }

    /** Starts the older program at its main screen and connects the paired printer from its Printers tile. */
    static Mylan_Main_Activity connectedHome() {
        // This flag skips the guide pager, so the welcome screen leads straight to the main
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefsStore", Context.MODE_PRIVATE)
                .edit().putInt("dontshowswipescreen", 1).commit();
        Mylan_Main_Activity main = Robolectric.buildActivity(Mylan_Main_Activity.class, OlderStartTest.startOlderProgram()).setup().get();
        main.findViewById(R.id.btn_Printers).performClick();
        // The intent started by the Printers tile is handed to OlderConnection, which completes
        // the connection.
        OlderConnection.connect(shadowOf(main).getNextStartedActivity());
        return main;
    }

    /** Waits for a status poll sent after the changes, and for its reply to reach the screen. */
    private void nextPoll() {
        // Status requests sent before this call are counted, so only a request sent after the
        // changes ends the first wait.
        int polls = polls();
        assertTrue(PairedPrinter.await(() -> polls() > polls));
        // A fixed 600 ms of real time follows for the reply to reach the screen; the result of the
        // second await is ignored because it only serves as a wait.
        long end = System.currentTimeMillis() + 600;
        PairedPrinter.await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Counts the status requests, which are the commands starting with "^1x01CS", among all
     * commands the printer has received.
     */
    private int polls() {
        int n = 0;
        for (String command : printer.commands()) {
            if (command.startsWith("^1x01CS")) n++;
        }
        return n;
    }

    private void row(int position) {
        ListView rows = (ListView) settings.get().findViewById(R.id.lv_Printer_Settings);
        // A null view is enough for the list's click listener; idle then lets the dialog show
        // before dialog() reads it.
        rows.performItemClick(null, position, position);
        idle();
    }

    private static AlertDialog dialog() {
        // Returns whatever dialog was shown last, which is the row's dialog only while no other
        // dialog has opened since.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    private static void press(int button) {
        // Each click is followed by idle, so the button's handlers and any posted work have run
        // before the next step.
        dialog().getButton(button).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
