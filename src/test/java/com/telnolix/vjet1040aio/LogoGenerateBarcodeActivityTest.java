/*
 * Drives the barcode generation screen under Robolectric with native graphics, so the preview
 * bitmaps hold pixels that can be read back. One test steps the type spinner through every
 * position and checks each preview. Rows ZXing can read are decoded with the reader limited to the
 * expected format; for the others, bars and their module widths are counted along one pixel row.
 * The other tests check that the text settings dialog reopens at the chosen font and style without
 * changing the preview, and that bad characters and empty EAN-13 data are refused with the
 * screen's own messages.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Native graphics mode renders real pixels into the preview bitmaps, which both the ZXing reads
 * and the bar counts depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoGenerateBarcodeActivityTest {

    /**
     * Per spinner position, with the sample data the screen puts in: the format ZXing reads it
     * back as and the start of the text read; for Code 11 and Code 2 of 5, which ZXing can't read,
     * the number of bars and the element widths (in modules) allowed.
     */
    private static final Object[][] TYPES = {
            {BarcodeFormat.CODE_39, "123456789012"},
            {null, 3 * (12 + 2 + 2), "12"},
            {BarcodeFormat.CODE_93, "CODE93DATA"},
            {BarcodeFormat.CODE_128, "112233445566"},
            {BarcodeFormat.EAN_8, "7777777"},
            {BarcodeFormat.EAN_13, "012345678901"},
            {BarcodeFormat.CODE_128, "00350123451234567894"},
            {BarcodeFormat.EAN_13, "978047082163"},
            {BarcodeFormat.EAN_13, "977345678000"},
            {BarcodeFormat.CODABAR, "112233445566"},
            {null, 3 + 5 * 10 + 3, "13"},
            {BarcodeFormat.ITF, "0123456789012"},
            {BarcodeFormat.ITF, "0112233445566"},
            {BarcodeFormat.ITF, "01234567890"},
            {BarcodeFormat.UPC_A, "01234567890"},
            {BarcodeFormat.UPC_E, "0012345"},
            {BarcodeFormat.QR_CODE, "QR CODE"},
            {BarcodeFormat.DATA_MATRIX, "112233445566"},
    };

    @Test
    public void eachOfferedTypeRendersItsSymbol() throws Exception {
        LogoGenerateBarcodeActivity activity = Robolectric.setupActivity(LogoGenerateBarcodeActivity.class);
        Spinner spinner = activity.findViewById(R.id.spinner_BarcodeTypeGenerate);
        // The spinner must hold exactly one entry per TYPES row, so a type added to the screen
        // without a row here fails at this line.
        assertEquals(TYPES.length, spinner.getCount());
        for (int position = 0; position < TYPES.length; position++) {
            spinner.setSelection(position);
            // Idling the main looper runs the selection listener, so the preview is redrawn for
            // this position before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview_BarcodePreview)).getDrawable()).getBitmap();
            String type = spinner.getSelectedItem().toString();
            // A non-null first cell means ZXing reads this format; null rows carry a bar count and
            // the allowed widths instead.
            if (TYPES[position][0] != null) {
                // The read text only has to start with the sample data, so anything after it, such
                // as a check digit, is allowed; the type name is the failure message.
                assertTrue(type, read(preview, (BarcodeFormat) TYPES[position][0]).startsWith((String) TYPES[position][1]));
            } else {
                // a row through the bars, below the top margin of 10; X is 2 pixels
                StringBuilder widths = new StringBuilder();
                // bars counts the dark runs seen so far; run counts the pixels in the current run
                // of equal shade.
                int bars = 0, run = 0;
                for (int x = 0; x < preview.getWidth(); x++) {
                    boolean dark = Color.red(preview.getPixel(x, 20)) < 128;
                    // Past the last column next is light, so a dark run touching the right edge
                    // still closes.
                    boolean next = x + 1 < preview.getWidth() && Color.red(preview.getPixel(x + 1, 20)) < 128;
                    run++;
                    if (dark != next) {
                        // Light runs before the first bar are the leading quiet zone and are not
                        // written; once a bar has been seen, every run, light or dark, is.
                        if (dark || bars > 0) {
                            // Dividing by the 2-pixel module turns pixels into modules: a 6-pixel
                            // bar is written as 3.
                            widths.append(run / 2);
                        }
                        bars += dark ? 1 : 0;
                        run = 0;
                    }
                }
                // Cuts the last character written, which comes from the light run that reaches the
                // right edge.
                String trailingSpace = widths.substring(0, widths.length() - 1);
                // The two null rows expect 3 * (12 + 2 + 2) = 48 and 3 + 5 * 10 + 3 = 56 bars.
                assertEquals(type, TYPES[position][1], bars);
                // Every remaining width must be one of the row's allowed digits: 1 or 2 modules
                // for position 1, 1 or 3 for position 10.
                assertTrue(type + " " + widths, trailingSpace.matches("[" + TYPES[position][2] + "]+"));
            }
        }
    }

    /** Reads the symbol back with ZXing, given the wider quiet zone that its reader asks for. */
    private static String read(Bitmap bitmap, BarcodeFormat format) throws Exception {
        // Adds 20 pixels on every side: a 300 x 100 preview becomes a 340 x 140 buffer.
        int width = bitmap.getWidth() + 40, height = bitmap.getHeight() + 40;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.WHITE);
        // Offset 20 * width + 20 puts the preview's top-left pixel at row 20, column 20 of the
        // white-filled buffer, with stride width.
        bitmap.getPixels(pixels, 20 * width + 20, width, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only the expected format is tried, so a symbol read as some other format fails here
        // instead of passing.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        hints.put(DecodeHintType.TRY_HARDER, true);
        // decode throws when no symbol is found, which fails the test through the throws clause.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels))), hints).getText();
    }

    @Test
    public void textSettingsReopenAtTheChosenFontAndStyle() {
        LogoGenerateBarcodeActivity activity = Robolectric.setupActivity(LogoGenerateBarcodeActivity.class);
        AlertDialog dialog = textSettings(activity);
        ((Spinner) dialog.findViewById(R.id.spinner_BarcodeFonts)).setSelection(5); // Courier New
        ((Spinner) dialog.findViewById(R.id.spinner_BarcodeFontStyles)).setSelection(1); // Bold
        shadowOf(Looper.getMainLooper()).idle();
        // OK applies the chosen font and style and redraws the preview, which is kept below for
        // comparison.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap chosen = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview_BarcodePreview)).getDrawable()).getBitmap();

        dialog = textSettings(activity);
        assertEquals("Courier New", ((Spinner) dialog.findViewById(R.id.spinner_BarcodeFonts)).getSelectedItem());
        assertEquals("Bold", ((Spinner) dialog.findViewById(R.id.spinner_BarcodeFontStyles)).getSelectedItem());
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview_BarcodePreview)).getDrawable()).getBitmap();
        // sameAs compares pixels, so opening the dialog again must leave the preview exactly as it
        // was after OK.
        assertTrue(preview.sameAs(chosen));
    }

    /** Taps the text settings button and returns its dialog once laid out. */
    private static AlertDialog textSettings(LogoGenerateBarcodeActivity activity) {
        activity.findViewById(R.id.btn_BarcodeTextSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest alert dialog is the one the click just opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void invalidDataIsRefusedWithTheScreensMessage() {
        LogoGenerateBarcodeActivity activity = Robolectric.setupActivity(LogoGenerateBarcodeActivity.class);
        Spinner spinner = activity.findViewById(R.id.spinner_BarcodeTypeGenerate);
        EditText data = activity.findViewById(R.id.edt_DataBarcode);

        // Code 39 takes no lower case, so the appended a is dropped, the default data stays and
        // the field shows the error.
        data.append("a");
        assertEquals("123456789012", data.getText().toString());
        assertEquals("Code 39 accepts 0-9, A-Z, space and - . $ / + % only.", data.getError().toString());

        // Position 4 is EAN-8 in TYPES; an eighth digit appended to its seven-digit sample is
        // refused with the EAN-8 message.
        spinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        data.append("1");
        assertEquals("7777777", data.getText().toString());
        assertEquals(activity.getString(R.string.valid_character_code_ean_8), data.getError().toString());

        // an EAN-13 of no digits draws nothing, and there is nothing to save
        spinner.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        data.setText("");
        activity.findViewById(R.id.btn_BarcodeGenerate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Empty data leads to the barcode_invalid alert, read from the shadow of the latest
        // dialog.
        assertEquals(activity.getString(R.string.barcode_invalid), shadowOf(dialog).getMessage().toString());
    }
}
