/*
 * Stand-in for com.onbarcode.barcode.android.Interleaved25 (see AbstractBarcode): Interleaved 2
 * of 5 encoded with ZXing (wide elements 3 modules), with the mod 10 check digit when asked and a
 * leading zero to make the digit count even.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class Interleaved25 extends DigitsBarcode {
    private boolean addCheckSum;

    public Interleaved25() {
        super(BarcodeFormat.ITF);
    }

    public void setAddCheckSum(boolean addCheckSum) { this.addCheckSum = addCheckSum; }
    /** Wide to narrow ratio; ZXing's interleaved 2 of 5 is drawn at 3. */
    public void setN(float n) { }

    @Override
    protected String digits() {
        String digits = addCheckSum ? withCheckDigit(data) : data;
        return digits.length() % 2 == 1 ? "0" + digits : digits;
    }
}
