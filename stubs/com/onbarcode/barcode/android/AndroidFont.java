/*
 * Stand-in for com.onbarcode.barcode.android.AndroidFont (see AbstractBarcode): the text font,
 * by family name, Typeface style and size in pixels.
 */
package com.onbarcode.barcode.android;

import android.graphics.Typeface;

public class AndroidFont {
    final String name;
    final int style;
    final int size;

    public AndroidFont(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }

    Typeface typeface() {
        return Typeface.create(name, style);
    }
}
