/*
 * Static helpers that pack integers into big-endian byte arrays (most significant byte first) and
 * unpack them, plus one that turns a string's bytes into a fixed two-byte field.
 */
package com.telnolix.vjet1040aio.utils;

public class Helper {
	public static byte[] ConvertIntTo2bytesHexaFormat(int value) {
		byte[] b = new byte[2];

		// Splits the value into high and low byte by division; 300 gives temp 1 and low byte 44,
		// so the result is {1, 44}.
		int temp = value / 256;
		b[0] = (byte) temp;
		temp = value - temp * 256;
		b[1] = (byte) temp;

		return b;
	}

	public static int Convert2bytesHexaFormatToInt(byte[] value) {
		int value1 = 0;
		if (value[1] <= -1)
			value1 += value[1] + 256;
		else
			value1 += value[1];

		// Bytes are signed, so a negative byte is lifted into 0..255: {-1, 0} gives -256 + 65536 =
		// 65280, the unsigned value.
		if (value[0] <= -1)
			value1 += value[0] * 256 + 65536;
		else
			value1 += value[0] * 256;

		return value1;
	}

	public static byte[] ConvertIntTo4bytesHexaFormat(int value) {
		byte[] b = new byte[4];
		b[0] = (byte) ((value >> 24) & 0xFF);
		b[1] = (byte) ((value >> 16) & 0xFF);
		b[2] = (byte) ((value >> 8) & 0xFF);
		b[3] = (byte) (value & 0xFF);
		return b;
	}

	public static byte[] ConvertIntTo3bytesHexaFormat(int value) {
		byte[] b = new byte[3];
		b[0] = (byte) ((value >> 16) & 0xFF);
		b[1] = (byte) ((value >> 8) & 0xFF);
		b[2] = (byte) (value & 0xFF);
		return b;
	}

	public static byte[] ConvertLongTo4bytesHexaFormat(long value) {
		byte[] b = new byte[4];
		b[0] = (byte) ((value >> 24) & 0xFF);
		b[1] = (byte) ((value >> 16) & 0xFF);
		b[2] = (byte) ((value >> 8) & 0xFF);
		b[3] = (byte) (value & 0xFF);
		return b;
	}

	public static int Convert4bytesHexaFormatToInt(byte[] b) {
		return (b[3] & 0xFF) | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
	}

	/**
	 * Uses the platform default charset. One byte is right-aligned as {0, x}, two bytes are
	 * returned as they are, and longer input keeps only the first two.
	 */
	public static byte[] ConvertStringTo2bytesHexaFormat(String value) {
		byte[] b = new byte[2];
		byte[] temp = value.getBytes();
		if (temp.length == 1) {
			b[0] = 0;
			b[1] = temp[0];
		} else if (temp.length == 2) {
			b = temp;
		} 
		else if (temp.length > 2) {
			b[0] = temp[0];
			b[1] = temp[1];
		}
		return b;
	}
}
