package com.evvelix.mlbluetoothsdk.bluetoothscanner.internal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a raw scan record into its AD structures: each is a length byte, a type byte and
 * length - 1 data bytes; a zero length ends the record.
 */
public class AdvertisementData {
    private final Map<AdvertisementType, AdvertisementRecord> records = new HashMap<>();

    public AdvertisementData(byte[] scanRecord) {
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            AdvertisementType type = AdvertisementType.of(scanRecord[index + 1]);
            byte[] data = Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length);
            // The first structure of a type is kept.
            if (!records.containsKey(type)) {
                records.put(type, new AdvertisementRecord(length, type, data));
            }
            index += length + 1;
        }
    }

    public Map<AdvertisementType, AdvertisementRecord> getRecords() {
        return records;
    }
}
