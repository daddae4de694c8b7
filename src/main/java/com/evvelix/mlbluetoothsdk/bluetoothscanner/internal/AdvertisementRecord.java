/*
 * Holds one parsed advertisement field (its length, its type and its payload bytes) and turns it
 * into readable text for logging.
 */
package com.evvelix.mlbluetoothsdk.bluetoothscanner.internal;

public class AdvertisementRecord {

    private final int length;

    private final AdvertisementType type;

    private final byte[] data;

    public AdvertisementRecord(int length, AdvertisementType type, byte[] data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public AdvertisementType getType() {
        return type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[Record length: ");
        sb.append(length);
        sb.append("\n data: ");
        // The byte array is appended as an object, so the text shows the array reference, not the
        // payload bytes.
        sb.append(data);
        sb.append("\n type: ");
        sb.append(type.getDescription());
        return sb.toString();
    }
}
