/*
 * Checks VarIntEncoder.encodeVarInt at the bounds of its one-, two- and three-byte forms, and that
 * -1 and 1000000 give null.
 */
package com.library.core.protocol.util.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class VarIntEncoderTest {

    @Test
    public void encodesOneTwoAndThreeByteFormsAndRejectsOutOfRange() {
        assertArrayEquals(new int[] {127}, VarIntEncoder.encodeVarInt(127));
        // 300 is 0x12C: its high bits 0x01 sit under the 0x80 marker, then the low byte 0x2C
        // follows.
        assertArrayEquals(new int[] {0x81, 0x2C}, VarIntEncoder.encodeVarInt(300));
        assertArrayEquals(new int[] {0xBF, 0xFF}, VarIntEncoder.encodeVarInt(16383));
        assertArrayEquals(new int[] {0xC0, 0x40, 0x00}, VarIntEncoder.encodeVarInt(16384));
        assertArrayEquals(new int[] {0xCF, 0x42, 0x3F}, VarIntEncoder.encodeVarInt(999999));
        assertNull(VarIntEncoder.encodeVarInt(-1));
        assertNull(VarIntEncoder.encodeVarInt(1000000));
    }
}
