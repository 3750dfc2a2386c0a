/*
 * Stand-in for com.onbarcode.barcode.android.AndroidColor (see AbstractBarcode): the two colours
 * AndroidBarcodeView draws with.
 */
package com.onbarcode.barcode.android;

import android.graphics.Color;

public class AndroidColor {
    public static final AndroidColor black = new AndroidColor(Color.BLACK);
    public static final AndroidColor white = new AndroidColor(Color.WHITE);

    final int color;

    private AndroidColor(int color) {
        this.color = color;
    }
}
