/*
 * Checks that the start print, stop print and purge screens, each reached from its tile on the
 * main screen, send their command to the paired printer and show the answer in the blue toast.
 * Most tests pair and connect first. They then drive a screen through confirm and look for the
 * exact command in printer.commands(). One test repeats start print after switching the app to
 * German. Another clears the connection, so each screen must show the cannot-send dialog instead.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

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
        // commands() is searched with contains, so the whole command string must appear as one
        // entry; isPrinting then shows the printer acted on it.
        assertTrue(printer.commands().contains("^1R01CS1"));
        assertTrue(printer.isPrinting());
    }

    @Test
    public void stopPrintReachesThePrinterAndShowsItsAnswer() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        // The start command is sent directly through SendUDPCommand so the printer is already
        // printing when the stop screen opens; await polls because the printer answers on its own
        // thread.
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
    public void startPrintReachesThePrinterAfterALanguageChange() throws Exception {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        // The main screen is built here rather than through fromTile, so its controller can later
        // receive the settings result and be destroyed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn_AppSettings).performClick();
        Intent settingsIntent = shadowOf(main.get()).getNextStartedActivity();
        SettingApplicationActivity settings = Robolectric.buildActivity(SettingApplicationActivity.class, settingsIntent).setup().get();
        // Row 0 of the app settings list opens the dialog with the language list, and idling the
        // main looper runs the work the positive button posts.
        shadowOf((ListView) settings.findViewById(R.id.lv_App_Settings)).performItemClick(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf((ListView) dialog.findViewById(R.id.lv_Density)).performItemClick(13); // German
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the main screen restarts itself in the new language and the old one is destroyed: the
        // line stays open (a closed stand-in socket would still carry the start print)
        shadowOf(main.get()).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(main.get().isFinishing());
        // Taking the old screen through pause, stop and destroy runs its teardown before a socket
        // for the same device and service UUID is checked, so the assertion shows teardown left
        // the line open.
        main.pause().stop().destroy();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();
        assertTrue(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).isConnected());
        // The answer comes from the new language's resources, so the German text shows the change
        // also reached the command path.
        assertEquals("Druck gestartet.", confirm(R.id.btn_StartPrint, StartPrintConfirmationActivity.class, R.id.btn_Start_Now));
        assertTrue(printer.commands().contains("^1R01CS1"));
    }

    @Test
    public void eachSaysNotConnectedWithoutAConnection() {
        // No pair or connect happens here, and clearing Global.mConnectedThread leaves all three
        // screens without a line.
        Global.mConnectedThread = null;
        assertNotConnected(R.id.btn_StartPrint, StartPrintConfirmationActivity.class, R.id.btn_Start_Now);
        assertNotConnected(R.id.btn_StopPrint, StopPrintConfirmationActivity.class, R.id.btn_Stop_Now);
        assertNotConnected(R.id.btn_Purge, PurgePrinterConfirmationActivity.class, R.id.btn_Purge_Now);
    }

    /**
     * Unlike confirm, this does not wait for the screen to finish: the dialog is expected once the
     * click's posted work has run.
     */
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
        // The answer is shown as the screen closes after sending, so isFinishing is polled with
        // await instead of checked once; the latest toast is then read through its blue text view.
        assertTrue(PairedPrinter.await(activity::isFinishing));
        return PrinterSearchActivityTest.toastText(R.id.textViewToastBlue);
    }
}
