/*
 * Mutable holder for one barcode's settings, grouping its content, its dimensions, four margins
 * and the font settings for its text. The full constructor sets every field, and each can be
 * changed later through a plain getter and setter pair. There are no checks or derived values, so
 * callers own any ranges or units.
 */
package com.telnolix.vjet1040aio.model;

public class BarcodeModel {
    /**
     * The type is a plain int code; nothing here maps it to a barcode kind or rejects unknown
     * values.
     */
    private int barcodeType;
    /**
     * The data string is stored exactly as given, null included, with no check against the type.
     */
    private String barcodeData;
    private float barcodeWidth;
    private float barcodeHeight;
    /**
     * Resolution is an int while width and height are floats, and this class does no conversion
     * between them.
     */
    private int barcodeResolution;
    private boolean barcodeShowText;
    private float barcodeMarginLeft;
    private float barcodeMarginRight;
    private float barcodeMarginTop;
    private float barcodeMarginBottom;
    /**
     * Font name, style and size are kept as separate raw values, and no range is enforced on the
     * int style or size.
     */
    private String barcodeFont;
    private int barcodeFontStyle;
    private int barcodeFontSize;
    private float barcodeTextMargin;

    /**
     * Arguments are positional and many share a type. Width, height and the four margins are
     * adjacent floats, with the margins in left, right, top, bottom order, so a swapped pair still
     * compiles and silently lands in the wrong field.
     */
    public BarcodeModel(int barcodeType, String barcodeData, float barcodeWidth, float barcodeHeight, int barcodeResolution, boolean barcodeShowText, float barcodeMarginLeft, float barcodeMarginRight, float barcodeMarginTop, float barcodeMarginBottom, String barcodeFont, int barcodeFontStyle, int barcodeFontSize, float barcodeTextMargin) {
        this.barcodeType = barcodeType;
        this.barcodeData = barcodeData;
        this.barcodeWidth = barcodeWidth;
        this.barcodeHeight = barcodeHeight;
        this.barcodeResolution = barcodeResolution;
        this.barcodeShowText = barcodeShowText;
        this.barcodeMarginLeft = barcodeMarginLeft;
        this.barcodeMarginRight = barcodeMarginRight;
        this.barcodeMarginTop = barcodeMarginTop;
        this.barcodeMarginBottom = barcodeMarginBottom;
        this.barcodeFont = barcodeFont;
        this.barcodeFontStyle = barcodeFontStyle;
        this.barcodeFontSize = barcodeFontSize;
        this.barcodeTextMargin = barcodeTextMargin;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public float getBarcodeWidth() {
        return barcodeWidth;
    }

    public void setBarcodeWidth(float barcodeWidth) {
        this.barcodeWidth = barcodeWidth;
    }

    public float getBarcodeHeight() {
        return barcodeHeight;
    }

    public void setBarcodeHeight(float barcodeHeight) {
        this.barcodeHeight = barcodeHeight;
    }

    public int getBarcodeResolution() {
        return barcodeResolution;
    }

    public void setBarcodeResolution(int barcodeResolution) {
        this.barcodeResolution = barcodeResolution;
    }

    public boolean isBarcodeShowText() {
        return barcodeShowText;
    }

    public void setBarcodeShowText(boolean barcodeShowText) {
        this.barcodeShowText = barcodeShowText;
    }

    public float getBarcodeMarginLeft() {
        return barcodeMarginLeft;
    }

    public void setBarcodeMarginLeft(float barcodeMarginLeft) {
        this.barcodeMarginLeft = barcodeMarginLeft;
    }

    public float getBarcodeMarginRight() {
        return barcodeMarginRight;
    }

    public void setBarcodeMarginRight(float barcodeMarginRight) {
        this.barcodeMarginRight = barcodeMarginRight;
    }

    public float getBarcodeMarginTop() {
        return barcodeMarginTop;
    }

    public void setBarcodeMarginTop(float barcodeMarginTop) {
        this.barcodeMarginTop = barcodeMarginTop;
    }

    public float getBarcodeMarginBottom() {
        return barcodeMarginBottom;
    }

    public void setBarcodeMarginBottom(float barcodeMarginBottom) {
        this.barcodeMarginBottom = barcodeMarginBottom;
    }

    public String getBarcodeFont() {
        return barcodeFont;
    }

    public void setBarcodeFont(String barcodeFont) {
        this.barcodeFont = barcodeFont;
    }

    public int getBarcodeFontStyle() {
        return barcodeFontStyle;
    }

    public void setBarcodeFontStyle(int barcodeFontStyle) {
        this.barcodeFontStyle = barcodeFontStyle;
    }

    public int getBarcodeFontSize() {
        return barcodeFontSize;
    }

    public void setBarcodeFontSize(int barcodeFontSize) {
        this.barcodeFontSize = barcodeFontSize;
    }

    public float getBarcodeTextMargin() {
        return barcodeTextMargin;
    }

    public void setBarcodeTextMargin(float barcodeTextMargin) {
        this.barcodeTextMargin = barcodeTextMargin;
    }
}
