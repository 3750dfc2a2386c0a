/*
 * Encodes a non-negative length as one, two or three ints, or returns null when it is negative or
 * 1000000 or more. Under 128 the value is the single element. Under 16384, bits 8 to 13 plus 0x80
 * form the first element and the low byte the second, so 300 becomes {0x81, 0x2C}. Under 1000000,
 * bits 16 to 20 plus 0xC0 form the first element, followed by the middle byte and the low byte.
 */
package com.library.core.protocol.util.encoding;

public class VarIntEncoder {


    public static int[] encodeVarInt(int len){
        int[] varInt;
        if (len<0)
            return null;
        if (len<128) {
            varInt= new int[]{len};
        }else
            if (len<16384) {
                varInt= new int[]{((len&0x3F00)>>8)+0x80, len&0xFF};
            }else
                if (len<1000000) {
                    varInt= new int[]{((len&0x1F0000)>>16)+0xC0, ((len&0xFF00)>>8), len&0xFF};
                }else
                    varInt= null;
        return varInt;
    }

}
