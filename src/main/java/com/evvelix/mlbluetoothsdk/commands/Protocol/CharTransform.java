package com.evvelix.mlbluetoothsdk.commands.Protocol;

/**
 * Stands for a lost helper of RsaStringDecoder's string-table decoder. That table is empty in this
 * build and is not decoded, so this helper does no decoding.
 */
public final class CharTransform {
    private CharTransform() {
    }

    public static char apply(char value) {
        throw new UnsupportedOperationException("string-table decoding is not available");
    }
}
