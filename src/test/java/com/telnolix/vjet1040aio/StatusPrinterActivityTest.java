/*
 * Tests the printer status screen against a printer paired over a simulated Bluetooth link. One
 * test checks that the shown name, page count and firmware match the printer's settings. The other
 * checks that a lost link ends in a failure dialog, and that resuming the screen queries again.
 * Replies arrive on the program's reader thread, so each check polls through PairedPrinter.await.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScaledSleepClock.class)
public class StatusPrinterActivityTest {

    @Test
    public void showsThePrintersCurrentValues() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        SendUDPCommand.send_message("^1n01CSLINE 7\0");
        ActivityController<StatusPrinterActivity> screen = PrinterSearchActivityTest.fromTile(R.id.btn_Status, StatusPrinterActivity.class);
        Activity activity = screen.get();
        // An empty name field means no reply yet; a filled one means the settings reply has been
        // shown.
        assertTrue(PairedPrinter.await(() -> text(activity, R.id.tv_PrinterNameValue).length() > 0));
        String[] settings = printer.settings();
        assertEquals("LINE 7", text(activity, R.id.tv_PrinterNameValue));
        // Indexes 2 and 16 of the printer's settings are what the page count and firmware fields
        // must show.
        assertEquals(settings[2], text(activity, R.id.tv_PrintedPagesValue));
        assertEquals(settings[16], text(activity, R.id.tv_FirmwareValue));
        assertTrue(printer.commands().contains("^1x01CS"));
        screen.pause();
    }

    @Test
    public void comingBackAfterAFailedQueryTriesAgain() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        ActivityController<StatusPrinterActivity> screen = PrinterSearchActivityTest.fromTile(R.id.btn_Status, StatusPrinterActivity.class);
        Activity activity = screen.get();
        assertTrue(PairedPrinter.await(() -> text(activity, R.id.tv_PrinterNameValue).length() > 0));
        printer.switchOff(); // the link is lost
        // Each await gives up after about five seconds, so a second try doubles the wait before
        // the test fails.
        assertTrue(PairedPrinter.await(StatusPrinterActivityTest::failureShown) || PairedPrinter.await(StatusPrinterActivityTest::failureShown));
        // Kept so that the retry can be told apart: the dialog after resuming must be a different
        // instance.
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        // Drives the screen back through stop and restart to resumed, the path a user takes when
        // coming back to it.
        screen.pause().stop().restart().resume();
        assertTrue(PairedPrinter.await(() -> failureShown() && ShadowAlertDialog.getLatestAlertDialog() != failure));
        screen.pause();
    }

    /** Whether the settings query has ended on its failure notice, the one dialog that is no progress dialog. */
    static boolean failureShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is also an AlertDialog, so it is excluded to count only the failure
        // notice.
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
