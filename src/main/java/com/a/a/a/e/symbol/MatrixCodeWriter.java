/*
 * Lays out a stacked two-dimensional symbol as rows of BarElement. buildMatrix encodes the input
 * with ModuleEncoder and splits the widths across symbol rows. It writes those rows and the three
 * separator rows between neighbours into an int grid of cell values, then turns each grid row into
 * elements with fillSegment. rowCount, changed through setRowCount, decides how many widths fill a
 * symbol row and how many columns the grid has. buildModules returns null, so output comes only
 * from buildMatrix.
 */
package com.a.a.a.e.symbol;

import com.label.barcode.core.encoder.BaseEncoder;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;
import com.label.barcode.core.model.BarElement;
import com.label.barcode.core.model.BarcodeResult;

public class MatrixCodeWriter extends BaseEncoder {
    private static int rowOffset;
    private static int rowHeight;
    private static int colWidth;
    private static int darkHigh;
    private static int darkLow;
    private static int lightFill;
    /**
     * Not assigned in the static block, so it holds 0; with lightFill 1 and textFill 2 these are
     * the three cell values of the grid.
     */
    private static int darkFill;
    private static int textFill;
    private static int[] segmentOneSizes;
    private static int[] segmentTwoSizes;
    private int rowCount;

    static {
        rowOffset = 17;
        rowHeight = 15;
        // Columns added per two units of rowCount: cols = 4 + (rowCount / 2) * 49, e.g. 53 for
        // rowCount 2.
        colWidth = 49;
        darkHigh = 1;
        darkLow = 1;
        lightFill = 1;
        textFill = 2;
        segmentOneSizes = new int[]{darkHigh, darkLow};
        segmentTwoSizes = new int[]{darkHigh, darkLow};
    }

    public MatrixCodeWriter() {
        symbologyType = 53;
        autoScale = false;
        leftMargin = defaultHorizontalMargin;
        topMargin = defaultVerticalMargin;
        rightMargin = defaultHorizontalMargin;
        bottomMargin = defaultVerticalMargin;
        offsetX = 0;
        offsetY = 0;
        rowCount = 2;
    }

    /**
     * For rowCount 2: 2 + 16 + 5 + 2 = 25, of which buildMatrix uses capacity - 4 = 21 widths per
     * symbol row.
     */
    private int computeCapacity(int rowCount) {
        return 2 + (rowCount * 8) + ((rowCount / 2) * 5) + 2;
    }

    /**
     * Turns a grid row into width-1 elements: value 1 becomes type 0 and values 0 and 2 become
     * type 1. spaceOnly is passed for separator rows to also give them height 1.
     */
    private int fillSegment(BarElement[] modules, int index, int[] segment, boolean spaceOnly) {
        boolean fastPath = Itf14Writer.useFastPath;
        int pos = 0;
        while (pos < segment.length) {
            if (segment[pos] == 1) {
                modules[index].setType(0);
                if (fastPath) {
                    modules[index].setType(1);
                }
            } else {
                modules[index].setType(1);
            }
            modules[index].setWidth(1.0f);
            if (spaceOnly) {
                modules[index].setHeight(1.0f);
            }
            modules[index].setInverted(false);
            index++;
            pos++;
            if (fastPath) {
                break;
            }
        }
        return index;
    }

    @Override
    protected boolean isValidCharacter(int ch) {
        // Accepts 0 to 127, the 7-bit ASCII range.
        return ch >= 0 && ch <= 127;
    }

    @Override
    public final int[] normalize(int[] data) {
        // No length or content check; whatever remains after stripping is returned.
        return TemplateParser.stripMarkers(data);
    }

    @Override
    public BarcodeResult[] encodeSymbol(int[] normalized, boolean fullEncode) {
        BarcodeResult[] barcode = new BarcodeResult[]{new BarcodeResult()};
        int[] input = fullEncode && preprocess ? prepareData(normalized) : normalized;
        barcode[0].text = DigitsToString.convert(input);
        barcode[0].textPosition = textPosition;
        return barcode;
    }

    // accepts only even values from 2 to 20
    public void setRowCount(int count) {
        // Values outside the accepted set are ignored silently and the previous count stays.
        if (count >= 2) {
            if (count > 20 || count % 2 != 0) {
                return;
            }
            rowCount = count;
        }
    }

    @Override
    public int[] prepareData(int[] data) {
        return data;
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public int[] getMatrixBits(TemplateParser data) {
        // The tokens are decoded here, and buildMatrix later runs ModuleEncoder.encode on the
        // values it receives.
        return ModuleEncoder.decode(data.getTokens(true));
    }

    @Override
    public BarElement[] buildModules(int[] bits) {
        return null;
    }

    @Override
    public BarElement[][] buildMatrix(int[] bits) {
        boolean fastPath = Itf14Writer.useFastPath;
        // Null or empty input gives null rather than an empty grid.
        if (bits == null || bits.length == 0) {
            return null;
        }
        // Symbol rows, rounded up. With rowCount 2, 4 values give 5 / 2 = 2 remainder 1, so 3 rows
        // and the last is marked truncated; 5 values give exactly 3 with no truncation.
        int loop = (bits.length + 1) / rowCount;
        boolean isTruncated = (bits.length + 1) % rowCount != 0;
        if (isTruncated) {
            loop++;
        }
        int cols = 4 + ((rowCount / 2) * colWidth);
        int capacity = computeCapacity(rowCount);
        // each symbol row is followed by three separator rows
        BarElement[][] modules = new BarElement[(loop * 4) - 3][cols];
        // loop symbol rows plus three separator rows between each pair give loop * 4 - 3 rows; for
        // 3 symbol rows that is 9, with symbol rows at 0, 4 and 8.
        int[][] bitgraph = new int[(loop * 4) - 3][cols];
        int row = 0;
        while (row < modules.length) {
            modules[row] = new BarElement[cols];
            int col = 0;
            while (col < modules[row].length) {
                modules[row][col] = new BarElement();
                col++;
                if (fastPath) {
                    break;
                }
            }
            bitgraph[row] = new int[cols];
            row++;
            if (fastPath) {
                break;
            }
        }
        int[] valueBits = ModuleEncoder.encode(bits);
        int loopIdx = 0;
        while (loopIdx < loop) {
            // Odd symbol rows are written mirrored only when rowCount is a multiple of 4, and a
            // truncated last row never is.
            boolean inverted = rowCount % 4 == 0 && loopIdx % 2 != 0;
            int lastLoop = loop - 1;
            boolean isLastLoop = loopIdx == lastLoop && isTruncated;
            if (isLastLoop) {
                inverted = false;
            }
            int baseRow = loopIdx * 4;
            int parity = loopIdx % 2;
            // Start marker: dark, light on even symbol rows and light, dark on odd ones. A
            // truncated last row instead starts dark, dark, light, and its data begins at column
            // 3.
            bitgraph[baseRow][0] = parity == 0 ? darkFill : lightFill;
            bitgraph[baseRow][1] = parity == 0 ? lightFill : darkFill;
            int bitIdx;
            if (isLastLoop) {
                bitgraph[baseRow][0] = darkFill;
                bitgraph[baseRow][1] = darkFill;
                bitgraph[baseRow][2] = lightFill;
                bitIdx = 3;
            } else {
                bitIdx = 2;
            }
            int segment = 0;
            do {
                // Each symbol row takes capacity - 4 widths; with rowCount 2 that is 21, so row 1
                // reads valueBits[21] to [41]. Indices past the end are skipped and leave those
                // columns at 0.
                int perLoop = capacity - 4;
                if (segment >= perLoop) {
                    break;
                }
                int valueIdx = perLoop * loopIdx + segment;
                if (valueIdx < valueBits.length) {
                    int width = 0;
                    // A width of n fills n columns with segment % 2, so even segments are dark (0)
                    // and odd ones light (1).
                    while (width < valueBits[valueIdx]) {
                        // nextIdx is taken before mirroring, so the logical position keeps
                        // counting from the left while the write lands in the mirrored column.
                        int nextIdx = bitIdx + 1;
                        if (inverted) {
                            // reversed rows are written from the right edge
                            bitIdx = cols - 1 - bitIdx;
                        }
                        bitgraph[baseRow][bitIdx] = segment % 2;
                        if (loopIdx != lastLoop) {
                            // The separator rows just below and above get the opposite colour of
                            // this cell, where such a neighbouring symbol row exists.
                            bitgraph[baseRow + 1][bitIdx] = bitgraph[baseRow][bitIdx] == darkFill ? lightFill : darkFill;
                        }
                        if (loopIdx != 0) {
                            bitgraph[baseRow - 1][bitIdx] = bitgraph[baseRow][bitIdx] == darkFill ? lightFill : darkFill;
                        }
                        int charPos = valueIdx % 42;
                        // At positions 8, 10 and 32 of each block of 42 values, the separator
                        // cells instead take the opposite of their neighbour in the same separator
                        // row. That neighbour is to the left, or to the right on mirrored rows.
                        if (charPos == 8 || charPos == 10 || charPos == 32) {
                            int neighbor = inverted ? bitIdx + 1 : bitIdx - 1;
                            if (loopIdx != lastLoop) {
                                bitgraph[baseRow + 1][bitIdx] = bitgraph[baseRow + 1][neighbor] == darkFill ? lightFill : darkFill;
                            }
                            if (loopIdx != 0) {
                                bitgraph[baseRow - 1][bitIdx] = bitgraph[baseRow - 1][neighbor] == darkFill ? lightFill : darkFill;
                            }
                        }
                        width++;
                        bitIdx = nextIdx;
                        if (fastPath) {
                            break;
                        }
                    }
                }
                segment++;
            } while (!fastPath);
            // An end marker follows the data: dark, light on even rows and light, dark on odd
            // rows. On the last symbol row every column after it is set to textFill.
            int endIdx = bitIdx + 1;
            bitgraph[baseRow][bitIdx] = parity == 0 ? darkFill : lightFill;
            bitgraph[baseRow][endIdx] = parity == 0 ? lightFill : darkFill;
            if (loopIdx == lastLoop) {
                endIdx++;
                do {
                    if (endIdx >= cols) {
                        break;
                    }
                    bitgraph[baseRow][endIdx] = textFill;
                    endIdx++;
                } while (!fastPath);
            }
            // A symbol row is complete at this point. Separator rows are converted only after the
            // loop below, because both neighbouring symbol rows and that loop still write into
            // them.
            fillSegment(modules[baseRow], 0, bitgraph[baseRow], false);
            loopIdx++;
            if (fastPath) {
                break;
            }
        }
        int pair = 0;
        while (pair < loop - 1) {
            int col = 0;
            while (col < cols) {
                separator:
                {
                    // The four columns at each edge are dark in all three separator rows.
                    if (col < 4 || col >= cols - 4) {
                        bitgraph[(pair * 4) + 1][col] = darkFill;
                        bitgraph[(pair * 4) + 2][col] = darkFill;
                        bitgraph[(pair * 4) + 3][col] = darkFill;
                        if (!fastPath) {
                            break separator;
                        }
                    }
                    // The middle separator row alternates dark on even columns and light on odd
                    // ones.
                    bitgraph[(pair * 4) + 2][col] = col % 2 == 0 ? darkFill : lightFill;
                    // Only the last symbol row holds textFill, so only the last separator group is
                    // affected. There, each text column and the three columns to its left are made
                    // dark in the lower separator row.
                    if (bitgraph[(pair * 4) + 4][col] == textFill) {
                        int back = 0;
                        do {
                            if (back >= 4) {
                                break;
                            }
                            bitgraph[(pair * 4) + 3][col - back] = darkFill;
                            back++;
                        } while (!fastPath);
                    }
                }
                col++;
                if (fastPath) {
                    break;
                }
            }
            // Separator rows are converted with spaceOnly set, which gives their elements height
            // 1.
            fillSegment(modules[(pair * 4) + 1], 0, bitgraph[(pair * 4) + 1], true);
            fillSegment(modules[(pair * 4) + 2], 0, bitgraph[(pair * 4) + 2], true);
            fillSegment(modules[(pair * 4) + 3], 0, bitgraph[(pair * 4) + 3], true);
            pair++;
            if (fastPath) {
                break;
            }
        }
        return modules;
    }
}
