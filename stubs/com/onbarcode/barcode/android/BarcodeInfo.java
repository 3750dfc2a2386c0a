/*
 * Stand-in for com.onbarcode.barcode.android.BarcodeInfo (see AbstractBarcode): the size of the
 * last symbol drawn, in pixels.
 */
package com.onbarcode.barcode.android;

public class BarcodeInfo {
    private final float width, height;

    BarcodeInfo(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }
}
