/*
 * Sets the lock's clock with opcode 10 followed by the given Date as little-endian seconds since
 * the Unix epoch, encrypted. When the reply decrypts, completion hands that same Date back to the
 * callback, and a decryption error goes to the callback instead.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class WriteTime extends BaseCommand<Date> {

    /**
     * The Date reported on success is this field, not a value read back from the lock.
     */
    final private Date bluetoothReady;

    public WriteTime(Date bluetoothReady, MLCommandCallback<Date> callback) {
        this.bluetoothReady = bluetoothReady;
        this.callback = callback;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct product, byte[] data) {
        DecryptResult decryptResult = decryptResponse(data, clientDevice, product);
        this.bluetoothSuccess = true;

        if (decryptResult.exception != null) {
            callback.result(null, decryptResult.exception);
            return;
        }

        // Beyond successful decryption, the reply is not inspected.
        callback.result(bluetoothReady, null);
    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct product) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(5);
        byteBuffer.put((byte) 10);
        // Dividing by 1000 drops the milliseconds before the cast to int. For example,
        // 1,000,000,000,500 ms becomes 1,000,000,000 s, sent as 00 CA 9A 3B after the opcode. The
        // byte order is switched after the opcode is put, so it affects only the int in the 5-byte
        // packet.
        int date = (int) (this.bluetoothReady.getTime() / 1000);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN).putInt(date);

        clientDevice.characteristic.setValue(encryptCommand(byteBuffer, clientDevice, product));

        return advanceNonceAndWrite(clientDevice, product);
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        // Only hardware support is checked; unlike the lock-state and unlock commands, no license
        // check is made.
        if (!product.getManager().memoryMap.hasCommand(CommandType.WriteTime)) {
            return ValidationState.HardwareDoesNotSupport;
        }
        return ValidationState.Valid;
    }
}
