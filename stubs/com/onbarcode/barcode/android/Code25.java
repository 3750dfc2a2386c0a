/*
 * Stand-in for com.onbarcode.barcode.android.Code25 (see AbstractBarcode), which ZXing lacks: an
 * own Code 2 of 5 (industrial) encoder. Only the bars carry data, 5 a digit of which 2 are wide
 * (N modules); every space is narrow. Start bars wide wide narrow, stop wide narrow wide.
 */
package com.onbarcode.barcode.android;

public class Code25 extends AbstractBarcode {
    private static final String[] PATTERNS = {"nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw",
            "wnwnn", "nwwnn", "nnnww", "wnnwn", "nwnwn"};
    private float n = 3;

    public void setN(float n) { this.n = n; }

    @Override
    protected boolean[][] encode() throws Exception {
        StringBuilder bars = new StringBuilder("wwn");
        for (char c : data.toCharArray()) {
            if (c < '0' || c > '9') {
                throw new IllegalArgumentException("Code 2 of 5: " + c);
            }
            bars.append(PATTERNS[c - '0']);
        }
        bars.append("wnw");
        StringBuilder widths = new StringBuilder();
        for (int i = 0; i < bars.length(); i++) {
            widths.append(bars.charAt(i) == 'w' ? Math.round(n) : 1).append(i < bars.length() - 1 ? "1" : "");
        }
        return elements(widths.toString());
    }
}
