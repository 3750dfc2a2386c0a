/*
 * Checks the main screen's printer tiles against a paired printer, both with and without a
 * connection. Setup pairs the printer, clears the static connection thread, skips the guide and
 * starts at the main screen. With a connection, the start, stop and purge screens each send a
 * command, show the printer's reply as a toast and finish. Without one, each shows the Bluetooth
 * info alert and the printer receives nothing. Status is checked both ways: it reads the printer's
 * fields, or shows an alert asking the user to connect first.
 */
package com.bridevo.vjet1040;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.printer.OlderConnection;
import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

@RunWith(RobolectricTestRunner.class)
public class OlderPrinterTest {

    private VJetPrinter printer;
    private Mylan_Main_Activity home;

    @Before
    public void startAtHome() {
        printer = PairedPrinter.pair();
        // The static connection would otherwise carry over from an earlier test, and the
        // not-connected checks depend on it being empty.
        Global.mConnectedThread = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefsStore", Context.MODE_PRIVATE)
                .edit().putInt("dontshowswipescreen", 1).commit();
        home = Robolectric.buildActivity(Mylan_Main_Activity.class, OlderStartTest.startOlderProgram()).setup().get();
    }

    /** Taps a tile of the home screen and opens the screen it starts. */
    private <T extends Activity> T tap(int tile, Class<T> screen) {
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The started intent's target is checked first, so a tile that starts the wrong screen
        // fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void connect() {
        home.findViewById(R.id.btn_Printers).performClick();
        OlderConnection.connect(shadowOf(home).getNextStartedActivity());
    }

    /** Confirms on the screen and waits for the toast that shows the printer's reply. */
    private void confirm(Activity screen, int button, int reply) {
        screen.findViewById(button).performClick();
        String text = screen.getString(reply);
        // The toast appears only after the printer replies, so it is awaited; the screen must be
        // finishing once it does.
        assertTrue(PairedPrinter.await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void connectedPrinterStartsStopsAndPurges() {
        connect();

        confirm(tap(R.id.btn_Start_Print, Start_Print_Confirmation_Activity.class), R.id.btn_Start_Now, R.string.start_printing);
        // The printer's own printing flag confirms that the start command reached it.
        assertTrue(printer.isPrinting());
        confirm(tap(R.id.btn_Stop_Print, Stop_Print_Confirmation_Activity.class), R.id.btn_Stop_Now, R.string.stop_printing);
        assertTrue(!printer.isPrinting());
        confirm(tap(R.id.btn_Purge, Purge_Printer_Confirmation_Activity.class), R.id.btn_Purge_Now, R.string.purge_printer);
        // Purge leaves no flag on the printer, so its command string is looked up instead.
        assertTrue(printer.commands().contains("^1G01CS"));
    }

    @Test
    public void withoutConnectionOperationsSayNotConnected() {
        tap(R.id.btn_Start_Print, Start_Print_Confirmation_Activity.class).findViewById(R.id.btn_Start_Now).performClick();
        assertNotConnected();
        tap(R.id.btn_Stop_Print, Stop_Print_Confirmation_Activity.class).findViewById(R.id.btn_Stop_Now).performClick();
        assertNotConnected();
        tap(R.id.btn_Purge, Purge_Printer_Confirmation_Activity.class).findViewById(R.id.btn_Purge_Now).performClick();
        assertNotConnected();
        // None of the three operations reached the printer, so it recorded no command at all.
        assertTrue(printer.commands().isEmpty());

        // Without a connection, Status opens an alert on the main screen instead of starting a
        // screen.
        home.findViewById(R.id.btn_Status).performClick();
        assertEquals(home.getString(R.string.please_connect_to_printer_before_view),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPrinterSwitchedOffLeavesTheProgramNotConnected() {
        connect();
        printer.switchOff();
        // The program notices the lost link only on its own thread, so the test waits for the
        // connection thread to be cleared.
        assertTrue(PairedPrinter.await(() -> Global.mConnectedThread == null));
        tap(R.id.btn_Start_Print, Start_Print_Confirmation_Activity.class).findViewById(R.id.btn_Start_Now).performClick();
        assertNotConnected();
    }

    private void assertNotConnected() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.dialog_bluetooth_info_message), shadowOf(dialog).getMessage().toString());
        // Dismissing the alert makes sure the next check reads a newly shown alert.
        dialog.dismiss();
    }

    @Test
    public void statusShowsThePrinterValues() {
        connect();
        Information_Printer_Request_Activity status = tap(R.id.btn_Status, Information_Printer_Request_Activity.class);
        TextView name = status.findViewById(R.id.printername_txtview);
        // the first request goes out after 3 s of real time
        assertTrue(PairedPrinter.await(() -> name.length() > 0) || PairedPrinter.await(() -> name.length() > 0));
        // Every value shown must match the printer's own fields, except resolution, which is
        // checked as fixed text.
        String[] fields = printer.settings();
        assertEquals(fields[1], name.getText().toString());
        assertEquals(fields[3] + " ml", ((TextView) status.findViewById(R.id.inklevel_txtview)).getText().toString());
        assertEquals("300x300 DPI", ((TextView) status.findViewById(R.id.resolution_txtview)).getText().toString());
        assertEquals(fields[16], ((TextView) status.findViewById(R.id.firmware_txtview)).getText().toString());
        assertTrue(printer.commands().contains("^1x01CS"));
        // Static fields outlive each test, so this flag is turned off before later tests run.
        Global.turnOnThreadRequestStatusOfPrinterStatus = false;
    }
}
