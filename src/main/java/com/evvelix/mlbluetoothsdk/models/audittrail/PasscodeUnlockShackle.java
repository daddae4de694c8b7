/*
 * Decodes a shackle passcode-unlock audit record. Byte 4 is matched by value against the passcode
 * unlock types, leaving null if none match. Byte 5 becomes the unlock time only when the declared
 * data length is 6.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import com.evvelix.mlbluetoothsdk.enums.MLPasscodeUnlockType;

public class PasscodeUnlockShackle extends MLAuditTrailEntry implements IAuditTrailEntry {
    @Override
    public PasscodeUnlockShackle parse(BasicEntry entry) {
        try {
            byte rawType = entry.data[4];
            int i = 0;
            MLPasscodeUnlockType[] types = MLPasscodeUnlockType.values();
            int length = types.length;
            MLPasscodeUnlockType passcodeUnlockType;
            while (true) {
                if (i >= length) {
                    passcodeUnlockType = null;
                    break;
                }
                passcodeUnlockType = types[i];
                if (passcodeUnlockType.getValue() == rawType) {
                    break;
                }
                i++;
            }
            setPasscodeUnlockType(passcodeUnlockType);
            // This tests the dataLength field, not the array length. Byte 5 is read signed, so
            // 0x90 becomes -112.
            if (entry.dataLength == 6) {
                setUnlockTime((int) entry.data[5]);
            }
            return this;
        } catch (Exception e) {
            Exception exc = e;
            exc.printStackTrace();
            return this;
        }
    }
}
