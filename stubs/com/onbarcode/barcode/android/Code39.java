/*
 * Stand-in for com.onbarcode.barcode.android.Code39 (see AbstractBarcode): Code 39 encoded with
 * ZXing, its wide elements widened to N modules.
 */
package com.onbarcode.barcode.android;

import com.google.zxing.BarcodeFormat;

public class Code39 extends AbstractBarcode {
    private static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
    private boolean extension, addCheckSum, showStartStopInText;
    private float n = 2;

    /** Full ASCII; off, data outside the 43 characters is refused. */
    public void setExtension(boolean extension) { this.extension = extension; }
    public void setAddCheckSum(boolean addCheckSum) { this.addCheckSum = addCheckSum; }
    public void setN(float n) { this.n = n; }
    /** Gap between characters in X; ZXing's gap is one module, as set here. */
    public void setI(float i) { }
    public void setShowStartStopInText(boolean show) { showStartStopInText = show; }

    @Override
    protected boolean[][] encode() throws Exception {
        String contents = data;
        if (!extension && !contents.matches("[" + CHARACTERS.replace("-", "\\-") + "]*")) {
            throw new IllegalArgumentException("Code 39 without extension: " + contents);
        }
        if (addCheckSum) {
            int sum = 0;
            for (char c : contents.toCharArray()) {
                sum += CHARACTERS.indexOf(c);
            }
            contents += CHARACTERS.charAt(sum % 43);
        }
        boolean[] bars = zxing(contents, BarcodeFormat.CODE_39, null)[0];
        // ZXing draws wide elements two modules wide: widen each such run to N
        StringBuilder widths = new StringBuilder();
        for (int start = 0; start < bars.length; ) {
            int end = start;
            while (end < bars.length && bars[end] == bars[start]) {
                end++;
            }
            widths.append(end - start == 2 ? Math.round(n) : 1);
            start = end;
        }
        return elements(widths.toString());
    }

    @Override
    protected String text() { return showStartStopInText ? "*" + data + "*" : data; }
}
