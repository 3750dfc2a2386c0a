/*
 * Stand-in for com.onbarcode.barcode.android.Identcode (see AbstractBarcode): 11 digits and
 * their check digit (weights 4 and 9) as interleaved 2 of 5, encoded with ZXing.
 */
package com.onbarcode.barcode.android;

public class Identcode extends Interleaved25 {
    @Override
    protected String digits() {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            sum += (data.charAt(i) - '0') * (i % 2 == 0 ? 4 : 9);
        }
        return data + (10 - sum % 10) % 10;
    }
}
