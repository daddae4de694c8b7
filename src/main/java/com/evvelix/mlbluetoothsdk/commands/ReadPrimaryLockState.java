/*
 * Reads the primary lock's state with opcode 5 and reports it as an MLState. completion sends a
 * decryption error straight to the callback. A reply of two or more bytes becomes an MLState built
 * from byte 1. Anything shorter becomes an MLInvalidReadDataException, which carries the raw bytes
 * when exactly one byte arrived.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.MLState;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.errors.MLInvalidReadDataException;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.nio.ByteBuffer;

public class ReadPrimaryLockState extends BaseCommand<MLState> {

    public ReadPrimaryLockState(MLCommandCallback<MLState> callback) {
        this.callback = callback;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct product, byte[] data) {
        DecryptResult decryptResult = decryptResponse(data, clientDevice, product);
        // This is set for every reply, including one that then fails to decrypt.
        this.bluetoothSuccess = true;

        if (decryptResult.exception != null) {
            callback.result(null, decryptResult.exception);
        } else if (decryptResult.data.length > 1) {
            MLState lockState = new MLState(decryptResult.data[1]);
            callback.result(lockState, null);
        } else {
            try {
                // A one-byte reply such as {0x00} is attached to the exception's data so the
                // caller can see it. An empty reply gets a bare exception.
                if (decryptResult.data.length == 1) {
                    MLInvalidReadDataException exception = new MLInvalidReadDataException();
                    exception.data = decryptResult.data;
                    callback.result(null, exception);
                } else {
                    callback.result(null, new MLInvalidReadDataException());
                }
            } catch (Exception e) {
                Logger.debugException(e);
            }
        }

    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct product) {

        ByteBuffer byteBuffer = ByteBuffer.allocate(1);
        // Opcode 5 alone makes up the request, which is encrypted before the write.
        byteBuffer.put((byte) 5);

        //--Setup packet
        clientDevice.characteristic.setValue(encryptCommand(byteBuffer, clientDevice, product));

        return advanceNonceAndWrite(clientDevice, product);
    }

    @Override
    public void fail(Exception e) {
        this.callback.result(null, e);
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        // Unsupported hardware returns HardwareDoesNotSupport without checking the license. A
        // supported command the license forbids returns CommandNotAllowed.
        if (!product.getManager().memoryMap.hasCommand(CommandType.ReadPrimaryLockState)) {
            return ValidationState.HardwareDoesNotSupport;
        }
        if (LicenseManager.isCommandAllowed(CommandType.ReadPrimaryLockState)) {
            return ValidationState.Valid;
        }
        return ValidationState.CommandNotAllowed;
    }
}
