/*
 * Round-trips a logo from two of the logo screens to a printer slot and back. Each test makes an
 * image, accepts the save dialog to move to the update screen, sends the image to a slot and waits
 * until the printer holds it. It then opens the from-printer screen, loads the same slot and
 * compares size and every pixel. The paired printer, the storage permission and the menu activity
 * are set up before each test, and open and next move between screens by taking the intent each
 * one started.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScaledSleepClock.class)
public class LogoRoundTripTest {
    private VJetPrinter printer;
    private LogoAndBarcodeActivity menu;

    @Before
    public void connect() {
        printer = PairedPrinter.pair();
        PairedPrinter.connectAio();
        // Storage permission is granted before the menu is built, since the screens save the image
        // before handing it on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu = Robolectric.buildActivity(LogoAndBarcodeActivity.class).setup().get();
    }

    @Test
    public void generatedBarcodeLogoReachesThePrinterAndReadsBackTheSame() {
        // Menu row 0 opens the barcode generator; spinner position 16 is QR Code.
        LogoGenerateBarcodeActivity generate = open(menu, 0, LogoGenerateBarcodeActivity.class);
        ((Spinner) generate.findViewById(R.id.spinner_BarcodeTypeGenerate)).setSelection(16);
        shadowOf(Looper.getMainLooper()).idle();
        generate.findViewById(R.id.btn_BarcodeGenerate).performClick();

        sendAndReadBack(handedOn(generate), 3);
    }

    @Test
    public void customStringLogoReachesThePrinterAndReadsBackTheSame() throws Exception {
        // the font, where MainActivity's copy task puts the app's fonts at start
        File fonts = new File(Environment.getExternalStorageDirectory(), "Mylan Printer 1040/fonts");
        // The fonts folder and the font file exist before the custom-string screen opens, so its
        // font list finds the font.
        fonts.mkdirs();
        try (InputStream font = menu.getAssets().open("fonts/segoe_ui_light.ttf")) {
            Files.copy(font, new File(fonts, "segoe_ui_light.ttf").toPath());
        }
        LogoCreateCustomStringActivity create = open(menu, 1, LogoCreateCustomStringActivity.class);
        // The copied font is the only entry in the font list.
        assertEquals(1, ((Spinner) create.findViewById(R.id.spinner_Font)).getCount());
        ((SeekBar) create.findViewById(R.id.seekBar_CustomStringFontSize)).setProgress(25);
        ((EditText) create.findViewById(R.id.edt_CustomStringValue)).setText("Lot 42");
        create.findViewById(R.id.btn_GenerateCustomString).performClick();

        // The custom-string screen is menu row 1; its logo goes to slot 19.
        sendAndReadBack(handedOn(create), 19);
    }

    /** Says yes to the saved image's dialog and opens the screen it hands the image to. */
    private static LogoUpdateLogoActivity handedOn(Activity from) {
        // The positive button of the save dialog hands the image on; idling lets the next screen
        // be started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(from, LogoUpdateLogoActivity.class);
    }

    /** Sends the update screen's image to a slot, then reads that slot back and compares. */
    private void sendAndReadBack(LogoUpdateLogoActivity update, int slot) {
        // Taken before sending, so the comparison is against what the update screen showed.
        Bitmap sent = preview(update, R.id.imageView_Preview);
        update.findViewById(R.id.btn_SendImage).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) choose.findViewById(R.id.lv_Density)).performItemClick(null, slot, slot);
        // OK sends to the list row picked above, whose position and id both equal the slot number.
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Completion is the send-complete toast, polled through await because the send finishes
        // after the click returns.
        assertTrue(PairedPrinter.await(() -> update.getString(R.string.logo_send_complete).equals(ShadowToast.getTextOfLatestToast())));
        // the program writes without flushing, so the stand-in may still be reading the packets
        assertTrue(PairedPrinter.await(() -> printer.logos().get(slot) != null));
        // The width the printer records for the slot must equal the sent bitmap's height.
        assertEquals(sent.getHeight(), printer.logos().get(slot).width);

        // Menu row 3 opens the screen that loads logos from the printer; its spinner position is
        // the slot number.
        LogoFromPrinterActivity fromPrinter = open(menu, 3, LogoFromPrinterActivity.class);
        ((Spinner) fromPrinter.findViewById(R.id.spinner_LogoNumber)).setSelection(slot);
        fromPrinter.findViewById(R.id.btn_LoadImage).performClick();
        assertTrue(PairedPrinter.await(() -> ((ImageView) fromPrinter.findViewById(R.id.imageview_ImagePreview)).getDrawable() != null));
        Bitmap read = preview(fromPrinter, R.id.imageview_ImagePreview);
        // Comparing sizes as one string puts both sizes in any failure message.
        assertEquals(sent.getWidth() + " x " + sent.getHeight(), read.getWidth() + " x " + read.getHeight());
        // getPixels fills row-major arrays, so equal arrays mean the same pixel at every position.
        assertArrayEquals(pixels(sent), pixels(read));
    }

    /**
     * Taps a menu row, with a null view and the row as id, and builds the screen it started.
     */
    private static <T extends Activity> T open(LogoAndBarcodeActivity menu, int row, Class<T> screen) {
        ((ListView) menu.findViewById(R.id.lv_LogoAndBarcode)).performItemClick(null, row, row);
        return next(menu, screen);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next one; the
     * class check fails early if another screen opened, and building with the intent passes its
     * extras on.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Bitmap preview(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Row-major copy of every pixel, stride equal to the width.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
