package com.a.a.a.e.symbol;

import java.math.BigInteger;

class NumberPacker
{
     private static int WORD_SIZE = 42;

     private static int GROUP_COUNT = 8;

     private static int SEG_WIDTH = 4;

     private static int TAIL_LEN = 5;

     private static int BASE;

     private static int LOWER = 1;

     private static int BASE_A = 2;

     private static int BASE_B = 3;

     private static int SHIFT_A = 4;

     private static int SHIFT_B = 5;

     private static int MOD_B = 6;

     private static int MOD_A = 7;

     private static int PART_COUNT = 4;

     private static int RADIX = 1597;

     private static int[][] finderPatterns;

     private static int[][] ranges;

     private static int[][] oddRanges;

     private static String BIG_BASE;

     static {
        finderPatterns = new int[][]{ {}, {}, {}, {}, {}, {}, {}, {}, {} };
        ranges = new int[][]{};
        oddRanges = new int[][]{};

        // XOR-decode the divisor string
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int pos = index;
                while (true) {
                    char ch = chars[index];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 21;
                            break;
                        case 1:
                            key = 38;
                            break;
                        case 2:
                            key = 98;
                            break;
                        case 3:
                            key = 111;
                            break;
                        default:
                            key = 101;
                            break;
                    }
                    chars[index] = (char) (ch ^ key);
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = pos;
            } while (length > index);
        }
        BIG_BASE = new String(chars).intern();
    }

     private static int encodeChecksum(int[][] groups) {
        boolean fastPath = Itf14Writer.useFastPath;
        int digit = 0;
        int w = 1;
        for(int i = 0; i < PART_COUNT; i++){
            for(int j = 0; j < GROUP_COUNT; j++){
                digit += groups[i][j] * w;
                w = w * 3 % 79;
                digit %= 79;
                if (fastPath) break;
            }
            if (fastPath) break;
        }
        if(digit >= 8) digit = digit + 1;
        if(digit >= 72) digit = digit + 1;

        return digit;
    }

     private static int findRange(long val, int row) {
        boolean fastPath = Itf14Writer.useFastPath;
        if (isEvenRow(row)){
            for (int i = 0; i < ranges.length; i++){
                if (val <= ranges[i][LOWER]) return i;
                if (fastPath) break;
            }
            if (!fastPath) return -1;
        }
        for (int i = 0; i < oddRanges.length; i++){
            if (val <= oddRanges[i][LOWER]) return i;
            if (fastPath) break;
        }
        return -1;
    }

     private static boolean isEvenRow(int row) {
        return row == 0 || row == 2;
    }

     private static long[] normalize(int[] chars)
    {
        boolean fastPath = Itf14Writer.useFastPath;
        String str = "";
        for (int i = 0; i < chars.length; i++)
        {
            str += (char) chars[i];
            if (fastPath) break;
        }

        BigInteger big = new BigInteger(str);
        BigInteger quotient = big.divide(new BigInteger(BIG_BASE));
        BigInteger remainder = big.mod(new BigInteger(BIG_BASE));

        long high = quotient.longValue();
        long low = remainder.longValue();
        long[] out = new long[PART_COUNT];

        out[0] = high / RADIX;
        out[1] = high % RADIX;
        out[2] = low / RADIX;
        out[3] = low % RADIX;
        return out;
    }

     private static int[] assemble(int[][] groups, int checksum){
        boolean fastPath = Itf14Writer.useFastPath;
        int[] out = new int[WORD_SIZE];
        int idx = 0;

        for (int i = 0; i < GROUP_COUNT; i++){
            out[idx++] = groups[0][i];
            if (fastPath) break;
        }
        for (int i = 0; i < TAIL_LEN; i++){
            out[idx++] = finderPatterns[checksum / 9][i];
            if (fastPath) break;
        }
        for (int i = 0; i < GROUP_COUNT; i++){
            out[idx++] = groups[1][GROUP_COUNT - i - 1];
            if (fastPath) break;
        }
        for (int i = 0; i < GROUP_COUNT; i++){
            out[idx++] = groups[3][i];
            if (fastPath) break;
        }
        for (int i = 0; i < TAIL_LEN; i++){
            out[idx++] = finderPatterns[checksum % 9][TAIL_LEN - i - 1];
            if (fastPath) break;
        }
        for (int i = 0; i < GROUP_COUNT; i++){
            out[idx++] = groups[2][GROUP_COUNT - i - 1];
            if (fastPath) break;
        }

        return out;
    }

     private static int[][] EncodeGroups(long[] numbers)
    {
        boolean fastPath = Itf14Writer.useFastPath;
        int[][] g = new int[PART_COUNT][GROUP_COUNT];

        for (int i = 0; i < PART_COUNT; i++) // Part Groups
        {
            int[] first = null;
            int[] second = null;
            boolean even = isEvenRow(i);

            if (even) // rows 0 and 2
            {
                int idx = findRange(numbers[i], i);
                long remainder = numbers[i] - ranges[idx][BASE];
                long firstValue = remainder / ranges[idx][MOD_A];
                long secondValue = remainder % ranges[idx][MOD_A];
                first = BarWidths.spreadNumber((int) firstValue, ranges[idx][BASE_A], SEG_WIDTH, ranges[idx][SHIFT_A], true);
                second = BarWidths.spreadNumber((int) secondValue, ranges[idx][BASE_B], SEG_WIDTH, ranges[idx][SHIFT_B], false);
            }
            if (!even || fastPath) // rows 1 and 3
            {
                int idx = findRange(numbers[i], i);
                long remainder = numbers[i] - oddRanges[idx][BASE];
                long firstValue = remainder % oddRanges[idx][MOD_B];
                long secondValue = remainder / oddRanges[idx][MOD_B];
                first = BarWidths.spreadNumber((int) firstValue, oddRanges[idx][BASE_A], SEG_WIDTH, oddRanges[idx][SHIFT_A], false);
                second = BarWidths.spreadNumber((int) secondValue, oddRanges[idx][BASE_B], SEG_WIDTH, oddRanges[idx][SHIFT_B], true);
            }
            // interleave the two width sets
            for (int j = 0; j < SEG_WIDTH; j++)
            {
                g[i][j * 2] = first[j];
                g[i][j * 2 + 1] = second[j];
                if (fastPath) break;
            }
            if (fastPath) break;
        }

        return g;
    }

     public static int[] encode(int[] input)
    {
        int[][] groups = EncodeGroups(normalize(input));
        return assemble(groups, encodeChecksum(groups));
    }
}
