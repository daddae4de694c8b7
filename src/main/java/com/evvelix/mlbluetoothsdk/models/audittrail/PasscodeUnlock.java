/*
 * Decodes a passcode-unlock audit record. Byte 4 selects the unlock type, and the type and the
 * array length decide which later bytes become counter, unlock time or secondary index. Any
 * exception, such as a record too short for its branch, is printed, and the partly filled entry is
 * still returned.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import com.evvelix.mlbluetoothsdk.enums.MLPasscodeUnlockType;

public class PasscodeUnlock extends MLAuditTrailEntry implements IAuditTrailEntry {
    @Override
    public PasscodeUnlock parse(BasicEntry entry) {
        try {
            byte rawType = entry.data[4];
            // Linear search for the enum constant whose value equals byte 4. If nothing matches,
            // the type is null, which falls into the final branch and reads byte 5 as the unlock
            // time.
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
            if (this.passcodeUnlockType == MLPasscodeUnlockType.Temporary) {
                // Masking reads the counter unsigned, so byte 0xC8 yields 200 rather than -56. The
                // later int casts keep the sign.
                setCounterValue(entry.data[5] & 255);
                setUnlockTime((int) entry.data[9]);
                return this;
            } else if (this.passcodeUnlockType == MLPasscodeUnlockType.Secondary) {
                // Six bytes carry only the index, seven bytes add an unlock time before it, and
                // any other length records just the type.
                if (entry.data.length == 6) {
                    setSecondaryPasscodeIndex((int) entry.data[5]);
                    return this;
                } else if (entry.data.length == 7) {
                    setUnlockTime((int) entry.data[5]);
                    setSecondaryPasscodeIndex((int) entry.data[6]);
                    return this;
                } else {
                    return this;
                }
            } else {
                setUnlockTime((int) entry.data[5]);
                return this;
            }
        } catch (Exception e) {
            Exception exc = e;
            exc.printStackTrace();
            return this;
        }
    }
}
