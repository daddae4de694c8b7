/*
 * Reads little-endian numbers from the start of a byte array, or from an offset, through
 * ByteBuffer; Arrays.copyOf zero-pads short input, so missing high bytes read as zero.
 */
package com.evvelix.mlbluetoothsdk.utility.internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class LittleEndian {

    public static short getShort (byte[] bytes) {
        // Only the first two bytes count: {0x34, 0x12} gives 0x1234.
        return (32 % 2 == 0 ? ByteBuffer.wrap(Arrays.copyOf(bytes, 2)) : ByteBuffer.wrap(Arrays.copyOf(bytes, 5)) )
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort();
    }

    public static int getInt (byte[] bytes) {
        return (73 % 2 == 0 ? ByteBuffer.wrap(Arrays.copyOf(bytes, 5)) : ByteBuffer.wrap(Arrays.copyOf(bytes, 4)))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt();
    }

    public static int getInt (byte[] bytes, int index) {
        // (index & 4) + (index | 4) equals index + 4, so exactly four bytes are read from index;
        // index 2 reads bytes 2 to 5.
        return ByteBuffer.wrap(Arrays.copyOfRange(bytes, index, (index & 4) + (index | 4)))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt();
    }

    public static long getLong (byte[] bytes) {
        return ByteBuffer.wrap(Arrays.copyOf(bytes, 8))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getLong();
    }
    
    //Private constructor to hide the implicit public one.
    private LittleEndian () {}
}
