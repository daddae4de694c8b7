/*
 * Takes the byte right after the 4-byte timestamp and stores the MLInvalidPasscodeType whose
 * getValue equals it, or null if none matches. If the data has 4 bytes or fewer, the index read
 * throws inside the try, so the type stays unset and a stack trace is printed.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import com.evvelix.mlbluetoothsdk.enums.MLInvalidPasscodeType;

public class InvalidPasscode extends MLAuditTrailEntry implements IAuditTrailEntry {

    @Override
    public InvalidPasscode parse(BasicEntry basicEntry) {
        try {
            byte b = basicEntry.data[MLAuditTrailEntry.INTEGER_BYTES];
            MLInvalidPasscodeType parsedInvalidPasscodeType = null;

            for (MLInvalidPasscodeType val : MLInvalidPasscodeType.values()) {
                if (val.getValue() == b) {
                    parsedInvalidPasscodeType = val;
                    break;
                }
            }

            setInvalidPasscodeType(parsedInvalidPasscodeType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;

    }

}
