/*
 * Renders one barcode, described by a BarcodeModel, onto the canvas of an Android view and records
 * the size that the drawing library reports for it. On each draw, onDraw reads the model's type
 * and hands the canvas to one builder method. That builder creates a fresh symbol object from the
 * barcode library, copies the data, module size, margins, resolution and font from the model,
 * fixes the colors to black on white, draws, and then stores the reported width and height in two
 * fields that callers read through getters. The QR and Data Matrix builders first turn the text
 * into one char per UTF-8 byte. Two other methods draw QR and Data Matrix through ZXing into
 * bitmaps instead, and seven test methods draw fixed sample data with hard-coded settings. The
 * size fields hold real values only after a draw has finished.
 */
package com.telnolix.vjet1040aio.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.telnolix.vjet1040aio.model.BarcodeModel;
import com.telnolix.vjet1040aio.utils.Constant;
import com.onbarcode.barcode.android.AndroidColor;
import com.onbarcode.barcode.android.AndroidFont;
import com.onbarcode.barcode.android.Codabar;
import com.onbarcode.barcode.android.Code11;
import com.onbarcode.barcode.android.Code128;
import com.onbarcode.barcode.android.Code25;
import com.onbarcode.barcode.android.Code39;
import com.onbarcode.barcode.android.Code93;
import com.onbarcode.barcode.android.DataMatrix;
import com.onbarcode.barcode.android.EAN128;
import com.onbarcode.barcode.android.EAN13;
import com.onbarcode.barcode.android.EAN8;
import com.onbarcode.barcode.android.ISBN;
import com.onbarcode.barcode.android.ISSN;
import com.onbarcode.barcode.android.ITF14;
import com.onbarcode.barcode.android.Identcode;
import com.onbarcode.barcode.android.Interleaved25;
import com.onbarcode.barcode.android.Leitcode;
import com.onbarcode.barcode.android.MSI;
import com.onbarcode.barcode.android.Onecode;
import com.onbarcode.barcode.android.PDF417;
import com.onbarcode.barcode.android.Planet;
import com.onbarcode.barcode.android.Postnet;
import com.onbarcode.barcode.android.QRCode;
import com.onbarcode.barcode.android.RM4SCC;
import com.onbarcode.barcode.android.UPCA;
import com.onbarcode.barcode.android.UPCE;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;

/**
 * A View that keeps one model and redraws the same barcode every time onDraw runs. The class
 * overrides no measuring method, so its size on screen comes from the layout. The size of the
 * drawn symbol goes only to the two generated-size fields.
 */
public class AndroidBarcodeView extends View {

    /**
     * Read on every draw and never reassigned inside this class. If it is null, onDraw throws a
     * NullPointerException inside its try block, and the catch only prints it.
     */
    private BarcodeModel barcodeModel;
    /**
     * Width of the last symbol drawn, as reported by the library's BarcodeInfo. It stays 0 until a
     * draw finishes, and it keeps its old value when a type has no case or when drawing throws. It
     * has no access modifier, so classes in the same package can also write it directly.
     */
    float widthBarcodeGenerated;
    /**
     * Height that goes with widthBarcodeGenerated; each builder sets both together, right after
     * drawing.
     */
    float heightBarcodeGenerated;

    /**
     * Returns 0 if called before the first finished draw, for example right after construction and
     * before the framework has drawn the view.
     */
    public float getWidthBarcodeGenerated() {
        return widthBarcodeGenerated;
    }

    public float getHeightBarcodeGenerated() {
        return heightBarcodeGenerated;
    }

    /**
     * A value set here lasts only until the next finished draw of a supported type, which
     * overwrites it.
     */
    public void setWidthBarcodeGenerated(float widthBarcodeGenerated) {
        this.widthBarcodeGenerated = widthBarcodeGenerated;
    }

    /**
     * Follows the same rule as the width setter: the next finished draw replaces this value.
     */
    public void setHeightBarcodeGenerated(float heightBarcodeGenerated) {
        this.heightBarcodeGenerated = heightBarcodeGenerated;
    }

    /**
     * Keeps the model by reference and draws nothing yet. The first rendering happens when the
     * framework calls onDraw.
     */
    public AndroidBarcodeView(Context context, BarcodeModel barcodes) {
        super(context);
        barcodeModel = barcodes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The plain View version of onDraw draws nothing itself, so the barcode is painted
        // directly onto whatever canvas the framework supplies.
        super.onDraw(canvas);
        // Every builder declares throws Exception. Wrapping the whole dispatch means a failure in
        // any builder ends this frame's drawing and is printed, instead of propagating out of
        // onDraw.
        try {

            // Picks exactly one builder per draw. A type that matches no case draws nothing and
            // leaves the generated width and height from any earlier draw untouched.
            switch (barcodeModel.getBarcodeType()) {
                case Constant.CODE_39:
                    makeCode39(canvas);
                    break;
                case Constant.CODE_11:
                    makeCode11(canvas);
                    break;
                case Constant.CODE_93:
                    makeCode93(canvas);
                    break;
                case Constant.CODE_128:
                    makeCode128(canvas);
                    break;
                case Constant.CODE_EAN_8:
                    makeCodeEAN8(canvas);
                    break;
                case Constant.CODE_EAN_13:
                    makeCodeEAN13(canvas);
                    break;
                case Constant.CODE_EAN_128:
                    makeCodeEAN128(canvas);
                    break;
                case Constant.CODE_ISBN:
                    makeCodeISBN(canvas);
                    break;
                case Constant.CODE_ISSN:
                    makeCodeISSN(canvas);
                    break;
                case Constant.CODE_CODABAR:
                    makeCodeCODABAR(canvas);
                    break;
                case Constant.CODE_2_OF_5_INDUSTRIAL:
                    makeCode2OF5(canvas);
                    break;
                case Constant.CODE_ITF14:
                    makeCodeITF14(canvas);
                    break;
                case Constant.CODE_INTERLEAVED_2_OF_5:
                    makeCodeInterleaved25(canvas);
                    break;
                case Constant.CODE_IDENT:
                    makeCodeIdent(canvas);
                    break;
                case Constant.CODE_UPC_A:
                    makeCodeUPCA(canvas);
                    break;
                case Constant.CODE_UPC_E:
                    makeCodeUPCE(canvas);
                    break;
                // Uses the library's QRCode builder, which takes the byte-per-char string built in
                // makeCodeQR, rather than the ZXing bitmap method.
                case Constant.CODE_QR://QR code
                    makeCodeQR(canvas);
                    break;
                // Uses the library's DataMatrix builder, not the ZXing bitmap method, so the size
                // fields are updated for this type too.
                case Constant.DATA_MATRIX://Data Matrix
                    makeDataMatrix(canvas);
                    break;
            }
        } catch (Exception e) {
            // Only the stack trace is logged. The canvas keeps whatever was drawn before the
            // failure, and the caller gets no error.
            e.printStackTrace();
        }
    }


    /**
     * Focus changes do not touch the model or the size fields; the call is forwarded unchanged.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Draws Code 39 from the model's data, module size, height, margins, resolution and font. It
     * passes false to setExtension, setAddCheckSum and setShowStartStopInText. Each call builds a
     * new library object, so no setting carries over from one draw to the next.
     */
    public void makeCode39(Canvas canvas) throws Exception {
        Code39 barcode39 = new Code39();
        // The string goes to the library unchanged. The linear builders skip the UTF-8 to
        // ISO-8859-1 step that the QR and Data Matrix builders use.
        barcode39.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        // The model's width and height feed setX and setY. The size of the symbol actually drawn
        // is a separate value, read back from the library after drawing.
        barcode39.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcode39.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcode39.setResolution(barcodeModel.getBarcodeResolution()); // 5. Set barcode Resolution
        barcode39.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show text
        barcode39.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 8. any margin
        barcode39.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcode39.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcode39.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        // The colors are constants and are not taken from the model, so every library-drawn symbol
        // in this class is black on a white background.
        barcode39.setTextColor(AndroidColor.black); // 6. Text color
        barcode39.setForeColor(AndroidColor.black); // 9. foreground color
        barcode39.setBackColor(AndroidColor.white); // 10. background color
        // A new AndroidFont is built on every draw from the model's font name, style and size, so
        // a font change in the model takes effect the next time onDraw runs.
        barcode39.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 11. Text font
        barcode39.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 12. Text margin
        barcode39.setExtension(false);
        // With false here the library is not asked to append a check character, so the model data
        // alone defines the bars.
        barcode39.setAddCheckSum(false);
        barcode39.setN(3);  // 14. Wide/Narrow ratio
        barcode39.setI(1f);
        barcode39.setShowStartStopInText(false);
        barcode39.setUom(0); // 17. unit of the measure
        // Draws onto the view's canvas with an all-zero bounds rectangle, the same rectangle that
        // every model-driven builder passes.
        barcode39.drawBarcode(canvas, new RectF(0, 0, 0, 0));

        // These are read from the same object after drawBarcode. If drawing throws, these two
        // assignments are skipped and the fields keep the previous symbol's size.
        widthBarcodeGenerated = barcode39.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode39.getBarcodeInfo().getHeight();

    }

    /**
     * Takes only the model-driven fields and the fixed colors. It sets no ratio, checksum or
     * start/stop option, unlike Code 39.
     */
    public void makeCode11(Canvas canvas) throws Exception {
        Code11 barcode11 = new Code11();
        barcode11.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcode11.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcode11.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcode11.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcode11.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcode11.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcode11.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcode11.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcode11.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TExt? or not
        barcode11.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcode11.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcode11.setTextColor(AndroidColor.black); // 10. Text color
        barcode11.setForeColor(AndroidColor.black); // 11. foreground color
        barcode11.setBackColor(AndroidColor.white); // 12. background color
        // Every library builder in this class, test methods included, passes the same value 0
        // here, so symbols of different types use the same unit setting.
        barcode11.setUom(0);
        barcode11.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcode11.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode11.getBarcodeInfo().getHeight();


    }

    /**
     * Same set of properties as Code 11; only the library class that encodes the data differs.
     */
    public void makeCode93(Canvas canvas) throws Exception {
        Code93 barcode93 = new Code93();
        barcode93.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcode93.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcode93.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcode93.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcode93.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcode93.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcode93.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcode93.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcode93.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcode93.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcode93.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcode93.setTextColor(AndroidColor.black); // 10. Text color
        barcode93.setForeColor(AndroidColor.black); // 11. foreground color
        barcode93.setBackColor(AndroidColor.white); // 12. background color
        barcode93.setUom(0);
        barcode93.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcode93.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode93.getBarcodeInfo().getHeight();


    }

    /**
     * Same settings as Code 93 plus setProcessTilde(false). The EAN-128 builder passes true
     * instead, so the two can treat a tilde in the same data string differently.
     */
    public void makeCode128(Canvas canvas) throws Exception {
        Code128 barcode128 = new Code128();
        barcode128.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcode128.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcode128.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcode128.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcode128.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcode128.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcode128.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcode128.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcode128.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show Text or not
        barcode128.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcode128.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcode128.setTextColor(AndroidColor.black); // 10. Text color
        barcode128.setForeColor(AndroidColor.black); // 11. foreground color
        barcode128.setBackColor(AndroidColor.white); // 12. background color
        barcode128.setProcessTilde(false); // 13. process tilda sign or not
        barcode128.setUom(0); // 16. unit of the measure
        barcode128.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcode128.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode128.getBarcodeInfo().getHeight();


    }

    /**
     * Same common settings as Code 93. The model data goes in unchanged, so any length or digit
     * check is left to the library, and an exception from it ends up in onDraw's catch.
     */
    public void makeCodeEAN8(Canvas canvas) throws Exception {
        EAN8 barcodeEAN8 = new EAN8();
        barcodeEAN8.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeEAN8.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeEAN8.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeEAN8.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeEAN8.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeEAN8.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeEAN8.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeEAN8.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeEAN8.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeEAN8.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeEAN8.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeEAN8.setTextColor(AndroidColor.black); // 10. Text color
        barcodeEAN8.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeEAN8.setBackColor(AndroidColor.white); // 12. background color
        barcodeEAN8.setUom(0);
        barcodeEAN8.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeEAN8.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeEAN8.getBarcodeInfo().getHeight();


    }

    /**
     * Same settings as EAN-8; only the encoding class differs.
     */
    public void makeCodeEAN13(Canvas canvas) throws Exception {

        EAN13 barcodeEAN13 = new EAN13();
        barcodeEAN13.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeEAN13.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeEAN13.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeEAN13.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeEAN13.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeEAN13.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeEAN13.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeEAN13.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeEAN13.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeEAN13.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeEAN13.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeEAN13.setTextColor(AndroidColor.black); // 10. Text color
        barcodeEAN13.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeEAN13.setBackColor(AndroidColor.white); // 12. background color
        barcodeEAN13.setUom(0);
        barcodeEAN13.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeEAN13.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeEAN13.getBarcodeInfo().getHeight();


    }

    /**
     * Sets the same calls as Code 128 except setProcessTilde, which is true here.
     */
    public void makeCodeEAN128(Canvas canvas) throws Exception {
        EAN128 barcodeEAN128 = new EAN128();
        barcodeEAN128.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeEAN128.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeEAN128.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeEAN128.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 7. any margin
        barcodeEAN128.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeEAN128.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeEAN128.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeEAN128.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeEAN128.setShowText(barcodeModel.isBarcodeShowText()); // 5. Show TText? or not
        barcodeEAN128.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeEAN128.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeEAN128.setTextColor(AndroidColor.black); // 10. Text color
        barcodeEAN128.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeEAN128.setBackColor(AndroidColor.white); // 12. background color
        // This value is true here and for the PDF417 test, and false for Code 128, QR and Data
        // Matrix.
        barcodeEAN128.setProcessTilde(true); // 13. process tilda sign or not
        barcodeEAN128.setUom(0); // 16. unit of the measure
        barcodeEAN128.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeEAN128.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeEAN128.getBarcodeInfo().getHeight();


    }

    /**
     * Same common settings as EAN-13, passed to the ISBN class; the model data reaches it without
     * any reformatting.
     */
    public void makeCodeISBN(Canvas canvas) throws Exception {
        ISBN barcodeISBN = new ISBN();
        barcodeISBN.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeISBN.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeISBN.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeISBN.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeISBN.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeISBN.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeISBN.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeISBN.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeISBN.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeISBN.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeISBN.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeISBN.setTextColor(AndroidColor.black); // 10. Text color
        barcodeISBN.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeISBN.setBackColor(AndroidColor.white); // 12. background color
        barcodeISBN.setUom(0); // 16. unit of the measure
        barcodeISBN.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeISBN.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeISBN.getBarcodeInfo().getHeight();


    }

    /**
     * Same common settings as ISBN, passed to the ISSN class.
     */
    public void makeCodeISSN(Canvas canvas) throws Exception {
        ISSN barcodeISSN = new ISSN();
        barcodeISSN.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeISSN.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeISSN.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeISSN.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeISSN.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeISSN.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeISSN.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeISSN.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeISSN.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeISSN.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeISSN.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeISSN.setTextColor(AndroidColor.black); // 10. Text color
        barcodeISSN.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeISSN.setBackColor(AndroidColor.white); // 12. background color
        barcodeISSN.setUom(0); // 16. unit of the measure
        barcodeISSN.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeISSN.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeISSN.getBarcodeInfo().getHeight();


    }

    /**
     * Takes the common settings plus start and stop characters fixed in code.
     */
    public void makeCodeCODABAR(Canvas canvas) throws Exception {
        Codabar barcodeCODABAR = new Codabar();
        barcodeCODABAR.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeCODABAR.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeCODABAR.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeCODABAR.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeCODABAR.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeCODABAR.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeCODABAR.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeCODABAR.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeCODABAR.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeCODABAR.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeCODABAR.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeCODABAR.setTextColor(AndroidColor.black); // 10. Text color
        barcodeCODABAR.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeCODABAR.setBackColor(AndroidColor.white); // 12. background color
        // Both start and stop are fixed to 'A' for every Codabar symbol; the model cannot change
        // them.
        barcodeCODABAR.setStartChar('A');
        barcodeCODABAR.setStopChar('A');
        barcodeCODABAR.setUom(0); // 16. unit of the measure

        barcodeCODABAR.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeCODABAR.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeCODABAR.getBarcodeInfo().getHeight();


    }

    /**
     * Takes the common settings plus setN(3), the same value the Code 39 builder labels as the
     * wide/narrow ratio.
     */
    public void makeCode2OF5(Canvas canvas) throws Exception {
        Code25 barcodeCode2OF5 = new Code25();
        barcodeCode2OF5.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeCode2OF5.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeCode2OF5.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeCode2OF5.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeCode2OF5.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeCode2OF5.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeCode2OF5.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeCode2OF5.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeCode2OF5.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeCode2OF5.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeCode2OF5.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeCode2OF5.setTextColor(AndroidColor.black); // 10. Text color
        barcodeCode2OF5.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeCode2OF5.setBackColor(AndroidColor.white); // 12. background color
        barcodeCode2OF5.setN(3);
        barcodeCode2OF5.setUom(0); // 16. unit of the measure
        barcodeCode2OF5.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeCode2OF5.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeCode2OF5.getBarcodeInfo().getHeight();


    }

    /**
     * Takes the common settings plus setN(3) and bearer bar settings of 1 on both axes.
     */
    public void makeCodeITF14(Canvas canvas) throws Exception {
        ITF14 barcodeITF14 = new ITF14();
        barcodeITF14.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeITF14.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeITF14.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeITF14.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeITF14.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeITF14.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeITF14.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeITF14.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeITF14.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeITF14.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeITF14.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeITF14.setTextColor(AndroidColor.black); // 10. Text color
        barcodeITF14.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeITF14.setBackColor(AndroidColor.white); // 12. background color
        barcodeITF14.setN(3);
        // No other builder in this class calls the bearer bar setters.
        barcodeITF14.setBearerBarHori(1);
        barcodeITF14.setBearerBarVert(1);
        barcodeITF14.setUom(0); // 17. unit of the measure
        barcodeITF14.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeITF14.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeITF14.getBarcodeInfo().getHeight();

    }

    /**
     * Takes the common settings plus setN(3) and a checksum.
     */
    public void makeCodeInterleaved25(Canvas canvas) throws Exception {
        Interleaved25 barcodeInterleaved25 = new Interleaved25();
        barcodeInterleaved25.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeInterleaved25.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeInterleaved25.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeInterleaved25.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeInterleaved25.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeInterleaved25.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeInterleaved25.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeInterleaved25.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeInterleaved25.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeInterleaved25.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeInterleaved25.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeInterleaved25.setTextColor(AndroidColor.black); // 10. Text color
        barcodeInterleaved25.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeInterleaved25.setBackColor(AndroidColor.white); // 12. background color
        // This is the only model-driven builder that passes true to setAddCheckSum. Code 39 passes
        // false, and the other builders do not call it.
        barcodeInterleaved25.setAddCheckSum(true);
        barcodeInterleaved25.setN(3);
        barcodeInterleaved25.setUom(0); // 15. unit of the measure
        barcodeInterleaved25.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeInterleaved25.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeInterleaved25.getBarcodeInfo().getHeight();


    }

    /**
     * Takes the common settings plus setN(3), like Code 25.
     */
    public void makeCodeIdent(Canvas canvas) throws Exception {
        Identcode barcodeIdent = new Identcode();
        barcodeIdent.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeIdent.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeIdent.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeIdent.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeIdent.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeIdent.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeIdent.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeIdent.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeIdent.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TText? or not
        barcodeIdent.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeIdent.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeIdent.setTextColor(AndroidColor.black); // 10. Text color
        barcodeIdent.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeIdent.setBackColor(AndroidColor.white); // 12. background color
        barcodeIdent.setN(3);
        barcodeIdent.setUom(0); // 15. unit of the measure
        barcodeIdent.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeIdent.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeIdent.getBarcodeInfo().getHeight();

    }

    /**
     * Takes only the common settings that every model-driven linear builder shares.
     */
    public void makeCodeUPCA(Canvas canvas) throws Exception {
        UPCA barcodeUPCA = new UPCA();
        barcodeUPCA.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeUPCA.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeUPCA.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeUPCA.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeUPCA.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeUPCA.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeUPCA.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeUPCA.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeUPCA.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TExt? or not
        barcodeUPCA.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeUPCA.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeUPCA.setTextColor(AndroidColor.black); // 10. Text color
        barcodeUPCA.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeUPCA.setBackColor(AndroidColor.white); // 12. background color
        barcodeUPCA.setUom(0); // 13. unit of the measure
        barcodeUPCA.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeUPCA.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeUPCA.getBarcodeInfo().getHeight();


    }

    /**
     * Takes the common settings plus setUpceNumber(0), a fixed value that the model cannot change.
     */
    public void makeCodeUPCE(Canvas canvas) throws Exception {
        UPCE barcodeUPCE = new UPCE();
        barcodeUPCE.setData(barcodeModel.getBarcodeData()); // 2. Set barcode data
        barcodeUPCE.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
        barcodeUPCE.setY(barcodeModel.getBarcodeHeight()); // 4. Set Y
        barcodeUPCE.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
        barcodeUPCE.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcodeUPCE.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcodeUPCE.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeUPCE.setResolution(barcodeModel.getBarcodeResolution()); // 6. Set barcode Resolution
        barcodeUPCE.setShowText(barcodeModel.isBarcodeShowText()); // 7. Show TExt? or not
        barcodeUPCE.setTextFont(new AndroidFont(barcodeModel.getBarcodeFont(), barcodeModel.getBarcodeFontStyle(), barcodeModel.getBarcodeFontSize())); // 8. Text font
        barcodeUPCE.setTextMargin(barcodeModel.getBarcodeTextMargin()); // 9. Text margin
        barcodeUPCE.setTextColor(AndroidColor.black); // 10. Text color
        barcodeUPCE.setForeColor(AndroidColor.black); // 11. foreground color
        barcodeUPCE.setBackColor(AndroidColor.white); // 12. background color
        barcodeUPCE.setUpceNumber(0);
        barcodeUPCE.setUom(0); // 17. unit of the measure
        barcodeUPCE.drawBarcode(canvas, new RectF(0, 0, 0, 0));
        widthBarcodeGenerated = barcodeUPCE.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcodeUPCE.getBarcodeInfo().getHeight();


    }
      /**
       * Draws a QR symbol through the barcode library. Unlike the linear builders it sets no Y,
       * text visibility, font or text color, so the module size comes from X alone. Data mode,
       * version, error correction level and FNC1 mode are fixed in code.
       */
      public void makeCodeQR(Canvas canvas) throws Exception {
        QRCode barcodeQRCode = new QRCode();
          // Turns the text into its UTF-8 bytes, then rebuilds a String through ISO-8859-1 so that
          // each byte becomes the char with the same value. For example, "é" becomes the bytes
          // 0xC3 0xA9 and so the two-char string "Ã©", while plain ASCII text passes through
          // unchanged.
          byte[] bytes = barcodeModel.getBarcodeData().getBytes(Charset.forName("UTF-8"));
          // ISO-8859-1 maps all 256 byte values to chars, so no byte is lost or replaced, and the
          // new string's length equals the UTF-8 byte count.
          String encoded_QR_data = new String(bytes, Charset.forName("ISO-8859-1"));

          barcodeQRCode.setData(encoded_QR_data); // 2. Set barcode data
        barcodeQRCode.setX(barcodeModel.getBarcodeWidth()); // 3. Set X
          barcodeQRCode.setLeftMargin(barcodeModel.getBarcodeMarginLeft()); // 5. any margin
          barcodeQRCode.setRightMargin(barcodeModel.getBarcodeMarginRight());
          barcodeQRCode.setTopMargin(barcodeModel.getBarcodeMarginTop());
          barcodeQRCode.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcodeQRCode.setResolution(barcodeModel.getBarcodeResolution()); // 5. Set barcode Resolution
        barcodeQRCode.setForeColor(AndroidColor.black); // 7. foreground color
        barcodeQRCode.setBackColor(AndroidColor.white); // 8. background color
        // Tilde processing stays off for QR. Only EAN-128 and the PDF417 test turn it on.
        barcodeQRCode.setProcessTilde(false); // 9. process tilda sign or not
        barcodeQRCode.setDataMode(0); // 10. data Mode
        barcodeQRCode.setVersion(1);
        // ECL_L is the lowest of the four QR error correction levels, which leaves the most
        // capacity for data.
        barcodeQRCode.setEcl(QRCode.ECL_L);
        barcodeQRCode.setFnc1Mode(0);
        barcodeQRCode.setUom(0); // 6. unit of the measure
          barcodeQRCode.drawBarcode(canvas, new RectF(0, 0, 0, 0));
          // The model's height plays no part for QR, since setY is never called, so the reported
          // height comes entirely from the library's own layout.
          widthBarcodeGenerated = barcodeQRCode.getBarcodeInfo().getWidth();
          heightBarcodeGenerated = barcodeQRCode.getBarcodeInfo().getHeight();
    }


    /**
     * Draws a QR code with ZXing instead of the barcode library. ZXing encodes the model text with
     * a UTF-8 character set hint, the resulting BitMatrix is turned pixel by pixel into an ARGB
     * bitmap, and that bitmap is drawn at the canvas origin. The generated width and height fields
     * are not updated here.
     */
    public void makeQRCodeUnicode(Canvas canvas) throws Exception{
        Map<EncodeHintType, Object> hintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // This hint tells ZXing to encode the String as UTF-8 itself, so this method does not
        // apply the byte-per-char conversion used in makeCodeQR.
        hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // MARGIN 0 asks ZXing for no quiet zone around the symbol.
        hintMap.put(EncodeHintType.MARGIN, 0);

        // The cast happens before the multiplication, so a fractional module width is cut first:
        // 2.5 becomes 2 and the requested side is 80 pixels, while 0.8 becomes 0 and the requested
        // side is 0.
        int width = ((int) barcodeModel.getBarcodeWidth())*40;

        // Only IllegalArgumentException is caught, and silently, so in that case nothing is drawn.
        // A WriterException from encode is not caught and leaves through the throws clause.
        try {
            // Width and height are the same, so the request is square. ZXing can return a matrix
            // larger than requested when the symbol needs more modules, which is why the loops use
            // the matrix's own size.
            BitMatrix bitMatrix = new MultiFormatWriter().encode
                    (barcodeModel.getBarcodeData(), BarcodeFormat.QR_CODE, width, width, hintMap);
            int bitMatrixWidth = bitMatrix.getWidth();
            int bitMatrixHeight = bitMatrix.getHeight();
            // Holds one int per pixel in row-major order, matching the stride passed to setPixels
            // below.
            int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

            for (int y = 0; y < bitMatrixHeight; y++) {
                // offset is the index of the first pixel of row y; for example, in a matrix 5
                // pixels wide, row 2 starts at index 10.
                int offset = y * bitMatrixWidth;
                for (int x = 0; x < bitMatrixWidth; x++) {
                    // In ARGB, 0xFF000000 is opaque black and 0xFFFFFFFF is opaque white, so set
                    // modules come out dark on a fully opaque white field.
                    pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }

            }

            // ARGB_8888 takes the int colors exactly as given, so the values above map straight to
            // pixels.
            Bitmap qrCodeBitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the matrix width, so each row of pixels starts right where the
            // previous one ended.
            qrCodeBitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
            // Drawn at the top-left corner with a null Paint and no scaling of its own.
            canvas.drawBitmap(qrCodeBitmap, 0, 0, null);

        } catch (IllegalArgumentException e) {


        }

    }

    /**
     * Draws a square Data Matrix with ZXing. The model text is encoded with UTF-8 and shape hints,
     * each module of the resulting BitMatrix is enlarged to a square of whole pixels, and the
     * result is painted into a fixed 300 by 300 bitmap at the canvas origin. Like the ZXing QR
     * method, it leaves the generated size fields alone.
     */
    public void makeDataMatrixUnicode(Canvas canvas) throws Exception{
        Map<EncodeHintType, Object> hintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // quiet zone
        hintMap.put(EncodeHintType.MARGIN, 4);

        // Force Data Matrix to be square
        hintMap.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);

        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        // ZXing's Data Matrix writer applies the CHARACTER_SET hint only with this one
        hintMap.put(EncodeHintType.DATA_MATRIX_COMPACT, true);
        // Only IllegalArgumentException is swallowed, and then the canvas is left untouched. A
        // WriterException propagates to the caller through the throws clause.
        try {
            // The text goes to the writer as it is. The writer encodes it once, naming the character
            // set in the symbol where it is not the default, so that it decodes to the same text.
            String encoded_QR_data = barcodeModel.getBarcodeData();

            // The 14 by 14 size is only a request. The real module grid is read back from the
            // matrix below, and that grid drives the scaling.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(encoded_QR_data, BarcodeFormat.DATA_MATRIX, 14, 14, hintMap);

            int bitMatrixWidth = bitMatrix.getWidth();
            int bitMatrixHeight = bitMatrix.getHeight();

            // Scale each module up so the symbol fills a 300x300 bitmap
            int boxSize = 300;
            // start with the minimum size that the available area can accomodate
            int normalisedSize = Math.min(boxSize / bitMatrixWidth, boxSize / bitMatrixHeight);
            // The scale is found by integer division, which picks the largest whole scale that
            // fits both sides. A 22 by 22 matrix gives 300 / 22 = 13, so the symbol covers 286 by
            // 286 pixels, and the last 14 rows and columns keep the array's initial 0, which is
            // fully transparent. A matrix wider than 300 gives a scale of 0 and a bitmap that is
            // entirely transparent.
            int[] pixels = new int[boxSize * boxSize];

            for (int y = 0; y < bitMatrixHeight; y++) {
                // Each matrix row y covers normalisedSize bitmap rows, so its first pixel is at y
                // * 300 * normalisedSize; with a scale of 13, matrix row 2 starts at index 7800.
                int offset = y * boxSize * normalisedSize; // travel vertically in the bitmatrix

                // Writes the same module row normalisedSize times, one bitmap row per pass, which
                // stretches each module vertically.
                for (int z = 0; z < normalisedSize; z++) { // generate line n (n = normalisedSize)
                    for (int x = 0; x < bitMatrixWidth; x++) {
                        // The color for module (x, y) is chosen once and then copied across the
                        // whole square.
                        int blackWhitePixel = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;

                        // create a horizontal row of size n (n = normalisedSize)
                        for (int i = 0; i < normalisedSize; i++) {
                            // x * normalisedSize is the module's left edge; with a scale of 13,
                            // module 3 fills columns 39 to 51 of the current row. Because width
                            // times scale is at most 300, this index never spills into the next
                            // bitmap row.
                            pixels[offset + (x * normalisedSize) + i] = blackWhitePixel;
                        }
                    }
                    // Moves offset down one bitmap row (300 ints) for the next copy of the same
                    // module row.
                    offset += boxSize;
                }
            }

            // The bitmap is always 300 by 300 whatever the matrix size, so pixels left at 0 let
            // the canvas beneath show through.
            Bitmap dataMatrixBitmap = Bitmap.createBitmap(boxSize, boxSize, Bitmap.Config.ARGB_8888);
            // The stride is boxSize, not the matrix width, matching how the offsets were advanced
            // above.
            dataMatrixBitmap.setPixels(pixels, 0, boxSize, 0, 0, boxSize, boxSize);
            // Drawn at the origin with no scaling of its own.
            canvas.drawBitmap(dataMatrixBitmap, 0, 0, null);

        } catch (IllegalArgumentException e) {

        }


    }

    /**
     * Draws a Leitcode symbol from a fixed digit string and fixed layout values that ignore the
     * model, then stores its size in the same way as the model-driven builders.
     */
    public void testLEITCODE(Canvas canvas) throws Exception {

        Leitcode barcode = new Leitcode();
        barcode.setData("0123456789012");
        barcode.setN(3);
        barcode.setUom(0);
        barcode.setX(1);
        barcode.setY(75);
        barcode.setLeftMargin(10);
        barcode.setRightMargin(10);
        barcode.setTopMargin(10);
        barcode.setBottomMargin(10);
        barcode.setResolution(72);
        barcode.setShowText(true);
        barcode.setTextFont(new AndroidFont("Arial", 0, 12));
        barcode.setTextMargin(6);
        barcode.setTextColor(AndroidColor.black);
        barcode.setForeColor(AndroidColor.black);
        barcode.setBackColor(AndroidColor.white);
        // The bounds start at 30, 30, unlike the all-zero rectangle that the model-driven builders
        // pass.
        RectF bounds = new RectF(30, 30, 0, 0);
        barcode.drawBarcode(canvas, bounds);
        widthBarcodeGenerated = barcode.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode.getBarcodeInfo().getHeight();
    }

    /**
     * Draws MSI from fixed data with setChecksumType(0) and setAddCheckSum(true), using the same
     * hard-coded layout values as the Leitcode test.
     */
    public void testMSI(Canvas canvas) throws Exception {
        MSI barcode = new MSI();
        barcode.setData("112233445566");
        barcode.setChecksumType(0);
        barcode.setAddCheckSum(true);
        barcode.setUom(0);
        barcode.setX(1);
        barcode.setY(75);
        barcode.setLeftMargin(10);
        barcode.setRightMargin(10);
        barcode.setTopMargin(10);
        barcode.setBottomMargin(10);
        barcode.setResolution(72);
        barcode.setShowText(true);
        barcode.setTextFont(new AndroidFont("Arial", 0, 12));
        barcode.setTextMargin(6);
        barcode.setTextColor(AndroidColor.black);
        barcode.setForeColor(AndroidColor.black);
        barcode.setBackColor(AndroidColor.white);
        RectF bounds = new RectF(30, 30, 0, 0);
        barcode.drawBarcode(canvas, bounds);
        widthBarcodeGenerated = barcode.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode.getBarcodeInfo().getHeight();
    }

    /**
     * Draws Onecode from a fixed twenty-digit string with the shared hard-coded layout and no
     * options specific to the symbology.
     */
    public void testONECODE(Canvas canvas) throws Exception {
        Onecode barcode = new Onecode();
        barcode.setData("01234567890123456789");
        barcode.setUom(0);
        barcode.setX(1);
        barcode.setY(75);
        barcode.setLeftMargin(10);
        barcode.setRightMargin(10);
        barcode.setTopMargin(10);
        barcode.setBottomMargin(10);
        barcode.setResolution(72);
        barcode.setShowText(true);
        barcode.setTextFont(new AndroidFont("Arial", 0, 12));
        barcode.setTextMargin(6);
        barcode.setTextColor(AndroidColor.black);
        barcode.setForeColor(AndroidColor.black);
        barcode.setBackColor(AndroidColor.white);
        RectF bounds = new RectF(30, 30, 0, 0);
        barcode.drawBarcode(canvas, bounds);
        widthBarcodeGenerated = barcode.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode.getBarcodeInfo().getHeight();
    }

    /**
     * Draws Planet from fixed eleven-digit data with setShortTallRatio(0.4f), the same ratio the
     * Postnet test uses.
     */
    public void testPLANET(Canvas canvas) throws Exception {
        Planet barcode = new Planet();
        barcode.setData("01234567890");
        barcode.setShortTallRatio(0.4f);
        barcode.setUom(0);
        barcode.setX(1);
        barcode.setY(75);
        barcode.setLeftMargin(10);
        barcode.setRightMargin(10);
        barcode.setTopMargin(10);
        barcode.setBottomMargin(10);
        barcode.setResolution(72);
        barcode.setShowText(true);
        barcode.setTextFont(new AndroidFont("Arial", 0, 12));
        barcode.setTextMargin(6);
        barcode.setTextColor(AndroidColor.black);
        barcode.setForeColor(AndroidColor.black);
        barcode.setBackColor(AndroidColor.white);
        RectF bounds = new RectF(30, 30, 0, 0);
        barcode.drawBarcode(canvas, bounds);
        widthBarcodeGenerated = barcode.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode.getBarcodeInfo().getHeight();
    }

    /**
     * Draws Postnet from fixed five-digit data, with the same short/tall ratio and layout values
     * as the Planet test.
     */
    public void testPOSTNET(Canvas canvas) throws Exception {
        Postnet barcode = new Postnet();
        barcode.setData("01234");
        barcode.setShortTallRatio(0.4f);
        barcode.setUom(0);
        barcode.setX(1);
        barcode.setY(75);
        barcode.setLeftMargin(10);
        barcode.setRightMargin(10);
        barcode.setTopMargin(10);
        barcode.setBottomMargin(10);
        barcode.setResolution(72);
        barcode.setShowText(true);
        barcode.setTextFont(new AndroidFont("Arial", 0, 12));
        barcode.setTextMargin(6);
        barcode.setTextColor(AndroidColor.black);
        barcode.setForeColor(AndroidColor.black);
        barcode.setBackColor(AndroidColor.white);
        RectF bounds = new RectF(30, 30, 0, 0);
        barcode.drawBarcode(canvas, bounds);
        widthBarcodeGenerated = barcode.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode.getBarcodeInfo().getHeight();
    }

    /**
     * Draws RM4SCC from fixed three-digit data using only the shared hard-coded layout values,
     * then stores the reported size.
     */
    public void testRM4SCC(Canvas canvas) throws Exception {
        RM4SCC barcode = new RM4SCC();
        barcode.setData("123");
        barcode.setUom(0);
        barcode.setX(1);
        barcode.setY(75);
        barcode.setLeftMargin(10);
        barcode.setRightMargin(10);
        barcode.setTopMargin(10);
        barcode.setBottomMargin(10);
        barcode.setResolution(72);
        barcode.setShowText(true);
        barcode.setTextFont(new AndroidFont("Arial", 0, 12));
        barcode.setTextMargin(6);
        barcode.setTextColor(AndroidColor.black);
        barcode.setForeColor(AndroidColor.black);
        barcode.setBackColor(AndroidColor.white);
        RectF bounds = new RectF(30, 30, 0, 0);
        barcode.drawBarcode(canvas, bounds);
        widthBarcodeGenerated = barcode.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode.getBarcodeInfo().getHeight();
    }

    /**
     * Draws Data Matrix through the barcode library in the same way as makeCodeQR. The text is
     * turned into one char per UTF-8 byte, the modes and tilde processing are fixed in code, and
     * only X, the margins and the resolution come from the model. No text or font settings are
     * made.
     */
    public void makeDataMatrix(Canvas canvas) throws Exception {
        DataMatrix barcode = new DataMatrix();
        // Uses the same byte-per-char conversion as makeCodeQR: an all-ASCII string is unchanged,
        // while each non-ASCII character becomes two to four chars.
        byte[] bytes = barcodeModel.getBarcodeData().getBytes(Charset.forName("UTF-8"));
        String encoded_QR_data = new String(bytes, Charset.forName("ISO-8859-1"));
        barcode.setData(encoded_QR_data);
        barcode.setDataMode(0);
        barcode.setFormatMode(0);
        barcode.setProcessTilde(false);
        barcode.setFnc1Mode(0);
        barcode.setUom(0);
        barcode.setX(barcodeModel.getBarcodeWidth());
        barcode.setLeftMargin(barcodeModel.getBarcodeMarginLeft());
        barcode.setRightMargin(barcodeModel.getBarcodeMarginRight());
        barcode.setTopMargin(barcodeModel.getBarcodeMarginTop());
        barcode.setBottomMargin(barcodeModel.getBarcodeMarginBottom());
        barcode.setResolution(barcodeModel.getBarcodeResolution());
        barcode.setForeColor(AndroidColor.black);
        barcode.setBackColor(AndroidColor.white);
        // All-zero bounds, the same as every other model-driven builder.
        RectF bounds = new RectF(0, 0, 0, 0);
        barcode.drawBarcode(canvas, bounds);

        // Read after the draw, so a failure in drawBarcode leaves the previous size in the fields.
        // The model's height plays no part, because setY is never called here.
        widthBarcodeGenerated = barcode.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode.getBarcodeInfo().getHeight();
    }

    /**
     * Draws PDF417 from fixed data with fixed settings: 30 rows by 5 columns, setEcl(2), tilde
     * processing on, setTruncated(false) and setXtoYRatio(0.3f), with bounds starting at 30, 30.
     * Like the QR and Data Matrix builders, it makes no text settings.
     */
    public void testPDF417(Canvas canvas) throws Exception {
        PDF417 barcode = new PDF417();
        barcode.setData("112233445566");
        barcode.setEcl(2);
        barcode.setRowCount(30);
        barcode.setColumnCount(5);
        barcode.setDataMode(0);
        barcode.setTruncated(false);
        barcode.setProcessTilde(true);
        barcode.setUom(0);
        barcode.setX(1);
        barcode.setXtoYRatio(0.3f);
        barcode.setLeftMargin(10);
        barcode.setRightMargin(10);
        barcode.setTopMargin(10);
        barcode.setBottomMargin(10);
        barcode.setResolution(72);
        barcode.setForeColor(AndroidColor.black);
        barcode.setBackColor(AndroidColor.white);
        RectF bounds = new RectF(30, 30, 0, 0);
        barcode.drawBarcode(canvas, bounds);
        widthBarcodeGenerated = barcode.getBarcodeInfo().getWidth();
        heightBarcodeGenerated = barcode.getBarcodeInfo().getHeight();
    }

}
