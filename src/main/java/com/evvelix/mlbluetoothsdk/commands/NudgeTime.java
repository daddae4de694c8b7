/*
 * Sets the product clock to the moment this command was constructed, sent as whole seconds since
 * the Unix epoch. Once the reply decrypts cleanly, the callback gets that same Date back.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * Command used to refresh the time in a product.
 */
public class NudgeTime extends BaseCommand<Date> {
    private Date time;

    public NudgeTime(MLCommandCallback<Date> completion) {
        // Captured here rather than in execute, so the callback receives exactly the value that
        // was sent, however long before execute it ran.
        this.time = new Date();
        this.callback = completion;
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        return ValidationState.Valid;
    }

    @Override
    public boolean execute(ClientDevice mcd, MLProduct mlProduct) {
        ByteBuffer b = ByteBuffer.allocate(5);
        b.put((byte) 0x0B);

        // Milliseconds are divided by 1000 and narrowed to int. For 90,500 ms this gives 90,
        // written as 0x5A 0x00 0x00 0x00.
        int seconds = (int) (time.getTime() / 1000);
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(seconds);

        mcd.characteristic.setValue(encryptCommand(b, mcd, mlProduct));
        return advanceNonceAndWrite(mcd, mlProduct);
    }

    @Override
    public void fail(Exception exception) {
        callback.result(null, exception);
    }

    @Override
    public void completion(ClientDevice mcd, MLProduct mlProduct, byte[] data) {
        DecryptResult cmd = decryptResponse(data, mcd, mlProduct);

        // Set before the error check, so it is true even when the reply carries an error.
        bluetoothSuccess = true;
        if (cmd.exception != null) {
            callback.result(null, cmd.exception);
            return;
        }

        callback.result(time, null);
    }
}
