/*
 * Keeps a 48-bit counter that is seeded from a device token, stepped once per use and serialized
 * as a 13-byte value with a zero prefix.
 */
package com.evvelix.mlbluetoothsdk.bluetoothscanner.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Nonce {

    private static final byte[] prefix = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    private long value = 0;

    /**
     * Builds eight big-endian bytes from two zero bytes followed by six token bytes. Tokens of 13
     * or more bytes use bytes 7–12, and tokens of 6 to 12 bytes use bytes 0–5.
     */
    public Nonce(byte[] token) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        ((Buffer) byteBuffer).clear();
        byteBuffer.put(prefix, 0, 2);
        if (token.length >= 13) {
            byteBuffer.put(token, 7, 6);
        } else if (token.length >= 6) {
            byteBuffer.put(token, 0, 6);
        }

        ((Buffer) byteBuffer).flip();
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        value = byteBuffer.getLong();
    }

    public void advance() {
        // Wraps at 2^48, so 0xFFFFFFFFFFFF advances to 0.
        value = (value + 1) % ((long) Math.pow(2, 48));
    }

    public byte[] getBytes() {
        // Five zero bytes come first, followed by the eight-byte big-endian value, giving 13
        // bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8 + 5);
        byteBuffer.put(prefix, 0, 5);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.putLong(value);
        ((Buffer) byteBuffer).flip();
        return byteBuffer.array();
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
