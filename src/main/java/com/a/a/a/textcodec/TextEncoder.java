/*
 * Turns the values a TemplateParser yields into a codeword sequence held in a fixed-size buffer.
 * encode writes an optional prefix word, a length header and a flag word, then either splits the
 * input into runs whose mode is picked by a cost estimate (requestedMode 0) or encodes it all in
 * the requested mode. Mode 1 goes through FlexibleEncoder, while modes 2 to 6 lead their chunk
 * with a mode codeword and use the shift, lowercase, mixed, punctuation and byte encoders.
 * currentMode is shared state: the run counters consult chooseMode and switch it when a run ends.
 */
package com.a.a.a.textcodec;

import com.template.parse.CharInfo;
import com.template.parse.TemplateParser;
import com.template.parse.TokenList;

class TextEncoder
{

	/**
	 * 0 selects per-run mode choice; 1..6 force one mode for the whole input, and any other value
	 * writes only the header words.
	 */
	public int requestedMode = 0;

	// record the output codewords
	private int[] codewords;
	private int outputCount;
	private int[] input;
	/**
	 * Read by encodeAuto and chooseMode and changed by the run counters, it decides which encoder
	 * receives the next run.
	 */
	private int currentMode;
	private TokenList context;

	public TextEncoder() {
		// The buffer never grows; writing past CODEWORD_CAPACITY throws
		// ArrayIndexOutOfBoundsException.
		codewords = new int[EncodeMode.CODEWORD_CAPACITY];
		resetState();
	}

	private void resetState() {
		outputCount = 0;
		input = null;
		context = null;
		// Runs only from the constructor, where requestedMode is still 0, so currentMode becomes
		// 1; cases 1..6 reach default only when EncoderFlags.flag is set.
		switch (requestedMode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				currentMode = requestedMode;
				if (!EncoderFlags.flag) {return;}
			default:
				currentMode = 1;
				break;

		}
	}

	/*
	 * encode the chunk with the token list as context
	 * append the returned codewords to the array
	 */
	private void encodeSegment(int[] m_bt, int offset, int len) {
		// Mode 1 words are appended with no leading mode codeword, unlike the chunk methods for
		// modes 2..6.
		int[] result = FlexibleEncoder.encodeFlexible(m_bt, offset, len, context);
		appendWords(result, false);
	}

	// encode a binary chunk
	private void encodeByteChunk(int[] src, int offset, int count) {
		int[] t = ByteEncoder.encodeBytes(src, offset, count);
		appendCodeword(EncodeMode.BYTE_MODE);
		appendWords(t, false);
	}

	private void encodeMixedChunk(int[] src, int offset, int count) {
		int[] t = MixedCaseEncoder.encodeMixedCase(src, offset, count);
		appendCodeword(EncodeMode.MIXED_MODE);
		appendWords(t, false);
	}

	private void encodePunctChunk(int[] src, int offset, int count) {
		int[] t = PunctuationEncoder.encodePunctuation(src, offset, count);
		appendCodeword(EncodeMode.PUNCT_MODE);
		appendWords(t, false);
	}

	// Upper + 0~9
	private void encodeShiftChunk(int[] src, int offset, int count) {
		int[] t = ShiftCodeEncoder.encodeShift(src, offset, count, context);
		appendCodeword(EncodeMode.SHIFT_MODE);
		appendWords(t, false);
	}

	// Lower + 0~9
	private void encodeLatchChunk(int[] src, int offset, int count) {
		int[] t = LowerCodeEncoder.encodeLower(src, offset, count, context);
		appendCodeword(EncodeMode.LATCH_MODE);
		appendWords(t, false);
	}

	private void appendLengthHeader() {
		CharInfo ci1 = context.findStartTag();
		if (ci1 != null) {
			// b1 is the high 16 bits of the start tag value and b2 the low 16; with b1 = 2 and b2
			// = 5, t = 32 + (16 - 4) = 44. Java's remainder keeps the sign, so b2 = 0 gives 16 -
			// (-1) = 17.
			int b1 = (ci1.getValue() >> 16) & 0xFFFF;
			int b2 = ci1.getValue() & 0xFFFF;
			int t = ((b1 % 16) << 4) + (16 - (b2 - 1) % 16);
			appendCodeword(EncodeMode.LENGTH_MODE);
			appendCodeword(t);
			CharInfo ci2 = context.findEndTag();
			int len = 0;
			if (ci2 != null) {
				len = ci2.getValue();
			}
			// The length is split base 254 with both digits raised by one, e.g. 300 gives 2 and
			// 47; with no end tag it is 0, giving 1 and 1.
			appendCodeword(len / 0xFE + 1);
			appendCodeword(len % 0xFE + 1);
		}
	}

	private void appendFlag(TemplateParser parser) {
		if (parser.getOptions().isFlagEnabled()) {
			appendCodeword(EncodeMode.FLAG_MODE);
		}

	}

	private void appendPrefix() {
		// At most one prefix word is written: OP_RP, then OP_MD5, then OP_MD6 are tried, and each
		// counts only if the entry found has index 0.
		CharInfo ci1 = context.findByType(TemplateParser.OP_RP);
		if (ci1 != null && ci1.getIndex() == 0) {
			appendCodeword(EncodeMode.PREFIX_MODE_H);
		} else {
			CharInfo ci2 = context.findByType(TemplateParser.OP_MD5);
			if (ci2 != null && ci2.getIndex() == 0) {
				appendCodeword(EncodeMode.PREFIX_MODE_J);
			} else {
				CharInfo ci3 = context.findByType(TemplateParser.OP_MD6);
				if (ci3 != null && ci3.getIndex() == 0) {
					appendCodeword(EncodeMode.PREFIX_MODE_K);
				}
			}
		}

	}

	// words[0] holds the count unless useAll is set
	private void appendWords(int[] words, boolean useAll) {
		// useAll also appends words[0]; EncoderFlags.flag stops each loop after one word.
		if (useAll) {
			for (int i = 0; i < words.length; i++) {
				appendCodeword(words[i]);
				if (EncoderFlags.flag) {break;}
			}
			if (!EncoderFlags.flag) {return;}
		}
		// words[0] is the count set by the encoders, so unwritten slots at the end of their arrays
		// are skipped.
		for (int i = 1; i <= words[0]; i++) {
			appendCodeword(words[i]);
			if (EncoderFlags.flag) {break;}
		}
	}

	private void appendCodeword(int v) {
		codewords[outputCount++] = v;
	}

	// encode the input, choosing the mode for each run automatically
	private void encodeAuto(int[] input, int offset, int count, TemplateParser parser) {
		int runCount;
		appendPrefix();
		appendLengthHeader();
		appendFlag(parser);
		currentMode = 1;
		// each run counter returns the run length and may switch currentMode for the next run
		for (int index = 0; index < count;) {
			switch (currentMode) {
				case 1:
					runCount = countDigitPairs(input, index + offset, count);
					encodeSegment(input, index + offset, runCount);
					break;
				case 2:
					runCount = countUpperRun(input, index + offset, count);
					encodeShiftChunk(input, index + offset, runCount);
					break;
				case 3:
					runCount = countLowerRun(input, index + offset, count);
					encodeLatchChunk(input, index + offset, runCount);
					break;
				case 4:
					runCount = countMixedRun(input, index + offset, count);
					encodeMixedChunk(input, index + offset, runCount);
					break;
				case 5:
					runCount = countPunctRun(input, index + offset, count);
					encodePunctChunk(input, index + offset, runCount);
					break;
				case 6:
					runCount = countAnyRun(input, index + offset, count);
					encodeByteChunk(input, index + offset, runCount);
					break;
				default:
					runCount = 0;
					break;
			}
			// A counter returns 0 when it switches mode at its first value; index then stays put,
			// an empty chunk still adds its mode word, and the next pass starts the new mode at
			// that same value.
			index += runCount;
			if (EncoderFlags.flag) {break;}
		}
	}

	private void encodeWithMode(int[] input, int offset, int length, int nMode, TemplateParser parser) {
		appendPrefix();
		appendLengthHeader();
		appendFlag(parser);
		switch (nMode) {
			case 1:
				encodeSegment(input, offset, length);
				break;
			case 6:
				encodeByteChunk(input, offset, length);
				break;
			case 3:
				encodeLatchChunk(input, offset, length);
				break;
			case 2:
				encodeShiftChunk(input, offset, length);
				break;
			case 4:
				encodeMixedChunk(input, offset, length);
				break;
			case 5:
				// Mode 5 falls into default, which only breaks; modes outside 1..6 add nothing
				// after the header.
				encodePunctChunk(input, offset, length);
			default:
				break;

		}
	}

	public void encode(TemplateParser parser) {
		// outputCount is not reset, so a second call appends after the words of the first.
		input = parser.getTokens(true);
		context = parser.getTokenList();

		if (requestedMode == 0) {
			encodeAuto(input, 0, input.length, parser);
			// encodeAuto returns here unless EncoderFlags.flag is set, in which case
			// encodeWithMode also runs with mode 0 and writes the header words again.
			if (!EncoderFlags.flag) {return;}
		}
		encodeWithMode(input, 0, input.length, requestedMode, parser);
	}

	public int[] getCodewords() {
		// Returns the internal buffer itself; only the first getCodewordCount entries are output.
		return codewords;
	}

	public int getCodewordCount() {
		return outputCount;
	}

	private int countDigitPairs(int[] input, int offset, int count) {
		int idx = offset;
		while (idx < count) {
			// a digit pair is kept together in one codeword
			if (idx < count - 1 && isDigit(input[idx]) && isDigit(input[idx + 1])) {
				idx++;
			} else {
				// At any other value the run ends only if chooseMode picks a different mode,
				// leaving that value for the next run; otherwise it stays in mode 1.
				int nMode = chooseMode(input, idx, count);
				if (nMode != currentMode) {
					currentMode = nMode;
					if (!EncoderFlags.flag) {break;}
				}
			}
			idx++;
			if (EncoderFlags.flag) {break;}
		}
		return idx - offset;
	}

	private int countUpperRun(int[] input, int offset, int count) {
		int idx = offset;
		while (idx < count) {
			// A value outside the set does not end the run by itself; chooseMode must also pick
			// another mode, so short stretches of other values stay in the current mode.
			if (!isUpperOrDigit(input[idx])) {
				int nMode = chooseMode(input, idx, count);
				if (nMode != currentMode) {
					currentMode = nMode;
					if (!EncoderFlags.flag) {break;}
				}
			}
			idx++;
			if (EncoderFlags.flag) {break;}
		}

		return idx - offset;
	}

	private int countLowerRun(int[] input, int offset, int count) {
		int idx = offset;
		while (idx < count) {
			if (!isLowerOrDigit(input[idx])) {
				int nMode = chooseMode(input, idx, count);
				if (nMode != currentMode) {
					currentMode = nMode;
					if (!EncoderFlags.flag) {break;}
				}
			}
			idx++;
			if (EncoderFlags.flag) {break;}
		}

		return idx - offset;
	}

	private int countMixedRun(int[] input, int offset, int count) {
		int idx = offset;
		while (idx < count) {
			if (!isEncodableSymbol(input[idx])) {
				int nMode = chooseMode(input, idx, count);
				if (nMode != currentMode) {
					currentMode = nMode;
					if (!EncoderFlags.flag) {break;}
				}
			}
			idx++;
			if (EncoderFlags.flag) {break;}
		}
		return idx - offset;
	}

	private int countPunctRun(int[] input, int offset, int count) {
		int idx = offset;
		while (idx < count) {
			if (!isPrintable(input[idx])) {
				int nMode = chooseMode(input, idx, count);
				if (nMode != currentMode) {
					currentMode = nMode;
					if (!EncoderFlags.flag) {break;}
				}
			}
			idx++;
			if (EncoderFlags.flag) {break;}
		}
		return idx - offset;
	}

	// run in binary mode
	private int countAnyRun(int[] input, int offset, int count) {
		int idx = offset;
		while (idx < count) {
			int nMode = chooseMode(input, idx, count);
			if (nMode != currentMode) {
				currentMode = nMode;
				if (!EncoderFlags.flag) {break;}
			}
			idx++;
			if (EncoderFlags.flag) {break;}
		}

		return idx - offset;
	}

	private boolean isDigit(int b) {
		return (b >= 0x30 && b <= 0x39);
	}

	private boolean isShiftCode(int b) {
		return (b == EncodeMode.FLAG_MODE || b == EncodeMode.LENGTH_MODE || b == EncodeMode.PREFIX_MODE_H);
	}

	private boolean isHighByte(int b) {
		return (b >= 128 && b <= 255);
	}

	private boolean isUpperOrDigit(int b) {
		return ((b >= 0x30 && b <= 0x39) || (b >= 0x41 && b <= 0x5A) || b == 0x20);
	}

	private boolean isLowerOrDigit(int b) {
		return (b >= 48 && b <= 57) || (b >= 97 && b <= 122) || b == 32;
	}

	private boolean isEncodableSymbol(int b) {
		return ((b >= 0x30 && b <= 0x39) || (b >= 0x41) && (b <= 0x5a) || b == 0x20 || b == 0x0D || b == 0x2A || b == 0x3E);
	}

	private boolean isPrintable(int b) {
		return (b >= 0x20 && b <= 0x5e);
	}

	/*
	 * return the cheapest mode (1 to 6) for the input starting at offset
	 */
	private int chooseMode(int[] input, int offset, int count) {
		float countA, countB, countC, countD, countE, countF;
		// Costs are in codewords from this point on and start with the price of latching: from
		// mode 1 each other mode costs 1 (1.25 for byte mode), from any other mode 2 (2.25), and
		// the current mode costs 0.
		if (currentMode != 1) {
			countA = 1;
			countB = 2;
			countC = 2;
			countD = 2;
			countE = 2;
			countF = 2.25f;
		} else {
			countA = 0;
			countB = 1;
			countC = 1;
			countD = 1;
			countE = 1;
			countF = 1.25f;
		}
		// staying in the current mode needs no latch
		switch (currentMode) {
			case 2:
				countB = 0;
				break;
			case 3:
				countC = 0;
				break;
			case 4:
				countD = 0;
				break;
			case 5:
				countE = 0;
				break;
			case 6:
				countF = 0;
				break;
			default:
				break;
		}

		for (int idx = offset; idx < count; idx++) {
			int charAtIndex = input[idx];

			if (isDigit(charAtIndex)) {
				// Digits cost half a codeword in mode 1; any other value first rounds the running
				// total up, so a pending half is paid in full, then adds 1, or 2 for a high byte.
				countA += 0.5;
			} else if (isHighByte(charAtIndex)) {
				countA = 2 + (float) Math.ceil(countA);
			} else {
				countA = 1 + (float) Math.ceil(countA);
			}

			// The 2/3, 4/3 and 8/3 steps follow the packed encoders: a basic value fills one of
			// three slots in a two-codeword pair, a shifted value two slots, and a prefixed high
			// value four.
			if (isUpperOrDigit(charAtIndex)) {
				countB += (float) 2 / 3;
			} else if (isHighByte(charAtIndex)) {
				countB += (float) 8 / 3;
			} else {
				countB += (float) 4 / 3;
			}

			if (isLowerOrDigit(charAtIndex)) {
				countC += (float) 2 / 3;
			} else if (isHighByte(charAtIndex)) {
				countC += (float) 8 / 3;
			} else {
				countC += (float) 4 / 3;
			}

			if (isEncodableSymbol(charAtIndex)) {
				countD += (float) 2 / 3;
			} else if (isHighByte(charAtIndex)) {
				countD += (float) 13 / 3;
			} else {
				countD += (float) 10 / 3;
			}

			if (isPrintable(charAtIndex)) {
				countE += 0.75;
			} else if (isHighByte(charAtIndex)) {
				countE += (float) 17 / 4;
			} else {
				countE += (float) 13 / 4;
			}

			if (isShiftCode(charAtIndex)) {
				countF += 4;
			} else {
				countF += 1;
			}

			// From the fourth value on, a mode wins early if its cost plus one beats every other;
			// mode 1 wins ties outright, and the order of tests gives priority 1, 6, 5, 3, 4, 2.
			if ((idx + 1 - offset) >= 4) {
				// From mode 1 the input 1234 gives A = 2, B, C and D about 3.67, E = 4 and F =
				// 5.25, so A + 1 = 3 wins at the fourth value.
				if (countA + 1 <= countB && countA + 1 <= countC && countA + 1 <= countD && countA + 1 <= countE && countA + 1 <= countF) {
					return 1;
				}
				if (countF + 1 <= countA && countF + 1 < countB && countF + 1 < countC && countF + 1 < countD && countF + 1 < countE) {
					return 6;
				}
				if (countE + 1 < countA && countE + 1 < countB && countE + 1 < countC && countE + 1 < countD && countE + 1 < countF) {
					return 5;
				}
				if (countC + 1 < countA && countC + 1 < countB && countC + 1 < countD && countC + 1 < countE && countC + 1 < countF) {
					return 3;
				}
				if (countD + 1 < countA && countD + 1 < countB && countD + 1 < countC && countD + 1 < countE && countD + 1 < countF) {
					return 4;
				}
				if (countB + 1 < countA && countB + 1 < countC && countB + 1 < countE && countB + 1 < countF && countB + 1 <= countD) {
					return 2;
				}
			}
			if (EncoderFlags.flag) {break;}
		}
		// Without an early decision, costs are truncated to integers; mode 1 wins ties, modes 6,
		// 5, 3 and 4 need a strict minimum, and mode 2 is the fallback. From mode 1, abcd ends
		// with 4, 6, 3, 14, 14, 5 and returns 3.
		int[] mode = new int[] {(int) countA, (int) countB, (int) countC, (int) countD, (int) countE, (int) countF,};

		if (mode[0] <= mode[1] && mode[0] <= mode[2] && mode[0] <= mode[3] && mode[0] <= mode[4] && mode[0] <= mode[5]) {
			return 1;
		}
		if (mode[5] < mode[0] && mode[5] < mode[1] && mode[5] < mode[2] && mode[5] < mode[3] && mode[5] < mode[4]) {
			return 6;
		}
		if (mode[4] < mode[0] && mode[4] < mode[1] && mode[4] < mode[2] && mode[4] < mode[3] && mode[4] < mode[5]) {
			return 5;
		}
		if (mode[2] < mode[0] && mode[2] < mode[1] && mode[2] < mode[3] && mode[2] < mode[4] && mode[2] < mode[5]) {
			return 3;
		}
		if (mode[3] < mode[0] && mode[3] < mode[1] && mode[3] < mode[2] && mode[3] < mode[4] && mode[3] < mode[5]) {
			return 4;
		}
		return 2;
	}

}
