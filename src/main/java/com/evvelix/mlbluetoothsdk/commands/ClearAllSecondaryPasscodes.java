/*
 * Clears every secondary passcode on the product with a request holding only an opcode. It reports
 * the string Success when the reply decrypts with a zero status. isValid checks hardware support
 * before the license, so an unsupported product reports HardwareDoesNotSupport even if the license
 * would also refuse.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;

import java.nio.ByteBuffer;

/**
 * Command used to clear ALL secondary passcodes.
 */
public class ClearAllSecondaryPasscodes extends BaseCommand<String> {
    public ClearAllSecondaryPasscodes(MLCommandCallback<String> completion) {
        callback = completion;
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        if (!mlProduct.getManager().memoryMap.hasCommand(CommandType.ClearAllSecondaryPasscodes)) {
            return ValidationState.HardwareDoesNotSupport;
        }

        if (!LicenseManager.isCommandAllowed(CommandType.ClearAllSecondaryPasscodes)) {
            return ValidationState.CommandNotAllowed;
        }

        return ValidationState.Valid;
    }

    @Override
    public boolean execute(ClientDevice mcd, MLProduct mlProduct) {
        // Two bytes are allocated but only the opcode is written. The trailing zero byte is still
        // sent because encryptCommand encrypts the whole backing array.
        ByteBuffer command = ByteBuffer.allocate(2);
        command.put((byte) 0x11);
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

        // Set as soon as a reply arrives and before the error check, so it is true even when the
        // callback receives an error.
        bluetoothSuccess = true;
        if (cmd.exception != null) {
            callback.result(null, cmd.exception);
            return;
        }

        callback.result("Success", null);
    }
}
