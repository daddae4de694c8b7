/*
 * Keeps the link active with a one-byte request that needs only a license check. It reports
 * Success once the reply decrypts with a zero status.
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
 * Command to keep the connection alive.
 */
public class KeepAlive extends BaseCommand<String> {
    /**
     * Hides the inherited callback field. The constructor, fail and completion here use this
     * field, while methods in BaseCommand read the inherited one.
     */
    public MLCommandCallback<String> callback;

    public KeepAlive(MLCommandCallback<String> completion) {
        this.callback = completion;
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        if (!LicenseManager.isCommandAllowed(CommandType.KeepAlive)) {
            return ValidationState.CommandNotAllowed;
        }

        return ValidationState.Valid;
    }

    @Override
    public boolean execute(ClientDevice mcd, MLProduct mlProduct) {
        ByteBuffer command = ByteBuffer.allocate(1);
        // This 0x01 opcode is the whole plain request. encryptCommand adds its own separate 0x01
        // frame prefix in front of the ciphertext.
        command.put((byte) 0x01);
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

        bluetoothSuccess = true;
        callback.result("Success", null);
    }
}
