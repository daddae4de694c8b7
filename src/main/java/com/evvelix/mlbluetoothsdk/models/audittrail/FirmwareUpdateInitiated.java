/*
 * Reads the user ID at offset 4 and the firmware version at offset 8, both as little-endian ints.
 * If the data is shorter than 12 bytes, the exception is caught and its trace printed, and any
 * field not yet read stays unset.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FirmwareUpdateInitiated extends MLAuditTrailEntry implements IAuditTrailEntry {

    @Override
    public FirmwareUpdateInitiated parse(BasicEntry basicEntry) {
        ByteBuffer bb = ByteBuffer.wrap(basicEntry.data);

        try {
            this.setUserId(bb.order(ByteOrder.LITTLE_ENDIAN).getInt(4));
            this.setFirmwareVersion(bb.order(ByteOrder.LITTLE_ENDIAN).getInt(8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

}
