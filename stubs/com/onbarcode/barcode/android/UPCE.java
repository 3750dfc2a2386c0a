/*
 * Stand-in for com.onbarcode.barcode.android.UPCE (see AbstractBarcode): the number system, 6
 * digits and the check digit of the UPC-A they stand for, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.UPCEReader;

public class UPCE extends AbstractBarcode {
    private int upceNumber;

    public void setUpceNumber(int upceNumber) { this.upceNumber = upceNumber; }

    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(text(), BarcodeFormat.UPC_E, null);
    }

    @Override
    protected String text() {
        String digits = upceNumber + data;
        String upca = withCheckDigit(UPCEReader.convertUPCEtoUPCA(digits + "0").substring(0, 11));
        return digits + upca.charAt(11);
    }
}
