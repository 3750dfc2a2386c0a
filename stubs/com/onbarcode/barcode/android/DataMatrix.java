/*
 * Stand-in for com.onbarcode.barcode.android.DataMatrix (see AbstractBarcode): Data Matrix
 * encoded with ZXing in the smallest size that holds the data, modules X square.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class DataMatrix extends AbstractBarcode {
    private int dataMode, formatMode, fnc1Mode;
    private boolean processTilde;

    /** 0, auto: ZXing chooses the encodation. */
    public void setDataMode(int dataMode) { this.dataMode = dataMode; }
    /** 0, auto: the smallest size. */
    public void setFormatMode(int formatMode) { this.formatMode = formatMode; }
    /** 0, no FNC1. */
    public void setFnc1Mode(int fnc1Mode) { this.fnc1Mode = fnc1Mode; }
    public void setProcessTilde(boolean processTilde) { this.processTilde = processTilde; }

    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(data, BarcodeFormat.DATA_MATRIX, null);
    }

    @Override
    protected float rowHeight() { return x; }
}
