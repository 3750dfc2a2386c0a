/*
 * Stand-in for com.onbarcode.barcode.android.EAN8 (see AbstractBarcode): 7 digits and their
 * check digit, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class EAN8 extends AbstractBarcode {
    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(text(), BarcodeFormat.EAN_8, null);
    }

    @Override
    protected String text() { return withCheckDigit(data); }
}
