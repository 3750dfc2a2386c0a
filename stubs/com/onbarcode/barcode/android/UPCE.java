/*
 * Stand-in for com.onbarcode.barcode.android.UPCE (see AbstractBarcode): the number system, 6
 * digits and the check digit of the UPC-A they stand for, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.UPCEReader;

public class UPCE extends DigitsBarcode {
    private int upceNumber;

    public UPCE() {
        super(BarcodeFormat.UPC_E);
    }

    public void setUpceNumber(int upceNumber) { this.upceNumber = upceNumber; }

    @Override
    protected String digits() {
        String digits = upceNumber + data;
        String upca = withCheckDigit(UPCEReader.convertUPCEtoUPCA(digits + "0").substring(0, 11));
        return digits + upca.charAt(11);
    }
}
