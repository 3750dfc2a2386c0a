/*
 * Stand-in base (see AbstractBarcode) for the symbologies of com.onbarcode.barcode.android that
 * carry digits, mostly with a check digit: the digits are encoded with ZXing and shown as the text.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

abstract class DigitsBarcode extends AbstractBarcode {
    private final BarcodeFormat format;

    DigitsBarcode(BarcodeFormat format) {
        this.format = format;
    }

    /** The digits the symbol carries: by default the data and its GS1 check digit. */
    protected String digits() { return withCheckDigit(data); }

    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(digits(), format, null);
    }

    @Override
    protected String text() { return digits(); }
}
