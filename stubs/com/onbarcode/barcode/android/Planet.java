/*
 * Plain stand-in for com.onbarcode.barcode.android.Planet (see PlainBarcode).
 */
package com.onbarcode.barcode.android;

public class Planet extends PlainBarcode {
    public void setShortTallRatio(float ratio) { }
}
