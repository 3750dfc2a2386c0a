/*
 * Stand-in for com.onbarcode.barcode.android.Leitcode (see AbstractBarcode): 13 digits and their
 * check digit, drawn as the Identcode is.
 */
package com.onbarcode.barcode.android;

public class Leitcode extends Identcode {
}
