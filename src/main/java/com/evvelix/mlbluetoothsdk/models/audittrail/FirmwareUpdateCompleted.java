/*
 * Parses the user ID from the little-endian int at offset 4 and the firmware version from offset
 * 8. If the data has 8 to 11 bytes, the user ID is set, the version read throws, and the exception
 * is caught and printed.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FirmwareUpdateCompleted extends MLAuditTrailEntry implements IAuditTrailEntry {

    @Override
    public FirmwareUpdateCompleted parse(BasicEntry basicEntry) {
        final ByteBuffer bb = ByteBuffer.wrap(basicEntry.data);

        try {
            this.setUserId(bb.order(ByteOrder.LITTLE_ENDIAN).getInt(4));
            this.setFirmwareVersion(bb.order(ByteOrder.LITTLE_ENDIAN).getInt(8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

}
