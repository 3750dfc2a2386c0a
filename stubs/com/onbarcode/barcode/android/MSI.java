/*
 * Plain stand-in for com.onbarcode.barcode.android.MSI (see PlainBarcode).
 */
package com.onbarcode.barcode.android;

public class MSI extends PlainBarcode {
    public void setChecksumType(int type) { }
    public void setAddCheckSum(boolean addCheckSum) { }
}
