/*
 * Turns a run of input values into uppercase-set codewords by the same steps as LowerCodeEncoder.
 * Each input becomes one basic word or a shift word plus a value, and 0x80..0xff first get the
 * prefix 1, 0x1E. The words are then packed three to each pair of codewords in base 40. A value
 * that matches no range adds no words, and the result carries its word count in slot 0.
 */
package com.a.a.a.textcodec;

import com.template.parse.CharInfo;
import com.template.parse.TemplateParser;
import com.template.parse.TokenList;

class ShiftCodeEncoder
{

	// basic set values come alone, the other sets are led by their shift value
	private static int[] toShiftCodewords(int codePoint) {
		if (codePoint == 0x20) {
			return new int[] {3};
		}
		if (codePoint >= 0x30 && codePoint <= 0x39) { return new int[] {codePoint - 44}; }
		// Uppercase letters map to 14..39 after space at 3 and digits at 4..13; shift 2 below
		// covers 0x60..0x7f as 0..31, lowercase included.
		if (codePoint >= 0x41 && codePoint <= 0x5A) { return new int[] {codePoint - 51}; }
		if (codePoint >= 0x00 && codePoint <= 0x1F) { return new int[] {0, codePoint}; }
		if (codePoint >= 0x21 && codePoint <= 0x2F) { return new int[] {1, codePoint - 33}; }
		if (codePoint >= 0x3A && codePoint <= 0x40) { return new int[] {1, codePoint - 43}; }
		if (codePoint >= 0x5B && codePoint <= 0x5F) { return new int[] {1, codePoint - 69}; }
		if (codePoint >= TemplateParser.OP_GROUP_2 && codePoint <= TemplateParser.OP_GROUP_7) { return new int[] {1, 0x1B}; }
		if (codePoint >= 0x60 && codePoint <= 0x7F) { return new int[] {2, codePoint - 96}; }
		return null;
	}

	public static int[] encodeShift(int[] input, int inputOffset, int length, TokenList lst) {
		int[] arrTmpShift = new int[length * 4 + 10];
		int tmpLen = 0;
		for (int i = 0; i < length; i++) {
			int num_data = input[inputOffset + i];
			if (num_data >= 0x80 && num_data <= 0xFF) {
				arrTmpShift[tmpLen++] = 1;
				arrTmpShift[tmpLen++] = 0x1E;
				num_data -= 0x80;
			}
			int[] shiftCodes = toShiftCodewords(num_data);
			if (shiftCodes != null) {
				if (shiftCodes.length == 1) {
					arrTmpShift[tmpLen++] = shiftCodes[0];
				} else {
					arrTmpShift[tmpLen++] = shiftCodes[0];
					arrTmpShift[tmpLen++] = shiftCodes[1];
				}
			}
		}
		// slot 0 holds the count; the tail after the last full triple needs up to three more words
		int[] arrTmpResult = new int[tmpLen + 3];
		int index = 0;
		for (int i = 0; i < tmpLen / 3; i++) {
			// The tag is looked up at the triple's start in the packed buffer, 3 * i, plus
			// inputOffset, and its value is written in variable-length form ahead of the pair.
			CharInfo ci = lst.findRefTag(i * 3 + inputOffset);
			if (ci != null) {
				int[] t = VarLengthEncoder.encodeVarLength(ci.getValue());
				System.arraycopy(t, 0, arrTmpResult, index + 1, t.length);
				index += t.length;
			}
			// three values are packed into one pair of codewords
			int ch = arrTmpShift[3 * i] * 1600 + arrTmpShift[3 * i + 1] * 40 + arrTmpShift[3 * i + 2] + 1;
			arrTmpResult[++index] = ch / 256;
			arrTmpResult[++index] = ch % 256;
		}
		int n = tmpLen % 3;
		if (n == 1) {
			arrTmpResult[++index] = 254;
			arrTmpResult[++index] = input[inputOffset + length - 1] % 128 + 1;
			arrTmpResult[0] = index;
			return arrTmpResult;
		}
		if (n == 2) {
			// Two leftover words are packed with a zero third value; a second 254 follows only
			// when EncoderFlags.flag is set.
			int ch = arrTmpShift[tmpLen - 2] * 1600 + arrTmpShift[tmpLen - 1] * 40 + 1;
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
