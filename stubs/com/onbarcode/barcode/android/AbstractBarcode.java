/*
 * Stand-in for the commercial barcode library com.onbarcode.barcode.android, which
 * custom/AndroidBarcodeView draws with and which cannot be had. Written from its callers: each
 * symbology class keeps only the members that AndroidBarcodeView calls. This base holds the
 * settings they share and draws the symbol on the Canvas: modules of X by Y inside the margins,
 * the text under them when shown, and reports the drawn size through getBarcodeInfo().
 */
package com.onbarcode.barcode.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

abstract class AbstractBarcode {
    protected String data = "";
    protected float x = 1, y = 50;
    protected float leftMargin, rightMargin, topMargin, bottomMargin;
    protected int resolution = 72;
    protected int uom;
    protected boolean showText;
    protected AndroidFont textFont = new AndroidFont("Arial", 0, 12);
    protected float textMargin;
    protected AndroidColor textColor = AndroidColor.black, foreColor = AndroidColor.black, backColor = AndroidColor.white;
    // bearer bars and the quiet zone inside them, in modules (only ITF-14 has them)
    protected int bearerHori, bearerVert, quietZone;
    private BarcodeInfo barcodeInfo = new BarcodeInfo(0, 0);

    public void setData(String data) { this.data = data; }
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setLeftMargin(float margin) { leftMargin = margin; }
    public void setRightMargin(float margin) { rightMargin = margin; }
    public void setTopMargin(float margin) { topMargin = margin; }
    public void setBottomMargin(float margin) { bottomMargin = margin; }
    public void setResolution(int resolution) { this.resolution = resolution; }
    /** 0 pixel, 1 centimetre, 2 inch; the last two go through the resolution. */
    public void setUom(int uom) { this.uom = uom; }
    public void setShowText(boolean showText) { this.showText = showText; }
    public void setTextFont(AndroidFont font) { textFont = font; }
    public void setTextMargin(float margin) { textMargin = margin; }
    public void setTextColor(AndroidColor color) { textColor = color; }
    public void setForeColor(AndroidColor color) { foreColor = color; }
    public void setBackColor(AndroidColor color) { backColor = color; }

    public BarcodeInfo getBarcodeInfo() { return barcodeInfo; }

    /** The symbol as rows of modules, true for dark; a linear symbol is a single row. */
    protected abstract boolean[][] encode() throws Exception;

    /** The text shown under the symbol. */
    protected String text() { return data; }

    /** Height of one row of modules in units: Y for a linear symbol. */
    protected float rowHeight() { return y; }

    float px(float value) {
        return uom == 1 ? value * resolution / 2.54f : uom == 2 ? value * resolution : value;
    }

    /** Draws the symbol with its top left corner at the rectangle's left and top. */
    public void drawBarcode(Canvas canvas, RectF rect) throws Exception {
        boolean[][] modules = encode();
        float mx = px(x), my = px(rowHeight());
        float bh = bearerHori * mx, bv = bearerVert * mx, quiet = quietZone * mx;
        float barsWidth = modules[0].length * mx + 2 * quiet, barsHeight = modules.length * my;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(textFont.typeface());
        textPaint.setTextSize(textFont.size);
        textPaint.setColor(textColor.color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = showText ? px(textMargin) + metrics.descent - metrics.ascent : 0;
        float width = px(leftMargin) + 2 * bv + barsWidth + px(rightMargin);
        float height = px(topMargin) + 2 * bh + barsHeight + textHeight + px(bottomMargin);

        Paint paint = new Paint();
        paint.setColor(backColor.color);
        canvas.drawRect(rect.left, rect.top, rect.left + width, rect.top + height, paint);
        paint.setColor(foreColor.color);
        float left = rect.left + px(leftMargin), top = rect.top + px(topMargin);
        float barsLeft = left + bv + quiet, barsTop = top + bh;
        for (int r = 0; r < modules.length; r++) {
            for (int c = 0; c < modules[r].length; c++) {
                if (modules[r][c]) {
                    canvas.drawRect(barsLeft + c * mx, barsTop + r * my, barsLeft + (c + 1) * mx, barsTop + (r + 1) * my, paint);
                }
            }
        }
        if (bh > 0) {
            canvas.drawRect(left, top, left + 2 * bv + barsWidth, barsTop, paint);
            canvas.drawRect(left, barsTop + barsHeight, left + 2 * bv + barsWidth, barsTop + barsHeight + bh, paint);
        }
        if (bv > 0) {
            canvas.drawRect(left, top, left + bv, barsTop + barsHeight + bh, paint);
            canvas.drawRect(left + bv + barsWidth, top, left + 2 * bv + barsWidth, barsTop + barsHeight + bh, paint);
        }
        if (showText) {
            canvas.drawText(text(), left + bv + barsWidth / 2, barsTop + barsHeight + bh + px(textMargin) - metrics.ascent, textPaint);
        }
        barcodeInfo = new BarcodeInfo(width, height);
    }

    /** Encodes with ZXing, one module per matrix cell and no quiet zone of its own. */
    static boolean[][] zxing(String contents, BarcodeFormat format, Map<EncodeHintType, Object> hints) throws Exception {
        Map<EncodeHintType, Object> all = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        all.put(EncodeHintType.MARGIN, 0);
        if (hints != null) {
            all.putAll(hints);
        }
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, 0, 0, all);
        // a linear symbol comes back as one row
        int rows = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX || format == BarcodeFormat.PDF_417 ? matrix.getHeight() : 1;
        boolean[][] modules = new boolean[rows][matrix.getWidth()];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < matrix.getWidth(); c++) {
                modules[r][c] = matrix.get(c, r);
            }
        }
        return modules;
    }

    /** Appends the GS1 mod 10 check digit (weights 3 and 1 from the right). */
    static String withCheckDigit(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (digits.charAt(i) - '0') * weight;
        }
        return digits + (10 - sum % 10) % 10;
    }

    /** Lays out narrow (1) and wide (n) elements, starting with a bar. */
    static boolean[][] elements(String widths) {
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < widths.length(); i++) {
            int w = widths.charAt(i) - '0';
            for (int k = 0; k < w; k++) {
                bars.append(i % 2 == 0 ? '1' : '0');
            }
        }
        boolean[][] modules = new boolean[1][bars.length()];
        for (int i = 0; i < bars.length(); i++) {
            modules[0][i] = bars.charAt(i) == '1';
        }
        return modules;
    }
}
