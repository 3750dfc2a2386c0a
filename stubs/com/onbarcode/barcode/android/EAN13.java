/*
 * Stand-in for com.onbarcode.barcode.android.EAN13 (see AbstractBarcode): 12 digits and their
 * check digit, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class EAN13 extends AbstractBarcode {
    /** The 13 digits that the symbol carries. */
    protected String digits() { return withCheckDigit(data); }

    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(digits(), BarcodeFormat.EAN_13, null);
    }

    @Override
    protected String text() { return digits(); }
}
