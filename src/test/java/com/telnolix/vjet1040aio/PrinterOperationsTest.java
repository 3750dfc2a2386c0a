package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScaledSleepClock.class)
public class PrinterOperationsTest {

    @Test
    public void startPrintReachesThePrinterAndShowsItsAnswer() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        assertEquals("Printing started.", confirm(R.id.btn_StartPrint, StartPrintConfirmationActivity.class, R.id.btn_Start_Now));
        assertTrue(printer.commands().contains("^1R01CS1"));
        assertTrue(printer.isPrinting());
    }

    @Test
    public void stopPrintReachesThePrinterAndShowsItsAnswer() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        SendUDPCommand.send_message("^1R01CS1\0");
        assertTrue(PairedPrinter.await(printer::isPrinting));
        assertEquals("Printing stopped.", confirm(R.id.btn_StopPrint, StopPrintConfirmationActivity.class, R.id.btn_Stop_Now));
        assertTrue(printer.commands().contains("^1R01CS0"));
        assertFalse(printer.isPrinting());
    }

    @Test
    public void purgeReachesThePrinterAndShowsItsAnswer() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        assertEquals("Purging the printer.", confirm(R.id.btn_Purge, PurgePrinterConfirmationActivity.class, R.id.btn_Purge_Now));
        assertTrue(printer.commands().contains("^1G01CS"));
    }

    @Test
    public void eachSaysNotConnectedWithoutAConnection() {
        Global.mConnectedThread = null;
        assertNotConnected(R.id.btn_StartPrint, StartPrintConfirmationActivity.class, R.id.btn_Start_Now);
        assertNotConnected(R.id.btn_StopPrint, StopPrintConfirmationActivity.class, R.id.btn_Stop_Now);
        assertNotConnected(R.id.btn_Purge, PurgePrinterConfirmationActivity.class, R.id.btn_Purge_Now);
    }

    private static void assertNotConnected(int tile, Class<? extends Activity> screen, int button) {
        Activity activity = PrinterSearchActivityTest.fromTile(tile, screen).get();
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.cannot_send_command_to_printer), shadowOf(dialog).getMessage().toString());
    }

    /** Opens the screen from its tile, taps its confirm button and returns the answer it shows once it closes. */
    private static String confirm(int tile, Class<? extends Activity> screen, int button) {
        Activity activity = PrinterSearchActivityTest.fromTile(tile, screen).get();
        activity.findViewById(button).performClick();
        assertTrue(PairedPrinter.await(activity::isFinishing));
        return PrinterSearchActivityTest.toastText(R.id.textViewToastBlue);
    }
}
