/*
 * Clears one secondary passcode chosen by a one-based number, sending it as a zero-based
 * little-endian short after the opcode. isValid checks hardware support first, then the license.
 * Success is reported only when the reply decrypts with a zero status.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Clear a specified secondary passcode.
 */
public class ClearSecondaryPasscode extends BaseCommand<String> {
    private short passcodeIndex;

    public ClearSecondaryPasscode(short passcode, MLCommandCallback<String> completion) {
        callback = completion;
        // Converts the one-based number to a zero-based index: passcode 5 becomes 4, and passcode
        // 0 wraps to -1, which is sent as 0xFF 0xFF.
        passcodeIndex = (short) (passcode - 1);
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        if (!mlProduct.getManager().memoryMap.hasCommand(CommandType.ClearSecondaryPasscode)) {
            return ValidationState.HardwareDoesNotSupport;
        }

        if (!LicenseManager.isCommandAllowed(CommandType.ClearSecondaryPasscode)) {
            return ValidationState.CommandNotAllowed;
        }

        return ValidationState.Valid;
    }

    @Override
    public boolean execute(ClientDevice mcd, MLProduct mlProduct) {
        ByteBuffer command = ByteBuffer.allocate(3);
        command.put((byte) 0x10);

        // The byte order affects only this short. Passcode 5 gives the plain request 0x10 0x04
        // 0x00.
        command.order(ByteOrder.LITTLE_ENDIAN).putShort(passcodeIndex);

        mcd.characteristic.setValue(encryptCommand(command, mcd, mlProduct));
        return advanceNonceAndWrite(mcd, mlProduct);
    }

    @Override
    public void fail(Exception exception) {
        callback.result(null, exception);
    }

    @Override
    public void completion(ClientDevice mcd, MLProduct mlProduct, byte[] data) {
        DecryptResult cmd = decryptResponse(data, mcd, mlProduct);

        if (cmd.exception != null) {
            callback.result(null, cmd.exception);
            return;
        }

        // Set only when the reply decrypted without error.
        bluetoothSuccess = true;
        callback.result("Success", null);
    }
}
