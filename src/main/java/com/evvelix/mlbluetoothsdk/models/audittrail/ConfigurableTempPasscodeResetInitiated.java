/*
 * Audit entry whose parse reads the user ID as a little-endian int at byte offset 4, after the
 * timestamp. If the data is shorter than 8 bytes, the exception is caught and printed, leaving
 * userId unset.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigurableTempPasscodeResetInitiated extends MLAuditTrailEntry implements IAuditTrailEntry {

    @Override
    public ConfigurableTempPasscodeResetInitiated parse(BasicEntry entry) {
        ByteBuffer wrapBuffer = ByteBuffer.wrap(entry.data);
        try {
            this.setUserId(wrapBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
