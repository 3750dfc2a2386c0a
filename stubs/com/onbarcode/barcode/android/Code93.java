/*
 * Stand-in for com.onbarcode.barcode.android.Code93 (see AbstractBarcode): Code 93 encoded with
 * ZXing.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class Code93 extends AbstractBarcode {
    @Override
    protected boolean[][] encode() throws Exception {
        return zxing(data, BarcodeFormat.CODE_93, null);
    }
}
