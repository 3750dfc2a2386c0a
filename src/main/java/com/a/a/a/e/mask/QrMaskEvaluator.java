/*
 * Chooses a QR mask pattern by building the masked symbol for each of the eight patterns and
 * scoring it with four penalty rules. Each pass runs in a fixed order. The layout from
 * QrMatrixBuilder becomes a base matrix of fixed and data bits. A mask grid is then computed for
 * the current pattern, data bits under the mask are inverted, and the result is scored. The stages
 * pass results to each other only through the instance fields, so each one reads what the stage
 * before it left there. setSize and setBits have to be called first, because every stage reads
 * size and the data cells read bits.
 */
package com.a.a.a.e.mask;

class QrMaskEvaluator {
    /**
     * Rule one adds 3 plus the excess over five for each long run. Rule two adds 3 per uniform 2x2
     * block, rule three adds 40 per 1:1:3:1:1 sequence with four light cells beside it, and rule
     * four adds 10 per 5-point step away from half dark.
     */
    private static final int RULE_ONE_WEIGHT = 3;
    private static final int RULE_TWO_WEIGHT = 3;
    private static final int RULE_THREE_WEIGHT = 40;
    private static final int RULE_FOUR_WEIGHT = 10;

    /**
     * -1 until a pattern is set; buildDataMask only knows the formulas for 0 to 7.
     */
    private int maskPattern;
    /**
     * Every stage allocates size-by-size arrays and indexes modules with it, so it has to match
     * the dimension of the layout QrMatrixBuilder returns.
     */
    private int size;
    /**
     * Codeword values addressed by data cells; codeword n, counted from 1, is bits[n - 1].
     */
    private int[] bits;
    /**
     * Layout code per cell: below 2 a fixed module, 10 and up a data-bit reference, 2 to 9 end up
     * as 0 in the base matrix.
     */
    private int[][] modules;
    /**
     * True where the current pattern would invert a cell; applyMask reads it only for data cells.
     */
    private boolean[][] dataMask;
    private int[][] baseMatrix;
    /**
     * Final 0/1 matrix that the penalty rules score; rule four counts 1 as dark.
     */
    private int[][] maskedMatrix;

    public QrMaskEvaluator() {
        maskPattern = -1;
        size = 0;
        bits = null;
        modules = null;
        dataMask = null;
        baseMatrix = null;
        maskedMatrix = null;
    }

    /**
     * Fills a fresh dataMask for maskPattern; with a pattern outside 0 to 7 the non-fixed cells
     * stay false. Example for pattern 4 at row 3, col 4: (3 / 2 + 4 / 3) % 2 = (1 + 1) % 2 = 0, so
     * the cell is masked.
     */
    private void buildDataMask() {
        boolean exitEarly = QrSpec.earlyExit;
        dataMask = new boolean[size][size];
        int row = 0;
        while (row < size) {
            int col = 0;
            while (true) {
                if (col >= size) {
                    break;
                }
                cell:
                {
                    // values below 2 are fixed modules and are never masked
                    if (modules[row][col] < 2) {
                        dataMask[row][col] = false;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    if (maskPattern == 0) {
                        dataMask[row][col] = (row + col) % 2 == 0;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    if (maskPattern == 1) {
                        dataMask[row][col] = row % 2 == 0;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    if (maskPattern == 2) {
                        dataMask[row][col] = col % 3 == 0;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    if (maskPattern == 3) {
                        dataMask[row][col] = (row + col) % 3 == 0;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    if (maskPattern == 4) {
                        dataMask[row][col] = ((row / 2) + (col / 3)) % 2 == 0;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    // Masks only where row * col is a multiple of both 2 and 3; row 2, col 3 gives
                    // 6 % 2 + 6 % 3 = 0, so it is masked.
                    if (maskPattern == 5) {
                        dataMask[row][col] = ((row * col) % 2) + ((row * col) % 3) == 0;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    // Row 1, col 1 gives (1 + 1) % 2 = 0, so it is masked, while row 1, col 2
                    // gives (0 + 2) % 2 = 0 as well.
                    if (maskPattern == 6) {
                        dataMask[row][col] = ((((row * col) % 2) + ((row * col) % 3)) % 2) == 0;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    if (maskPattern == 7) {
                        dataMask[row][col] = (((row + col) % 2) + ((row * col) % 3)) % 2 == 0;
                    }
                }
                col++;
                if (exitEarly) {
                    break;
                }
            }
            row++;
            if (exitEarly) {
                return;
            }
        }
    }

    /**
     * Builds a fresh baseMatrix: fixed cells keep value % 10, data codes resolve to one bit of a
     * codeword, and codes 2 to 9 become 0.
     */
    private void applyFormatBits(int version) {
        boolean exitEarly = QrSpec.earlyExit;
        baseMatrix = new int[size][size];
        int row = 0;
        while (row < size) {
            int col = 0;
            while (col < size) {
                cell:
                {
                    if (modules[row][col] < 2) {
                        baseMatrix[row][col] = modules[row][col] % 10;
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    // values from 10 up address a data bit as codeword * 10 + bit position
                    if (modules[row][col] >= 10) {
                        int[] line = baseMatrix[row];
                        // Example: code 34 reads (bits[2] >> 3) & 1, so bit digits 1 to 9 select
                        // bits 0 to 8 counted from the least significant end.
                        int bit = (this.bits[(modules[row][col] / 10) - 1] >> ((modules[row][col] % 10) - 1)) & 1;
                        line[col] = bit == 1 ? 1 : 0;
                        if (exitEarly) {
                            baseMatrix[row][col] = 0;
                        }
                    } else {
                        baseMatrix[row][col] = 0;
                    }
                }
                col++;
                if (exitEarly) {
                    break;
                }
            }
            row++;
            if (exitEarly) {
                return;
            }
        }
    }

    /**
     * Copies baseMatrix into a newly allocated maskedMatrix and inverts only data cells (code 10
     * and up) whose dataMask entry is true. Codes 2 to 9 are copied unchanged even where the mask
     * formula holds. applyFormatBits and buildDataMask must have run on the same modules first.
     */
    private void applyMask() {
        boolean exitEarly = QrSpec.earlyExit;
        this.maskedMatrix = new int[size][size];
        int row = 0;
        while (row < size) {
            int col = 0;
            while (col < size) {
                cell:
                {
                    if (modules[row][col] < 2) {
                        maskedMatrix[row][col] = baseMatrix[row][col];
                        if (!exitEarly) {
                            break cell;
                        }
                    }
                    if (modules[row][col] >= 10) {
                        if (dataMask[row][col]) {
                            // flip the data bit where the mask is set
                            int[] line = maskedMatrix[row];
                            line[col] = baseMatrix[row][col] == 1 ? 0 : 1;
                            if (!exitEarly) {
                                break cell;
                            }
                        }
                        maskedMatrix[row][col] = baseMatrix[row][col];
                        if (exitEarly) {
                            maskedMatrix[row][col] = baseMatrix[row][col];
                        }
                    } else {
                        maskedMatrix[row][col] = baseMatrix[row][col];
                    }
                }
                col++;
                if (exitEarly) {
                    break;
                }
            }
            row++;
            if (exitEarly) {
                return;
            }
        }
    }

    private long computePenalty() {
        return rule1Penalty() + 0L + rule2Penalty() + rule3Penalty() + rule4Penalty();
    }

    /**
     * Scores every row, then every column: each run of five or more equal cells adds 3 plus its
     * length beyond five, so a run of 7 adds 5, and shorter runs add nothing.
     */
    private long rule1Penalty() {
        boolean exitEarly = QrSpec.earlyExit;
        long penalty = 0;
        int row = 0;
        while (row < size) {
            int lastBit = maskedMatrix[row][0];
            int runLength = 1;
            int col = 1;
            while (col < size) {
                // The run is closed when the colour changes or the last cell is reached; on the
                // last cell a cell of the same colour is added to the run first.
                if (maskedMatrix[row][col] != lastBit || col == size - 1) {
                    if (maskedMatrix[row][col] == lastBit) {
                        runLength++;
                    }
                    penalty += runLength >= 5 ? (runLength - 5) + RULE_ONE_WEIGHT : 0;
                    runLength = 1;
                    lastBit = maskedMatrix[row][col];
                } else {
                    runLength++;
                }
                col++;
                if (exitEarly) {
                    break;
                }
            }
            row++;
            if (exitEarly) {
                break;
            }
        }
        // Same run scan down each column.
        int col2 = 0;
        while (col2 < size) {
            int lastBit2 = maskedMatrix[0][col2];
            int runLength2 = 1;
            int row2 = 1;
            while (row2 < size) {
                if (maskedMatrix[row2][col2] != lastBit2 || row2 == size - 1) {
                    if (maskedMatrix[row2][col2] == lastBit2) {
                        runLength2++;
                    }
                    penalty += runLength2 >= 5 ? (runLength2 - 5) + RULE_ONE_WEIGHT : 0;
                    runLength2 = 1;
                    lastBit2 = maskedMatrix[row2][col2];
                } else {
                    runLength2++;
                }
                row2++;
                if (exitEarly) {
                    break;
                }
            }
            col2++;
            if (exitEarly) {
                return penalty;
            }
        }
        return penalty;
    }

    /**
     * Blocks overlap, so a uniform 3x3 area contains four 2x2 blocks and adds 12.
     */
    private long rule2Penalty() {
        boolean exitEarly = QrSpec.earlyExit;
        long penalty = 0;
        int row = 0;
        while (row < size - 1) {
            int col = 0;
            while (col < size - 1) {
                if (maskedMatrix[row][col] == maskedMatrix[row][col + 1] && maskedMatrix[row][col] == maskedMatrix[row + 1][col] && maskedMatrix[row][col] == maskedMatrix[row + 1][col + 1]) {
                    penalty += RULE_TWO_WEIGHT;
                }
                col++;
                if (exitEarly) {
                    break;
                }
            }
            row++;
            if (exitEarly) {
                return penalty;
            }
        }
        return penalty;
    }

    /**
     * Slides an 11-cell window along every row and then every column, adding 40 for 0000 followed
     * by 1011101 or for 1011101 followed by 0000. The bound size - 10 keeps index + 10 inside the
     * line, so a side shorter than 11 adds nothing.
     */
    private long rule3Penalty() {
        boolean exitEarly = QrSpec.earlyExit;
        long penalty = 0;
        int row = 0;
        while (row < size) {
            int col = 0;
            while (col < size - 10) {
                check:
                {
                    if (maskedMatrix[row][col] == 0 && maskedMatrix[row][col + 1] == 0 && maskedMatrix[row][col + 2] == 0 && maskedMatrix[row][col + 3] == 0) {
                        if (maskedMatrix[row][col + 4] != 1 || maskedMatrix[row][col + 5] != 0 || maskedMatrix[row][col + 6] != 1 || maskedMatrix[row][col + 7] != 1 || maskedMatrix[row][col + 8] != 1 || maskedMatrix[row][col + 9] != 0 || maskedMatrix[row][col + 10] != 1) {
                            // One shape starts with 0 and the other with 1, so they cannot both
                            // match a window and skipping the second check loses nothing.
                            break check;
                        }
                        penalty += RULE_THREE_WEIGHT;
                        if (!exitEarly) {
                            break check;
                        }
                    }
                    if (maskedMatrix[row][col + 7] == 0 && maskedMatrix[row][col + 8] == 0 && maskedMatrix[row][col + 9] == 0 && maskedMatrix[row][col + 10] == 0 && maskedMatrix[row][col] == 1 && maskedMatrix[row][col + 1] == 0 && maskedMatrix[row][col + 2] == 1 && maskedMatrix[row][col + 3] == 1 && maskedMatrix[row][col + 4] == 1 && maskedMatrix[row][col + 5] == 0 && maskedMatrix[row][col + 6] == 1) {
                        penalty += RULE_THREE_WEIGHT;
                    }
                }
                col++;
                if (exitEarly) {
                    break;
                }
            }
            row++;
            if (exitEarly) {
                break;
            }
        }
        // Same window test down each column.
        int col2 = 0;
        while (col2 < size) {
            int row2 = 0;
            while (row2 < size - 10) {
                check:
                {
                    if (maskedMatrix[row2][col2] == 0 && maskedMatrix[row2 + 1][col2] == 0 && maskedMatrix[row2 + 2][col2] == 0 && maskedMatrix[row2 + 3][col2] == 0) {
                        if (maskedMatrix[row2 + 4][col2] != 1 || maskedMatrix[row2 + 5][col2] != 0 || maskedMatrix[row2 + 6][col2] != 1 || maskedMatrix[row2 + 7][col2] != 1 || maskedMatrix[row2 + 8][col2] != 1 || maskedMatrix[row2 + 9][col2] != 0 || maskedMatrix[row2 + 10][col2] != 1) {
                            break check;
                        }
                        penalty += RULE_THREE_WEIGHT;
                        if (!exitEarly) {
                            break check;
                        }
                    }
                    if (maskedMatrix[row2 + 7][col2] == 0 && maskedMatrix[row2 + 8][col2] == 0 && maskedMatrix[row2 + 9][col2] == 0 && maskedMatrix[row2 + 10][col2] == 0 && maskedMatrix[row2][col2] == 1 && maskedMatrix[row2 + 1][col2] == 0 && maskedMatrix[row2 + 2][col2] == 1 && maskedMatrix[row2 + 3][col2] == 1 && maskedMatrix[row2 + 4][col2] == 1 && maskedMatrix[row2 + 5][col2] == 0 && maskedMatrix[row2 + 6][col2] == 1) {
                        penalty += RULE_THREE_WEIGHT;
                    }
                }
                row2++;
                if (exitEarly) {
                    break;
                }
            }
            col2++;
            if (exitEarly) {
                return penalty;
            }
        }
        return penalty;
    }

    /**
     * Integer division is applied at each step, so only whole 5-point steps from 50% dark count.
     * Example for size 21: 250 dark of 441 gives 25000 / 441 = 56, |56 - 50| = 6, 6 / 5 = 1,
     * penalty 10.
     */
    private long rule4Penalty() {
        boolean exitEarly = QrSpec.earlyExit;
        int row = 0;
        int dark = 0;
        while (row < size) {
            int col = 0;
            while (col < size) {
                if (maskedMatrix[row][col] == 1) {
                    dark++;
                }
                col++;
                if (exitEarly) {
                    break;
                }
            }
            row++;
            if (exitEarly) {
                break;
            }
        }
        return Math.abs(dark * 100 / (size * size) - 50) / 5 * RULE_FOUR_WEIGHT;
    }

    // Tries all eight mask patterns and keeps the one with the lowest penalty.
    public int findBestMaskPattern(int version, int errCorrLevel) {
        boolean exitEarly = QrSpec.earlyExit;
        QrMatrixBuilder qrMatrixBuilder = new QrMatrixBuilder();
        int pattern = 0;
        // -1 means nothing has been scored yet; no rule can return a negative value, so the first
        // pattern scored always replaces it.
        long bestPenalty = -1;
        int bestPattern = 0;
        while (pattern < 8) {
            maskPattern = pattern;
            // The layout is rebuilt for each pattern with that pattern passed to the builder.
            // version counts from 1, so version 0 would index versionInfo at -1.
            modules = qrMatrixBuilder.build(version, errCorrLevel, maskPattern, QrSpec.versionInfo[version - 1]);
            applyFormatBits(version);
            buildDataMask();
            applyMask();
            long penalty = computePenalty();
            // Strict < keeps the lowest-numbered pattern on a tie: if patterns 2 and 5 both score
            // 300, 2 wins.
            if (penalty < bestPenalty || bestPenalty == -1) {
                bestPattern = pattern;
                bestPenalty = penalty;
            }
            pattern++;
            if (exitEarly) {
                break;
            }
        }
        // The fields still hold the last pattern tried, not the winner; call buildMatrix with the
        // result to get its matrix.
        return bestPattern;
    }

    /**
     * Stores the caller's array itself, so later changes to it show up in the next pass.
     */
    public void setBits(int[] bits) {
        this.bits = bits;
    }

    /**
     * Used only until findBestMaskPattern or buildMatrix runs, since both replace modules with a
     * freshly built layout.
     */
    public void setModules(int[][] modules) {
        this.modules = modules;
    }

    /**
     * Runs one unscored pass for the given pattern. The returned array is allocated anew by
     * applyMask, so later passes do not overwrite it.
     */
    public int[][] buildMatrix(int pattern, int version, int errCorrLevel) {
        maskPattern = pattern;
        QrMatrixBuilder qrMatrixBuilder = new QrMatrixBuilder();
        modules = qrMatrixBuilder.build(version, errCorrLevel, maskPattern, QrSpec.versionInfo[version - 1]);
        applyFormatBits(version);
        buildDataMask();
        applyMask();
        return maskedMatrix;
    }

    /**
     * Only sets the field; no grid is recomputed, and the pipeline methods set it again
     * themselves.
     */
    public void setMaskPattern(int pattern) {
        maskPattern = pattern;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMaskPattern() {
        return maskPattern;
    }

    public int getSize() {
        return size;
    }

    public int[] getBits() {
        return bits;
    }

    public int[][] getModules() {
        return modules;
    }
}
