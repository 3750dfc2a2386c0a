/*
 * Stand-in for com.onbarcode.barcode.android.ISSN (see AbstractBarcode): the ISSN without its
 * check digit and the two-digit issue number, drawn as EAN-13 977... with ZXing.
 */
package com.onbarcode.barcode.android;

public class ISSN extends EAN13 {
    @Override
    protected String digits() { return withCheckDigit("977" + data); }
}
