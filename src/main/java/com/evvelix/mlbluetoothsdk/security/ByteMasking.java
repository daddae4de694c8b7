package com.evvelix.mlbluetoothsdk.security;

public class ByteMasking {
    // XORs every byte whose index bit is set in mask with key, in place
    public static void applyMask(byte[] bytes, byte key, long mask) {
        for (int i = 0; i < bytes.length; i++) {
            // Example: mask 0b101 with key 0x0F flips bytes 0 and 2 and leaves byte 1 as it is.
            if (((1L << i) & mask) != 0) {
                bytes[i] = (byte) ((key ^ bytes[i]) & 255);
            }
        }
    }
}
