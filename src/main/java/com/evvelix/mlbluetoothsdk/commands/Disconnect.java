/*
 * Asks the product to disconnect by sending opcode 0x00 followed by the byte of the chosen
 * disconnect type. It is always valid and needs no license or hardware check. completion only
 * logs, so this class reaches the callback only through fail or a write exception; other code can
 * reach it through getCallback.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.MLDisconnectType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.nio.ByteBuffer;

/**
 * Command used to disconnect from a product.
 */
public class Disconnect extends BaseCommand<String> {
    private final MLDisconnectType disconnectType;

    public Disconnect(MLDisconnectType disconnectType, MLCommandCallback<String> completion) {
        this.callback = completion;
        this.disconnectType = disconnectType;
    }

    /**
     * Exposes the callback so code outside completion can report how the disconnect ended.
     */
    public MLCommandCallback<String> getCallback() {
        return callback;
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        return ValidationState.Valid;
    }

    @Override
    public boolean execute(ClientDevice mcd, MLProduct mlProduct) {
        ByteBuffer commandBuffer = ByteBuffer.allocate(2);
        commandBuffer.put((byte) 0x00);
        commandBuffer.put(disconnectType.getValue());

        mcd.characteristic.setValue(encryptCommand(commandBuffer, mcd, mlProduct));
        return advanceNonceAndWrite(mcd, mlProduct);
    }

    @Override
    public void fail(Exception exception) {
        callback.result(null, exception);
    }

    @Override
    public void completion(ClientDevice mcd, MLProduct mlProduct, byte[] data) {
        Logger.log("Unexpected Disconnect command in queue");
    }
}
