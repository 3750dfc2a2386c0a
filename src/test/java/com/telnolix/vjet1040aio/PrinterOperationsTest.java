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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepSystemClock.class)
public class PrinterOperationsTest {

    @Test
    public void startPrintReachesThePrinterAndShowsItsAnswer() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        assertEquals("Printing started.", confirm(StartPrintConfirmationActivity.class, R.id.btn_Start_Now));
        assertTrue(printer.commands().contains("^1R01CS1"));
        assertTrue(printer.isPrinting());
    }

    @Test
    public void stopPrintReachesThePrinterAndShowsItsAnswer() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        SendUDPCommand.send_message("^1R01CS1\0");
        assertTrue(PairedPrinter.await(printer::isPrinting));
        assertEquals("Printing stopped.", confirm(StopPrintConfirmationActivity.class, R.id.btn_Stop_Now));
        assertTrue(printer.commands().contains("^1R01CS0"));
        assertFalse(printer.isPrinting());
    }

    @Test
    public void purgeReachesThePrinterAndShowsItsAnswer() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        assertEquals("Purging the printer.", confirm(PurgePrinterConfirmationActivity.class, R.id.btn_Purge_Now));
        assertTrue(printer.commands().contains("^1G01CS"));
    }

    @Test
    public void eachSaysNotConnectedWithoutAConnection() {
        Global.mConnectedThread = null;
        for (Class<? extends Activity> screen : new Class[]{StartPrintConfirmationActivity.class,
                StopPrintConfirmationActivity.class, PurgePrinterConfirmationActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(screen == StartPrintConfirmationActivity.class ? R.id.btn_Start_Now
                    : screen == StopPrintConfirmationActivity.class ? R.id.btn_Stop_Now : R.id.btn_Purge_Now).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.cannot_send_command_to_printer), shadowOf(dialog).getMessage().toString());
        }
    }

    /** Taps the screen's confirm button and returns the answer it shows once it closes. */
    private static String confirm(Class<? extends Activity> screen, int button) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(button).performClick();
        assertTrue(PairedPrinter.await(activity::isFinishing));
        return PrinterSearchActivityTest.toastText(R.id.textViewToastBlue);
    }
}
