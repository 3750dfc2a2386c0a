/*
 * Encodes a 13-digit numeric symbol on top of BaseEncoder. normalize checks and copies the digits,
 * encodeSymbol turns them into the human-readable text, and buildModules lays out bar elements.
 * That layout is a two-element start guard, the data widths from SegmentPacker and a two-element
 * end guard. The fastPath field is handed to SegmentPacker along with the bits.
 */
package com.a.a.a.e.symbol;

import com.label.barcode.core.encoder.BaseEncoder;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;
import com.label.barcode.core.model.BarElement;
import com.label.barcode.core.model.BarcodeResult;

public class Ean13Writer extends BaseEncoder {
    private static final int DATA_LENGTH = 13;
    private static int segmentOneCount;
    private static int segmentTwoCount;
    private static int[] segmentOneSizes;
    private static int[] segmentTwoSizes;
    private boolean fastPath;

    static {
        // Both guard arrays become {1, 1}: two elements of width 1.
        segmentOneCount = 1;
        segmentTwoCount = 1;
        segmentOneSizes = new int[]{segmentTwoCount, segmentOneCount};
        segmentTwoSizes = new int[]{segmentTwoCount, segmentOneCount};
    }

    public Ean13Writer() {
        symbologyType = 51;
        autoScale = false;
        leftMargin = defaultHorizontalMargin;
        topMargin = defaultVerticalMargin;
        rightMargin = defaultHorizontalMargin;
        bottomMargin = defaultVerticalMargin;
        offsetX = 0;
        offsetY = 0;
        fastPath = false;
    }

    /**
     * Writes one element per segment entry from index on and returns the next free index, so calls
     * chain. Even indices get type 1 and odd ones type 0, so type follows the absolute position,
     * not the segment, and widths come from the segment values.
     */
    private int fillSegment(BarElement[] modules, int index, int[] segment, boolean isDark) {
        boolean exitEarly = Itf14Writer.useFastPath;
        int pos = 0;
        while (pos < segment.length) {
            // element type alternates with the position in the symbol
            if (index % 2 == 1) {
                modules[index].setType(0);
                if (exitEarly) {
                    modules[index].setType(1);
                }
            } else {
                modules[index].setType(1);
            }
            modules[index].setWidth(segment[pos]);
            modules[index].setInverted(false);
            index++;
            pos++;
            if (exitEarly) {
                break;
            }
        }
        return index;
    }

    private int getModuleCount() {
        // Two guard elements on each side leave 42 slots, so SegmentPacker must return at most 42
        // widths for the end guard to fit.
        return 46;
    }

    @Override
    protected boolean isValidCharacter(int ch) {
        // Only ASCII '0' to '9' are accepted.
        return ch >= 48 && ch <= 57;
    }

    @Override
    public final int[] normalize(int[] data) {
        int[] stripped = TemplateParser.stripMarkers(data);
        // Accepted only when exactly 13 values remain after stripping and the first is '0' or '1';
        // any other input gives null.
        if (stripped.length == DATA_LENGTH && (stripped[0] == 48 || stripped[0] == 49)) {
            int[] normalized = new int[DATA_LENGTH];
            System.arraycopy(stripped, 0, normalized, 0, DATA_LENGTH);
            return normalized;
        }
        return null;
    }

    @Override
    public BarcodeResult[] encodeSymbol(int[] normalized, boolean fullEncode) {
        BarcodeResult[] barcode = new BarcodeResult[]{new BarcodeResult()};
        // prepareData runs only for a full encode with preprocessing on, and here it returns its
        // input unchanged.
        int[] input = fullEncode && preprocess ? prepareData(normalized) : normalized;
        barcode[0].text = DigitsToString.convert(input);
        barcode[0].textPosition = textPosition;
        return barcode;
    }

    public void setFastPath(boolean enabled) {
        this.fastPath = enabled;
    }

    @Override
    public int[] prepareData(int[] data) {
        return data;
    }

    @Override
    public int[] getMatrixBits(TemplateParser data) {
        return data.getTokens(true);
    }

    @Override
    public final BarElement[] buildModules(int[] bits) {
        boolean exitEarly = Itf14Writer.useFastPath;
        BarElement[] modules = new BarElement[getModuleCount()];
        int idx = 0;
        while (idx < modules.length) {
            modules[idx] = new BarElement();
            idx++;
            if (exitEarly) {
                break;
            }
        }
        // start guard, data segments, end guard
        fillSegment(modules, fillSegment(modules, fillSegment(modules, 0, segmentOneSizes, false), SegmentPacker.encode(bits, this.fastPath), false), segmentTwoSizes, true);
        return modules;
    }

    public boolean isFastPath() {
        return this.fastPath;
    }
}
