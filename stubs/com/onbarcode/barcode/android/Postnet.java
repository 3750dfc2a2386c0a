/*
 * Plain stand-in for com.onbarcode.barcode.android.Postnet (see PlainBarcode).
 */
package com.onbarcode.barcode.android;

public class Postnet extends PlainBarcode {
    public void setShortTallRatio(float ratio) { }
}
