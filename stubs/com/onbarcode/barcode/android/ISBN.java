/*
 * Stand-in for com.onbarcode.barcode.android.ISBN (see AbstractBarcode): the 12 digits of an
 * ISBN-13 (978 or 979 first), drawn as EAN-13 with ZXing.
 */
package com.onbarcode.barcode.android;

public class ISBN extends EAN13 {
}
