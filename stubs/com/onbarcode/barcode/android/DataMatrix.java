/*
 * Stand-in for com.onbarcode.barcode.android.DataMatrix (see AbstractBarcode): Data Matrix
 * encoded with ZXing in the smallest size that holds the data, modules X square.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class DataMatrix extends AbstractBarcode {
    /** 0, auto: ZXing chooses the encodation. */
    public void setDataMode(int dataMode) { }
    /** 0, auto: the smallest size. */
    public void setFormatMode(int formatMode) { }
    /** 0, no FNC1. */
    public void setFnc1Mode(int fnc1Mode) { }
    /** The data is encoded as given, tildes included. */
    public void setProcessTilde(boolean processTilde) { }

    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(data, BarcodeFormat.DATA_MATRIX, null);
    }

    @Override
    protected float rowHeight() { return x; }
}
