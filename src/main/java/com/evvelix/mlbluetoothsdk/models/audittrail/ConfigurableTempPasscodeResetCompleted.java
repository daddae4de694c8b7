/*
 * Audit entry whose parse reads the user ID as a little-endian int at byte offset 4, just after
 * the timestamp. If the data is too short, the exception is caught and its stack trace printed,
 * and userId stays unset.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigurableTempPasscodeResetCompleted extends MLAuditTrailEntry implements IAuditTrailEntry {

    @Override
    public ConfigurableTempPasscodeResetCompleted parse(BasicEntry entry) {
        ByteBuffer wrapBuffer = ByteBuffer.wrap(entry.data);

        try {
            setUserId(wrapBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
