package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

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
        assertTrue(PairedPrinter.await(() -> text(activity, R.id.tv_PrinterNameValue).length() > 0));
        String[] settings = printer.settings();
        assertEquals("LINE 7", text(activity, R.id.tv_PrinterNameValue));
        assertEquals(settings[2], text(activity, R.id.tv_PrintedPagesValue));
        assertEquals(settings[16], text(activity, R.id.tv_FirmwareValue));
        assertTrue(printer.commands().contains("^1x01CS"));
        screen.pause();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
