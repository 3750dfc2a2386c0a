package com.a.a.a.textcodec;

class VarLengthEncoder
{

	// 241 followed by one to three codewords holding the value
	public static int[] encodeVarLength(int n) {
		if (n < 127) {
			return new int[] {241, n + 1};
		}
		if (n < 16383) {
			return new int[] {241, (n - 127) / 254 + 128, (n - 127) % 254 + 1};
		}
		return new int[] {241, (n - 16383) / 64516 + 192, ((n - 16383) / 254) % 254 + 1, (n - 16383) % 254 + 1};
	}

}
