/*
 * Plain stand-in for com.onbarcode.barcode.android.RM4SCC (see PlainBarcode).
 */
package com.onbarcode.barcode.android;

public class RM4SCC extends PlainBarcode {
}
