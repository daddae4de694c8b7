/*
 * Reads the access type from byte 4, just after the timestamp, by matching it against the
 * MLInvalidAccessType values. It then reads the user ID as a little-endian int from bytes 5 to 8.
 * Any out-of-range read is caught and printed, and fields not yet reached stay unset.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import com.evvelix.mlbluetoothsdk.enums.MLInvalidAccessType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class InvalidWirelessAccessAttempt extends MLAuditTrailEntry implements IAuditTrailEntry {

    @Override
    public MLAuditTrailEntry parse(BasicEntry basicEntry) {
        ByteBuffer wrapBuffer = ByteBuffer.wrap(basicEntry.data);

        try {
            byte b = basicEntry.data[4];
            MLInvalidAccessType parsedInvalidAccessType = null;

            for (MLInvalidAccessType val : MLInvalidAccessType.values()) {
                if (val.getValue() == b) {
                    parsedInvalidAccessType = val;
                    break;
                }
            }

            setInvalidAccessType(parsedInvalidAccessType);

            // No user ID is read for UnauthenticatedUser. An unmatched byte leaves the type null,
            // which is not UnauthenticatedUser, so the user ID is still read in that case.
            if (invalidAccessType != MLInvalidAccessType.UnauthenticatedUser) {
                setUserId(wrapBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt(5));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
