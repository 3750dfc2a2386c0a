/*
 * Stand-in for com.onbarcode.barcode.android.Code11 (see AbstractBarcode), which ZXing lacks: an
 * own Code 11 encoder. Each character is 3 bars and 2 spaces, narrow 1 module and wide 2,
 * characters apart by a narrow space, between start and stop characters, with the check digit C
 * and, from 10 data characters on, K.
 */
package com.onbarcode.barcode.android;

public class Code11 extends AbstractBarcode {
    private static final String CHARACTERS = "0123456789-";
    private static final String[] PATTERNS = {"11112", "21112", "12112", "22111", "11212",
            "21211", "12211", "11122", "21121", "21111", "11211"};
    private static final String START_STOP = "11221";

    @Override
    protected boolean[][] encode() throws Exception {
        String contents = data + check(data, 10);
        if (data.length() >= 10) {
            contents += check(contents, 9);
        }
        StringBuilder widths = new StringBuilder(START_STOP);
        for (char c : contents.toCharArray()) {
            int value = CHARACTERS.indexOf(c);
            if (value < 0) {
                throw new IllegalArgumentException("Code 11: " + c);
            }
            widths.append('1').append(PATTERNS[value]);
        }
        return elements(widths.append('1').append(START_STOP).toString());
    }

    /** Weights 1 to maxWeight from the right, modulo 11. */
    private static char check(String contents, int maxWeight) {
        int sum = 0;
        for (int i = contents.length() - 1, weight = 1; i >= 0; i--, weight = weight % maxWeight + 1) {
            sum += CHARACTERS.indexOf(contents.charAt(i)) * weight;
        }
        return CHARACTERS.charAt(sum % 11);
    }
}
