/*
 * Stand-in for com.onbarcode.barcode.android.PDF417 (see AbstractBarcode): PDF417 encoded with
 * ZXing in the given number of data columns and at most the given number of rows. ZXing gives each
 * row of codewords 4 rows of modules, so a module row is X / (4 * XtoYRatio) high.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.pdf417.encoder.Dimensions;

import java.util.EnumMap;
import java.util.Map;

public class PDF417 extends AbstractBarcode {
    private int ecl = 2, rowCount = 90, columnCount = 30;
    private boolean truncated;
    private float xToYRatio = 0.25f;

    public void setEcl(int ecl) { this.ecl = ecl; }
    public void setRowCount(int rowCount) { this.rowCount = rowCount; }
    public void setColumnCount(int columnCount) { this.columnCount = columnCount; }
    /** 0, auto: ZXing chooses the compaction. */
    public void setDataMode(int dataMode) { }
    public void setTruncated(boolean truncated) { this.truncated = truncated; }
    public void setProcessTilde(boolean processTilde) { }
    public void setXtoYRatio(float ratio) { xToYRatio = ratio; }

    @Override
    protected boolean[][] encode() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, ecl);
        hints.put(EncodeHintType.PDF417_COMPACT, truncated);
        hints.put(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(columnCount, columnCount, 3, Math.max(3, rowCount)));
        return zxing(data, BarcodeFormat.PDF_417, hints);
    }

    @Override
    protected float rowHeight() { return x / (4 * xToYRatio); }
}
