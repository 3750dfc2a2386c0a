/*
 * Plain stand-in for com.onbarcode.barcode.android.Onecode (see PlainBarcode).
 */
package com.onbarcode.barcode.android;

public class Onecode extends PlainBarcode {
}
