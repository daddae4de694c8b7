/*
 * Parses only the user ID, a little-endian int at byte offset 4 after the timestamp. If the data
 * is short, the exception is caught and printed, and userId stays unset.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LockResetInitiated extends MLAuditTrailEntry implements IAuditTrailEntry {

    @Override
    public LockResetInitiated parse(BasicEntry entry) {
        ByteBuffer wrapBuffer = ByteBuffer.wrap(entry.data);

        try {
            setUserId(wrapBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
