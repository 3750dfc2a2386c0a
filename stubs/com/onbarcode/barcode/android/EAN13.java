/*
 * Stand-in for com.onbarcode.barcode.android.EAN13 (see AbstractBarcode): 12 digits and their
 * check digit, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class EAN13 extends DigitsBarcode {
    public EAN13() {
        super(BarcodeFormat.EAN_13);
    }
}
