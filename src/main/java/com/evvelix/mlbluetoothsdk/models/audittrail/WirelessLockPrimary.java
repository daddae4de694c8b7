/*
 * Reads the user id of a wireless-lock audit record from bytes 4–7 as a little-endian int. A
 * record under 8 bytes only prints the exception.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WirelessLockPrimary extends MLAuditTrailEntry implements IAuditTrailEntry {

    @Override
    public WirelessLockPrimary parse(BasicEntry entry) {
        try {
            setUserId(ByteBuffer.wrap(entry.data).order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
