/*
 * Stand-in for com.onbarcode.barcode.android.Code128 (see AbstractBarcode): Code 128 encoded
 * with ZXing. With tilde processing on, "~1" in the data stands for FNC1.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class Code128 extends AbstractBarcode {
    protected boolean processTilde;

    public void setProcessTilde(boolean processTilde) { this.processTilde = processTilde; }

    protected String contents() {
        return processTilde ? data.replace("~1", "\u00f1") : data;
    }

    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(contents(), BarcodeFormat.CODE_128, null);
    }
}
