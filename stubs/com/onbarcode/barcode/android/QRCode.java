/*
 * Stand-in for com.onbarcode.barcode.android.QRCode (see AbstractBarcode): QR Code encoded with
 * ZXing, one character a byte, modules X square. The version asked for is the smallest used; a
 * larger one is taken when the data needs it.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCode extends AbstractBarcode {
    public static final int ECL_L = 0, ECL_M = 1, ECL_Q = 2, ECL_H = 3;
    private int version, ecl = ECL_L;

    public void setVersion(int version) { this.version = version; }
    public void setEcl(int ecl) { this.ecl = ecl; }
    /** 0, auto: ZXing chooses the mode. */
    public void setDataMode(int dataMode) { }
    /** 0, no FNC1. */
    public void setFnc1Mode(int fnc1Mode) { }
    /** The data is encoded as given, tildes included. */
    public void setProcessTilde(boolean processTilde) { }

    @Override
    protected boolean[][] encode() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.values()[ecl]);
        if (version > 0) {
            hints.put(EncodeHintType.QR_VERSION, version);
            try {
                return zxing(data, BarcodeFormat.QR_CODE, hints);
            } catch (WriterException tooLong) {
                hints.remove(EncodeHintType.QR_VERSION);
            }
        }
        return zxing(data, BarcodeFormat.QR_CODE, hints);
    }

    @Override
    protected float rowHeight() { return x; }
}
