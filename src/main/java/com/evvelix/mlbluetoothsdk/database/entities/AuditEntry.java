package com.evvelix.mlbluetoothsdk.database.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * An audit trail entry kept on the phone until it is uploaded. One row per device, log counter
 * and firmware counter.
 */
@Entity(primaryKeys = {"deviceId", "deviceLogCounter", "firmwareCounter"})
public class AuditEntry {
    @NonNull
    public String deviceId = "";
    public int deviceLogCounter;
    public int firmwareCounter;
    public byte eventId;
    public byte[] eventData;
    public String region;

    /**
     * Stands for a lost helper of the SDK's string-table decoders (RsaStringDecoder). Those tables
     * are empty in this build and are not decoded, so this helper does no decoding.
     */
    public static long decodeChar(char value, int index, long tableKey, char key) {
        throw new UnsupportedOperationException("string-table decoding is not available");
    }

    /**
     * Stands for a lost helper of the SDK's string-table decoders (TemporaryMemoryMap). Those
     * tables are empty in this build and are not decoded, so this helper does no decoding.
     */
    public static long decode(long value, int index, long seed, char key) {
        throw new UnsupportedOperationException("string-table decoding is not available");
    }

    /**
     * Stands for a lost helper of the SDK's string decoders (ClientDevice). Those strings are
     * empty in this build and are not decoded, so this helper does no decoding.
     */
    public static int targetKeyIndex(Object state) {
        throw new UnsupportedOperationException("string decoding is not available");
    }
}
