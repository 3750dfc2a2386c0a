/*
 * Stand-in for com.onbarcode.barcode.android.Codabar (see AbstractBarcode): the data between its
 * start and stop characters, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class Codabar extends AbstractBarcode {
    private char startChar = 'A', stopChar = 'A';

    public void setStartChar(char startChar) { this.startChar = startChar; }
    public void setStopChar(char stopChar) { this.stopChar = stopChar; }

    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(startChar + data + stopChar, BarcodeFormat.CODABAR, null);
    }
}
