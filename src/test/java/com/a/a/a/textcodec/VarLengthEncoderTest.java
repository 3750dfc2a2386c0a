/*
 * Checks the boundaries of encodeVarLength. 126 still fits two values and 127 needs three. 16383
 * needs four, whose last two grow from 1, 1 to 2, 3 when 256 is added.
 */
package com.a.a.a.textcodec;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class VarLengthEncoderTest {

    @Test
    public void encodesOneTwoAndThreeCodewordForms() {
        assertArrayEquals(new int[] {241, 127}, VarLengthEncoder.encodeVarLength(126));
        assertArrayEquals(new int[] {241, 128, 1}, VarLengthEncoder.encodeVarLength(127));
        assertArrayEquals(new int[] {241, 192, 1, 1}, VarLengthEncoder.encodeVarLength(16383));
        assertArrayEquals(new int[] {241, 192, 2, 3}, VarLengthEncoder.encodeVarLength(16383 + 256));
    }
}
