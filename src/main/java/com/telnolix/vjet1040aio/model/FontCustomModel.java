package com.telnolix.vjet1040aio.model;

/**
 * Pairs a font's name with the path of its font file.
 */
public class FontCustomModel {
    private String fontName;
    private String fontPath;

    public FontCustomModel(String fontName, String fontPath) {
        this.fontName = fontName;
        this.fontPath = fontPath;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontPath() {
        return fontPath;
    }
}
