/*
 * Checks the Uint128 and Uint256 unsigned integers. The tests cover parsing decimal and hex text,
 * toString as fixed-width upper-case hex, and add, subtract, multiply, divideByInt, remainder and
 * compare. Overflow cases must give zero instead of wrapping. Because the decimal helpers divide
 * by 10 repeatedly, every decimal assertion also exercises divideByInt and remainder.
 */
package com.calvarix.fixed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UintTest {

    private static String decimal(Uint128 value) {
        // Digits are built from the right: 65536 gives remainders 6, 3, 5, 5, 6, each put at the
        // front, which spells "65536".
        StringBuilder digits = new StringBuilder();
        Uint128 zero = new Uint128();
        // A do-while writes "0" for zero instead of an empty string.
        do {
            digits.insert(0, Uint128.remainder(value, 10));
            value = Uint128.divideByInt(value, 10);
        } while (Uint128.compare(value, zero) != 0);
        return digits.toString();
    }

    private static String decimal(Uint256 value) {
        StringBuilder digits = new StringBuilder();
        Uint256 zero = new Uint256();
        do {
            digits.insert(0, Uint256.remainder(value, 10));
            value = Uint256.divideByInt(value, 10);
        } while (Uint256.compare(value, zero) != 0);
        return digits.toString();
    }

    @Test
    public void uint128ParsesAndPrintsDecimalAndHex() {
        // the last digit carries into the next word
        assertEquals("00000000000000000000000000010000", new Uint128("65536").toString());
        assertEquals("340282366920938463463374607431768211455",
                decimal(new Uint128("340282366920938463463374607431768211455")));
        // Letters make the text read as hex, printed in upper case.
        assertEquals("0000000000000000000000000000BEEF", new Uint128("beef").toString());
        assertEquals("1099511627776", decimal(new Uint128(1L << 40)));
        // A character that is neither a decimal nor a hex digit makes the whole value zero.
        assertEquals("00000000000000000000000000000000", new Uint128("12x").toString());
    }

    @Test
    public void uint128Arithmetic() {
        Uint128 a = new Uint128("18446744073709551616"); // 2^64
        Uint128 b = new Uint128("65535");
        assertEquals("18446744073709617151", decimal(Uint128.add(a, b)));
        assertEquals("18446744073709486081", decimal(Uint128.subtract(a, b)));
        // 2^64 × 65535 is 2^64 × 65536 − 2^64, which is the number checked.
        assertEquals("1208907372870555465154560", decimal(Uint128.multiply(a, b)));
        assertEquals("00000000000000000000000000000000",
                Uint128.multiply(a, a).toString()); // 2^128 overflows to zero
        // partial products that each fit but carry out of the top word once summed
        assertEquals("00000000000000000000000000000000",
                Uint128.multiply(new Uint128("34028236692093846346337460743176821146"), new Uint128(10)).toString());
        assertEquals("00000000000000000000000000000000",
                new Uint128("340282366920938463463374607431768211460").toString()); // max + 5
        // Modular wrapping would give 1 here, so both cases show that an overflowing parse gives
        // zero.
        assertEquals("00000000000000000000000000000000",
                new Uint128("340282366920938463463374607431768211457").toString()); // max + 2
        // Since 65536 leaves remainder 1 when divided by 65535, 2^64 = 65536^4 also leaves 1.
        assertEquals("281479271743489", decimal(Uint128.divideByInt(a, 65535)));
        assertEquals(1, Uint128.remainder(a, 65535));
        // 461168601842738 × 40000 + 31616 = 18446744073709551616, which checks the quotient and
        // the remainder together.
        assertEquals("461168601842738", decimal(Uint128.divideByInt(a, 40000)));
        assertEquals(31616, Uint128.remainder(a, 40000));
        // compare returns -1, 0 or 1, and a value built from text equals one built from a long.
        assertEquals(1, Uint128.compare(a, b));
        assertEquals(-1, Uint128.compare(b, a));
        assertEquals(0, Uint128.compare(b, new Uint128(65535)));
    }

    @Test
    public void uint256ParsesAndComputes() {
        // 2^256 − 1, the largest Uint256.
        String max = "115792089237316195423570985008687907853269984665640564039457584007913129639935";
        assertEquals(max, decimal(new Uint256(max)));
        // The whole result is zero, not just its low bits.
        assertEquals("0000000000000000000000000000000000000000000000000000000000000000",
                new Uint256(max.substring(0, max.length() - 2) + "40").toString()); // max + 5, carried out
        assertEquals("0000000000000000000000000000000000000000000000000000000000010000",
                new Uint256("65536").toString());
        Uint256 a = new Uint256("340282366920938463463374607431768211456"); // 2^128
        // Uint256 also reads "ffff" as hex, 65535.
        Uint256 b = new Uint256("ffff");
        assertEquals("340282366920938463463374607431768276991", decimal(Uint256.add(a, b)));
        assertEquals("340282366920938463463374607431768145921", decimal(Uint256.subtract(a, b)));
        assertEquals("22300404916163702203072254898040929737768960", decimal(Uint256.multiply(a, b)));
        // 2^128 ends in …11456, and 50000 divides 100000, so the remainder is the last five
        // digits, 11456.
        assertEquals(11456, Uint256.remainder(a, 50000));
        assertEquals(-1, Uint256.compare(b, a));
    }
}
