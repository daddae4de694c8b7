/*
 * Sends an encrypted unlock request for the secondary lock, made of opcode 15 and one lock-index
 * byte. isUnlocking is set when the request is prepared and cleared in completion after a reply
 * decrypts. The callback then receives the string "Success". A decryption error is reported
 * without resetting the flag.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;

import java.nio.ByteBuffer;

public class UnlockSecondaryLock extends BaseCommand<String> {

    /**
     * The index is narrowed to a byte in execute, so values above 255 wrap, for example 300
     * becomes 44.
     */
    final private int lockIndex;

    public UnlockSecondaryLock(int lockIndex, MLCommandCallback<String> callback) {
        this.callback = callback;
        this.lockIndex = lockIndex;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct product, byte[] data) {
        DecryptResult decryptResult = decryptResponse(data, clientDevice, product);
        this.bluetoothSuccess = true;

        if (decryptResult.exception != null) {
            // This return skips the flag reset below.
            callback.result(null, decryptResult.exception);
            return;
        }

        clientDevice.isUnlocking = false;

        // A decrypted reply is treated as success whatever bytes it contains.
        callback.result("Success", null);
    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct product) {

        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        byteBuffer.put((byte) 15);
        // The two-byte packet is [15, lockIndex] before encryption.
        byteBuffer.put((byte) this.lockIndex);

        //--Setup packet
        clientDevice.characteristic.setValue(encryptCommand(byteBuffer, clientDevice, product));

        //Set the isUnlocking flag until the unlock response arrives
        clientDevice.isUnlocking = true;

        // This returns advanceNonceAndWrite's result, with isUnlocking already true.
        return advanceNonceAndWrite(clientDevice, product);
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        // HardwareDoesNotSupport takes priority over CommandNotAllowed, because the license is
        // consulted only for supported commands.
        if (!product.getManager().memoryMap.hasCommand(CommandType.UnlockSecondaryLock)) {
            return ValidationState.HardwareDoesNotSupport;
        } else if (LicenseManager.isCommandAllowed(CommandType.UnlockSecondaryLock)) {
            return ValidationState.Valid;
        }
        return ValidationState.CommandNotAllowed;
    }
}
