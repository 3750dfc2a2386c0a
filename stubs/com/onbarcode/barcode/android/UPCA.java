/*
 * Stand-in for com.onbarcode.barcode.android.UPCA (see AbstractBarcode): 11 digits and their
 * check digit, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class UPCA extends DigitsBarcode {
    public UPCA() {
        super(BarcodeFormat.UPC_A);
    }
}
