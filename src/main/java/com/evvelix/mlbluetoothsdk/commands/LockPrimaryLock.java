/*
 * Sends the one-byte lock request and, when the reply decrypts with a zero status, clears the
 * device's isUnlocking flag and reports Success. Only hardware support is checked; no license
 * check is made.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

import java.nio.ByteBuffer;

public class LockPrimaryLock extends BaseCommand<String> {
    public LockPrimaryLock(MLCommandCallback<String> completion) {
        callback = completion;
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        if (!mlProduct.getManager().memoryMap.hasCommand(CommandType.LockPrimaryLock)) {
            return ValidationState.HardwareDoesNotSupport;
        }

        return ValidationState.Valid;
    }

    @Override
    public boolean execute(ClientDevice mcd, MLProduct mlProduct) {
        ByteBuffer command = ByteBuffer.allocate(1);
        command.put((byte) 0x17);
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

        // Set before the error check, so it is true whenever a reply arrives, even one carrying an
        // error.
        bluetoothSuccess = true;
        if (cmd.exception != null) {
            callback.result(null, cmd.exception);
            return;
        }

       // Cleared only on success; an error reply leaves isUnlocking unchanged.
       mcd.isUnlocking = false;
       callback.result("Success", null);
    }
}
