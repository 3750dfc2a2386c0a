/*
 * Stand-in for com.onbarcode.barcode.android.EAN128 (see AbstractBarcode): GS1-128 encoded with
 * ZXing. The data is written with its application identifiers in brackets, e.g.
 * "(00)350123451234567894"; FNC1 leads the symbol and separates the fields.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.util.Collections;

public class EAN128 extends Code128 {
    @Override
    protected boolean[][] encode() throws Exception {
        String contents = contents();
        if (contents.startsWith("(")) {
            contents = contents.substring(1);
        }
        contents = contents.replace(")", "").replace("(", "\u00f1");
        return zxing(contents, BarcodeFormat.CODE_128, Collections.singletonMap(EncodeHintType.GS1_FORMAT, (Object) true));
    }
}
