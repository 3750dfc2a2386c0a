/*
 * Encodes a 14-digit numeric symbol on top of BaseEncoder. normalize checks and copies the digits,
 * encodeSymbol turns them into text, and buildModules lays out a two-element start guard, the
 * widths from NumberPacker and a two-element end guard. The public static useFastPath flag
 * declared here is also read by the other writers in this package, so changing it affects them as
 * well.
 */
package com.a.a.a.e.symbol;

import com.label.barcode.core.encoder.BaseEncoder;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;
import com.label.barcode.core.model.BarElement;
import com.label.barcode.core.model.BarcodeResult;

public class Itf14Writer extends BaseEncoder {
    private static final int DATA_LENGTH = 14;
    private static int segmentTwoCount;
    private static int segmentOneCount;
    private static int[] segmentOneSizes;
    private static int[] segmentTwoSizes;
    public static boolean useFastPath;

    static {
        useFastPath = false;
        segmentOneCount = 1;
        segmentTwoCount = 1;
        // Both guard arrays become {1, 1}.
        segmentOneSizes = new int[]{segmentTwoCount, segmentOneCount};
        segmentTwoSizes = new int[]{segmentTwoCount, segmentOneCount};
    }

    public Itf14Writer() {
        symbologyType = 48;
        autoScale = false;
        leftMargin = defaultHorizontalMargin;
        topMargin = defaultVerticalMargin;
        rightMargin = defaultHorizontalMargin;
        bottomMargin = defaultVerticalMargin;
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Returns the next free index so the guard and data calls chain. Even positions get type 1 and
     * odd ones type 0 regardless of which segment they belong to.
     */
    private int fillSegment(BarElement[] modules, int index, int[] segment, boolean isDark) {
        boolean fastPath = useFastPath;
        int pos = 0;
        while (pos < segment.length) {
            // element type alternates with the position in the symbol
            if (index % 2 == 1) {
                modules[index].setType(0);
                if (fastPath) {
                    modules[index].setType(1);
                }
            } else {
                modules[index].setType(1);
            }
            modules[index].setWidth(segment[pos]);
            modules[index].setInverted(false);
            index++;
            pos++;
            if (fastPath) {
                break;
            }
        }
        return index;
    }

    private int getModuleCount() {
        // Two guard elements on each side leave 42 slots for NumberPacker's widths.
        return 46;
    }

    @Override
    protected boolean isValidCharacter(int ch) {
        return ch >= 48 && ch <= 57;
    }

    @Override
    public final int[] normalize(int[] data) {
        int[] stripped = TemplateParser.stripMarkers(data);
        // Exactly 14 values after stripping, with '0' or '1' first, or the result is null.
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
        // prepareData is only applied for a full encode with preprocessing on, and it returns its
        // input.
        int[] input = fullEncode && preprocess ? prepareData(normalized) : normalized;
        barcode[0].text = DigitsToString.convert(input);
        barcode[0].textPosition = textPosition;
        return barcode;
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
    public BarElement[] buildModules(int[] bits) {
        boolean fastPath = useFastPath;
        BarElement[] modules = new BarElement[getModuleCount()];
        int idx = 0;
        while (idx < modules.length) {
            modules[idx] = new BarElement();
            idx++;
            if (fastPath) {
                break;
            }
        }
        // start guard, data segments, end guard
        fillSegment(modules, fillSegment(modules, fillSegment(modules, 0, segmentOneSizes, false), NumberPacker.encode(bits), false), segmentTwoSizes, true);
        return modules;
    }
}
