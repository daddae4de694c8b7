/*
 * Decodes a shackle wireless-unlock audit record. The user id comes from bytes 4–7, read
 * little-endian, and the signed unlock time from byte 8 when dataLength is 9.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WirelessUnlockShackle extends MLAuditTrailEntry implements IAuditTrailEntry {
    @Override
    public WirelessUnlockShackle parse(BasicEntry entry) {
        try {
            setUserId(ByteBuffer.wrap(entry.data).order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This read sits outside the try, so an exception here reaches the caller.
        if (entry.dataLength == 9) {
            setUnlockTime((int) entry.data[8]);
        }
        return this;
    }
}
