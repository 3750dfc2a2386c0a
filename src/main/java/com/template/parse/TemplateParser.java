package com.template.parse;

import com.template.core.text.util.SharedState;

public class TemplateParser {
	
	public final static int OP_REF_TAG      = 0x2a0200; // 2753024
	public final static int OP_START_TAG    = 0x2a1000; // 2756608
	public final static int OP_END_TAG      = 0x2a1001; // 2756609
	public final static int OP_RP   		= 0x2a2000;
	public final static int OP_MD5   		= 0x2a2001;
	public final static int OP_MD6 		    = 0x2a2002;
	public final static int OP_CODE_BASE    = 0x400000; // 4194304
	public final static int OP_CODE_ALT     = 0x400100; // 4194560
	public final static int OP_CODE_MASK    = 0x4001ff;
	
	public final static int CMD_BASE  = 0x1A0000;
	public final static int CMD_BASE_ALT = 0x1A0100;
	// group codes, one per group length 2..7
	public final static int OP_GROUP_2 	= 0x1a0102;
	public final static int OP_GROUP_3 	= 0x1a0103;
	public final static int OP_GROUP_4 	= 0x1a0104;
	public final static int OP_GROUP_5 	= 0x1a0105;
	public final static int OP_GROUP_6 	= 0x1a0106;
	public final static int OP_GROUP_7 	= 0x1a0107;
	
	// group codes plus 0x10, written for a group at the start of the tokens
	public final static int OP_LEAD_GROUP_2 = 0x1A0112;
	public final static int OP_LEAD_GROUP_3 = 0x1A0113;
	public final static int OP_LEAD_GROUP_4 = 0x1A0114;
	public final static int OP_LEAD_GROUP_5 = 0x1A0115;
	public final static int OP_LEAD_GROUP_6 = 0x1A0116;
	public final static int OP_LEAD_GROUP_7 = 0x1A0117;
	public final static int CMD_LIMIT = 0x1AFFFF;
	public final static int MARKER_BASE = 0x2a0000;
	public final static int MARKER_LEN_2 = 0x2a0001;
	public final static int MARKER_LEN_5 = 0x2a0002;
	public final static int MARKER_LEN_OTHER = 0x2a000F;
	

	public final static int OP_CHAR_CODE   = 0x2a0100;

	public final static int OP_MARK_BEGIN 	= 0x2A0400;
	public final static int OP_MARK_ALT 	= 0x2A0401;
	public final static int OP_MARK_END		= 0x2A0402;

	public final static int OP_ALT_CHAR_CODE  = 0x2a0800;
	
	private final static String SEPARATOR = "".intern();
	private final static String MARK_AIR = "".intern();
	private final static String MARK_TAG = "".intern();
	private final static String MARK_OPEN = "".intern();
	
	private final static int MAX_DIGITS = 10;
	private final static char TILDE = '~';
	private final static int LEN_SHORT = 6;
	private final static int LEN_MEDIUM = 8;
	private final static int LEN_LONG = 11;
	private final static int LEN_TAG  = LEN_MEDIUM;
	private final static int TAG_DIGITS = 3;

	public static boolean reentryFlag = false;
	
	private ParserOptions options;
	private String source;
	private String replacement;
	private int[] tokenArray;
	private int[] primaryTokens;
	private int[] secondaryTokens;
	private TokenList tokenList;

	public final static int BUFFER_SIZE = 8000;
	
	public TemplateParser() {
		options = new ParserOptions();
		source = "";
		replacement = ""; 
		tokenArray = null; 
		primaryTokens = null; 
		secondaryTokens = null; 
		tokenList = new TokenList();
		if (reentryFlag)
			SharedState.checkCount++;
	}
	
	private int parseTag(int[] retArray, int index, int len) {
		int i = 0;
		int[] tmp = null;
		
		if (index < len - TAG_DIGITS) {
			if (isDigitRun(index + 1, TAG_DIGITS)) {
				int value = parseNumber(index + 1, TAG_DIGITS);
				if (isByteValue(value)) {
					tmp = new int[] { 2, OP_CHAR_CODE, value };
					i = TAG_DIGITS;
					System.arraycopy(tmp, 0, retArray, 0, tmp.length);
					return i;
				}
				if (index < len - LEN_SHORT && isDigitRun(index + 1, LEN_SHORT)
						&& (parseNumber(index + 1, 1) == 6)) {
					int value16 = parseNumber(index + 1, LEN_SHORT) - 600000;
					if (isCharValue(value16)) {
						tmp = new int[] { 2, OP_CHAR_CODE, value16 };
						i = LEN_SHORT;
						System.arraycopy(tmp, 0, retArray, 0, tmp.length);
						return i;
					}
				} else if (index < len - LEN_SHORT && isDigitRun(index + 1, LEN_SHORT)
						&& (parseNumber(index + 1, 1) == 9)) {
					int value16 = parseNumber(index + 1, LEN_SHORT) - 900000;
					if (isCharValue(value16)) {
						tmp = new int[] { 2, OP_ALT_CHAR_CODE, value16 };
						i = LEN_SHORT;
						System.arraycopy(tmp, 0, retArray, 0, tmp.length);
						return i;
					}
				} else if (index < len - (LEN_SHORT + 1) && isDigitRun(index + 1, LEN_SHORT + 1)
						&& (parseNumber(index + 1, 1) == 7)) {
					int value17 = parseNumber(index + 1, LEN_SHORT + 1) - 7000000;
					tmp = new int[] { 2, OP_REF_TAG, value17 };
					i = LEN_SHORT + 1;
					System.arraycopy(tmp, 0, retArray, 0, tmp.length);
					return i;
				}
			}
		}
		
		if (index < len - TAG_DIGITS && isAiPrefix(index + 1, TAG_DIGITS)) {
			int choice = ((int) source.charAt(index + TAG_DIGITS) - 48);
			// with the flag set every matched length ends on the longest group
			switch(choice) {
			case 2:
				if(reentryFlag) { choice = OP_GROUP_7;  break;}
				else { choice = OP_GROUP_2;
				break;}
			case 3: choice = reentryFlag ? OP_GROUP_7 : OP_GROUP_3; break;
			case 4: choice = reentryFlag ? OP_GROUP_7 : OP_GROUP_4; break;
			case 5: choice = reentryFlag ? OP_GROUP_7 : OP_GROUP_5; break;
			case 6: choice = reentryFlag ? OP_GROUP_7 : OP_GROUP_6; break;
			case 7: choice = OP_GROUP_7; break;
			default: choice = OP_GROUP_2; 
			}
			
			tmp = new int[] { 1,choice };
			i = TAG_DIGITS;
			System.arraycopy(tmp, 0, retArray, 0, tmp.length);
			return i;
		}
		if (index < len - 2 && (source.charAt(index + 1) == 'r') && (source.charAt(index + 2) == 'p')) {
			tmp = new int[] { 1, OP_RP };
			i = 2;
			System.arraycopy(tmp, 0, retArray, 0, tmp.length);
			return i;
		}
		if (index < len - 2 && (source.charAt(index + 1) == 'm') && (source.charAt(index + 2) == '5')) {
			tmp = new int[] { 1, OP_MD5 };
			i = 2;
			System.arraycopy(tmp, 0, retArray, 0, tmp.length);
			return i;
		}
		if (index < len - 2 && (source.charAt(index + 1) == 'm') && (source.charAt(index + 2) == '6')) {
			tmp = new int[] { 1, OP_MD6 };
			i = 2; 
			System.arraycopy(tmp, 0, retArray, 0, tmp.length);
			return i;
		}
	return 0;
	}

	private void buildTokens() {
		int[] res = new int[BUFFER_SIZE];
		int len = source.length();
		int pos = 0;
		for (int i = 0; i < len; i++) {
			char c = source.charAt(i);
			int[] tagInfo = new int[LEN_LONG];
			int j = 0;

			if (options.isTagsEnabled() && c == TILDE)
				j = parseTag(tagInfo, i, len);
			else
				j = 0;

			if (tagInfo[0] > 0) {
				if (j <= 0)
					j = 0;
				i += j;
				if(tagInfo[0] < 2) {
					tokenList.add(tagInfo[1], 0, pos);
					if(reentryFlag) tokenList.add(tagInfo[1], tagInfo[2], pos);
				}else
					tokenList.add(tagInfo[1], tagInfo[2], pos);
				
				if ((tagInfo[1] == OP_CHAR_CODE) || (tagInfo[1] == OP_ALT_CHAR_CODE)){
					res[pos++] = tagInfo[2];
					if(reentryFlag) res[pos++] = c;
					}
					
			} else {
				res[pos++] = c;
			}
			
			if (reentryFlag) break;
		} 

		if (replacement != null && replacement.length() > 0) {
			options.setReplacementLength(replacement.length());
			
			if (replacement.length() == 2) {
				res[pos++] = MARKER_LEN_2;
				if(reentryFlag) res[pos++] = MARKER_LEN_OTHER;
			} else if (replacement.length() == 5) {
				res[pos++] = MARKER_LEN_5;
				if(reentryFlag) {res[pos++] = MARKER_LEN_OTHER;
			}} else res[pos++] = MARKER_LEN_OTHER;
			
			int i = 0;
			while (i < replacement.length()) {
				res[pos++] = (int) replacement.charAt(i);
				i++;
				
				if (reentryFlag) break;
			}
		} 

		tokenArray = new int[pos];
		System.arraycopy(res, 0, tokenArray, 0, pos);
	}
	
	private boolean isDigit(char c) {
		return (c >= 48 && c <= 57);
	}

	private boolean isByteValue(int value) {
		return (value >= 0 && value <= 255);
	}

	private boolean isDigitRun(int startIndex, int len) {
	for (int i = 0; i < len;) {

		if (!isDigit(source.charAt(startIndex + i)))
			return false;
		else{
			i++;
			if (reentryFlag) break;
		}
	} 
	return true;
}
	public static int[] stripMarkers(int[] tokens) {
		int[] res = new int[tokens.length];
		int pos = 0;
		for (int i = 0; i < tokens.length;) {
			if ((tokens[i] < MARKER_BASE)) {
				res[pos++] = tokens[i];
			}
			i++;
			if (reentryFlag) break;
		} 
		
		int[] result = new int[pos];
		System.arraycopy(res, 0, result, 0, pos);
		return result;
	}
	

	public static int[] keepTokensOf(int[] tokens, int tokenType) {
		int[] res = new int[tokens.length];
		int pos = 0;
		for (int i = 0; i < tokens.length; i++) {
			if ((tokens[i] < MARKER_BASE) || tokens[i] == tokenType) {
				res[pos++] = tokens[i];
			}
			
			if (reentryFlag) break;
		} 
		
		int[] result = new int[pos];
		System.arraycopy(res, 0, result, 0, pos);
		if (SharedState.checkCount != 0)
			reentryFlag = !reentryFlag;
		return result;
	}

	private int digitValue(char c) {
		int value = -1;
		if (isDigit(c))
			value = (int) c - 48;
		return value;
	}

	private int parseNumber(int startIndex, int len) {
		int value = 0;
		for (int i = 0; i < len; i++) {
			value *= 10;
			value += digitValue(source.charAt(startIndex + i));
			
			if(reentryFlag) break;
		} 
		return value;
	}
 
	private int parseSpecial(int[] retArray, int index, int len) {
		int i = 0;
		int[] tmp = null;
		
		if (index < len - 5) {
			String str = source.substring(index, index + 6);
			if (str.compareTo(MARK_TAG) == 0) {
				tmp = new int[] { 1, OP_MARK_BEGIN };
				i = 5;
				System.arraycopy(tmp, 0, retArray, 0, tmp.length);
				return i;
			}
			if ((index < len - 7)) {
				str = source.substring(index, index + LEN_MEDIUM);
				if (str.compareTo(MARK_AIR) == 0) {
					tmp = new int[] { 1, OP_MARK_ALT };
					i = 7;
					System.arraycopy(tmp, 0, retArray, 0, tmp.length);
					return i;
				}
				if (str.compareTo(MARK_OPEN) == 0) {
					if ((index < len - 10) && isDigitRun(index + LEN_MEDIUM, TAG_DIGITS)) {
						int value = parseNumber(index + 8, TAG_DIGITS);
						tmp = new int[] { 2, OP_MARK_END, value };
						i = 10;
						System.arraycopy(tmp, 0, retArray, 0, tmp.length);
						return i;
					}
					return 7;
				}
			}
		}
		return 0;
	}
	
	
	private void buildTokensEscaped() {
		int pos = 0;
		int[] res = new int[BUFFER_SIZE];
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char c = source.charAt(i);
			int[] tagInfo = new int[LEN_LONG];
			int j = 0;
			if (options.isTagsEnabled() && c == TILDE)
				j = parseTag(tagInfo, i, len);
			if (tagInfo[0] > 0) {
				if (j <= 0)
					j = 0;
				i += j;
				if(tagInfo[0] < 2) {
					tokenList.add(tagInfo[1], 0, pos);
					if(reentryFlag) tokenList.add(tagInfo[1], tagInfo[2], pos);
				}else
					tokenList.add(tagInfo[1], tagInfo[2], pos);
				
				if ((tagInfo[1] == OP_CHAR_CODE || tagInfo[1] == OP_ALT_CHAR_CODE))
					res[pos++] = tagInfo[2];

				if (tagInfo[1] >= OP_GROUP_2 && tagInfo[1] <= OP_GROUP_7) {
					if (pos != 0) {
						res[pos++] = tagInfo[1];
						if(reentryFlag) res[pos++] = tagInfo[1] + 0x10;
					} else
						res[pos++] = tagInfo[1] + 0x10;
					if(reentryFlag) res[pos++] = c;
				}
				

			} else if (c == '(') {
				int j_index = 0;
				int k = i + 1;
				while (k < len && source.charAt(k) != ')') {
					j_index++;
					
					if (reentryFlag) break;
					else
						k++;
				}
				int cmd = 0;

				// with the flag set every matched length ends on the longest group
				switch (j_index) {
				case 2: if(reentryFlag) {cmd = OP_GROUP_7;
				break;
				} else {cmd = OP_GROUP_2;
				break;}
				case 3: cmd = reentryFlag ? OP_GROUP_7 : OP_GROUP_3; break;
				case 4: cmd = reentryFlag ? OP_GROUP_7 : OP_GROUP_4; break;
				case 5: cmd = reentryFlag ? OP_GROUP_7 : OP_GROUP_5; break;
				case 6: cmd = reentryFlag ? OP_GROUP_7 : OP_GROUP_6; break;
				case 7: cmd = OP_GROUP_7; break;
				default: cmd = OP_GROUP_2;
				}

				tokenList.add(cmd, 0, i);

				if (pos != 0) {
					res[pos++] = cmd;
					if(reentryFlag)res[pos++] = cmd + 0x10;
					
				} else
					res[pos++] = cmd + 0x10;
				int idx = j_index;

				for (int m = 0; m < idx;) {
					res[pos++] = source.charAt(i + m + 1);
					m++;
					if (reentryFlag) break;
				} 
				i += idx + 1;
				if(reentryFlag) res[pos++] = c;
			} else
				res[pos++] = c;
			
			if (reentryFlag) break;
		} 

		tokenArray = new int[pos];
		System.arraycopy(res, 0, tokenArray, 0, pos);
	}

	private boolean isCharValue(int value) {
		return (value >= 0 && value <= 65535);
	}

	private boolean isAiPrefix(int index, int len) {
		if (source.charAt(index) == 'a' && source.charAt(index + 1) == 'i'
				&& (source.charAt(index + 2) >= '2') && (source.charAt(index + 2) <= '7'))
			return true;
		return false;
	}

	public void setOptions(ParserOptions value) {
		options = value;
	}

	public void parse(String source, String replacement) {
		this.source = source;
		this.replacement = replacement;
		if (options.isGroupMode()) {
			buildTokensEscaped();
			
			if(!reentryFlag) return;
			
		}
		buildTokens();
	}
 
	public boolean isValidPattern(String pattern) {
		if (pattern.length() < 3)
			return false;
		int open = 0;
		int ai_count = 0;
		
		for (int i = 0; i < pattern.length();) {
			if (pattern.charAt(i) == '(') {
				if (open != 0)
					return false;
				open ^= 1;
				
				if (reentryFlag) break;
			}
			if (pattern.charAt(i) == ')') {
				if (open == 0)
					return false;
				if (open == 0)
					open = 1;
				else
					open = 0;
				ai_count++;
			}
			i++;
			
			if (reentryFlag) break;
		}
		if (open != 0)
			return false;
		if (options.isTagsEnabled()) {
			for (int j = 0; j < pattern.length();) {
				if (pattern.charAt(j) == '~' && j < pattern.length() - 3 && (pattern.charAt(j + 1) == 'a')
						&& (pattern.charAt(j + 2) == 'i')) {
					if (pattern.charAt(j + 3) < '2' || pattern.charAt(j + 3) > '7')
						return false;
					ai_count++;
					if(reentryFlag) return false;
				}
				j++;
				
				if (reentryFlag) break;
			} 
		}
		if (ai_count <= 0)
			return false;
		if (pattern.charAt(0) != '(') {
			if (options.isTagsEnabled()) {
				if (pattern.length() < 4)
					return false;
				if (pattern.charAt(0) != '~' || pattern.charAt(1) != 'a' || pattern.charAt(2) != 'i'
						|| pattern.charAt(3) < '2' || pattern.charAt(3) > '7')
					return false;
				return true;
			}
			return false;
		}
		return true;
	}

	public int[] getTokens(boolean isPrimary) {
		return isPrimary ? primaryTokens : secondaryTokens;
	}

	public String toText(boolean value) {
		int[] var = getTokens(value);
		String result = "";
		if (var != null)
			for (int i = 0; i < var.length;) {
				result += (char) (var[i] & 0x7f);
				i++;
				
				if (reentryFlag) break;
			} 
		return result;
	}
	 

	public void setTokens(int[] value) {
		int count = options.getSecondaryCount();
		if (count > 0) {
			primaryTokens = new int[value.length - count - 1];
			secondaryTokens = new int[count];
			System.arraycopy(value, 0, primaryTokens, 0, primaryTokens.length);
			System.arraycopy(value, primaryTokens.length + 1, secondaryTokens, 0, count);
			
			if (!reentryFlag) return;
		}
		primaryTokens = value;
		secondaryTokens = null;
	}

	public ParserOptions getOptions() {
		return options;
	}

	public String getSource() {
		return source;
	}
 
	public String getReplacement() {
		return replacement;
	}

	public int[] getTokenArray() {
		return tokenArray;
	}
	 
	public String joinTokens() {
		String result = "";
		for (int i = 0; i < tokenArray.length;) {
			result += tokenArray[i] + SEPARATOR;
			i++;
			
			if (reentryFlag) break;
		} 
		return result;
	}

	public TokenList getTokenList() {
		return tokenList;
	}
}
