/*
 * Turns a run of input values into lowercase-set codewords: each value becomes one basic word or a
 * shift word plus a value, and values 0x80..0xff first get the prefix 1, 0x1E and drop by 0x80.
 * The words are then packed three to each pair of codewords in base 40. When the token list has a
 * reference tag at a triple's position, its value goes in before that pair. The words left after
 * the last full triple are finished using 254, and slot 0 of the result holds the word count that
 * TextEncoder.appendWords reads.
 */
package com.a.a.a.textcodec;

import com.template.parse.CharInfo;
import com.template.parse.TemplateParser;
import com.template.parse.TokenList;

class LowerCodeEncoder
{
	// basic set values come alone, the other sets are led by their shift value
	private static int[] toLowerCodewords(int codePoint) {
		// Basic values run from 3 (space) through 4..13 (digits) to 14..39 (lowercase letters), so
		// each stays below 40 as the base-40 packing needs.
		if (codePoint == 0x20) {
			return new int[] {3};
		}
		if (codePoint >= 0x30 && codePoint <= 0x39) { return new int[] {codePoint - 0x2c}; }
		if (codePoint >= 0x61 && codePoint <= 0x7a) { return new int[] {codePoint - 0x53}; }
		if (codePoint >= 0x00 && codePoint <= 0x1f) { return new int[] {0, codePoint}; }
		if (codePoint >= 0x21 && codePoint <= 0x2f) { return new int[] {1, codePoint - 0x21}; }
		if (codePoint >= 0x3a && codePoint <= 0x40) { return new int[] {1, codePoint - 0x2b}; }
		if (codePoint >= 0x5b && codePoint <= 0x5f) { return new int[] {1, codePoint - 0x45}; }
		if (codePoint >= TemplateParser.OP_GROUP_2 && codePoint <= TemplateParser.OP_GROUP_7) { return new int[] {1, 0x1b}; }

		if (codePoint == 0x60) { return new int[] {2, 0x00}; }
		if (codePoint >= 0x41 && codePoint <= 0x5a) { return new int[] {2, codePoint - 0x40}; }
		if (codePoint >= 0x7b && codePoint <= 0x7f) { return new int[] {2, codePoint - 0x60}; }
		return null;
	}

	public static int[] encodeLower(int[] input, int inputOffset, int length, TokenList lst) {
		// Each input value yields at most four words, two prefix and two shifted, so length * 4
		// always leaves room.
		int[] arrTmpLower = new int[length * 4 + 10];
		int tmpLen = 0;
		for (int i = 0; i < length; i++) {
			int num_data = input[inputOffset + i];
			if (num_data >= 0x80 && num_data <= 0xff) {
				arrTmpLower[tmpLen++] = 1;
				arrTmpLower[tmpLen++] = 0x1e;
				num_data -= 0x80;
			}
			int[] shiftCodes = toLowerCodewords(num_data);
			if (shiftCodes != null) {
				if (shiftCodes.length == 1) {
					arrTmpLower[tmpLen++] = shiftCodes[0];
				} else {
					arrTmpLower[tmpLen++] = shiftCodes[0];
					arrTmpLower[tmpLen++] = shiftCodes[1];
				}
			}
		}

		// slot 0 holds the count; the tail after the last full triple needs up to three more words
		int[] arrTmpResult = new int[tmpLen + 3];
		int index = 0;
		for (int i = 0; i < tmpLen / 3; i++) {
			CharInfo ci = lst.findRefTag(i * 3 + inputOffset);
			if (ci != null) {
				int[] t = VarLengthEncoder.encodeVarLength(ci.getValue());
				System.arraycopy(t, 0, arrTmpResult, index + 1, t.length);
				index += t.length;
			}
			// three values are packed into one pair of codewords
			int ch = arrTmpLower[3 * i] * 1600 + arrTmpLower[3 * i + 1] * 40 + arrTmpLower[3 * i + 2] + 1;
			arrTmpResult[++index] = ch / 256;
			arrTmpResult[++index] = ch % 256;
		}
		int n = tmpLen % 3;
		if (n == 1) {
			arrTmpResult[++index] = 254;
			// A single leftover word is not packed; the last input value itself, modulo 128 plus
			// one, is written instead, e.g. x (120) gives 121.
			arrTmpResult[++index] = input[inputOffset + length - 1] % 128 + 1;
			arrTmpResult[0] = index;
			return arrTmpResult;
		}
		if (n == 2) {
			int ch = arrTmpLower[tmpLen - 2] * 1600 + arrTmpLower[tmpLen - 1] * 40 + 1;
			arrTmpResult[++index] = ch / 256;
			arrTmpResult[++index] = ch % 256;
			arrTmpResult[++index] = 254;
			if (EncoderFlags.flag) {
				arrTmpResult[++index] = 254;
			}
		} else {
			arrTmpResult[++index] = 254;
		}
		arrTmpResult[0] = index;
		return arrTmpResult;
	}
}
