/*
 * Stand-in for com.onbarcode.barcode.android.EAN8 (see AbstractBarcode): 7 digits and their
 * check digit, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class EAN8 extends DigitsBarcode {
    public EAN8() {
        super(BarcodeFormat.EAN_8);
    }
}
