/*
 * Stand-in for com.onbarcode.barcode.android.ITF14 (see AbstractBarcode): 13 digits and their
 * check digit as interleaved 2 of 5 (ZXing), in a frame of bearer bars with a quiet zone of 10
 * modules inside it.
 */
package com.onbarcode.barcode.android;

public class ITF14 extends Interleaved25 {
    /** Thickness of the bearer bars above and below, in modules. */
    public void setBearerBarHori(int modules) { bearerHori = modules; quietZone = 10; }
    /** Thickness of the bearer bars left and right, in modules. */
    public void setBearerBarVert(int modules) { bearerVert = modules; quietZone = 10; }

    @Override
    protected String digits() { return withCheckDigit(data); }
}
