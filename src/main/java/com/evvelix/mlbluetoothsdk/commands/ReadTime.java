/*
 * Reads the lock's clock with opcode 9 and reports it as a Date. completion decrypts the reply and
 * reads bytes 1–4 as a little-endian count of seconds since the Unix epoch. It converts that count
 * to milliseconds for the Date. Exceptions thrown by the callback on the error paths are
 * swallowed.
 */
package com.evvelix.mlbluetoothsdk.commands;

import android.util.Log;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class ReadTime extends BaseCommand<Date> {

    public ReadTime(MLCommandCallback<Date> callback) {
        this.callback = callback;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct product, byte[] data) {
        DecryptResult decryptResult = decryptResponse(data, clientDevice, product);
        this.bluetoothSuccess = true;

        if (decryptResult.exception != null) {
            // An exception thrown by the callback here is caught and dropped.
            try {
                callback.result(null, decryptResult.exception);
            } catch (Exception e) {

            }
            return;
        }

        ByteBuffer bb = ByteBuffer.wrap(decryptResult.data);

        try {
            // The value is widened to long before the multiplication, so the millisecond value
            // does not overflow an int. For example, bytes 1–4 of 00 CA 9A 3B give 1,000,000,000
            // seconds, which becomes 1,000,000,000,000 ms.
            long time = (long) bb.order(ByteOrder.LITTLE_ENDIAN).getInt(1);
            Date date = new Date(time * 1000);

            callback.result(date, null);
        } catch (Exception e) {
            try {
                Log.e("MLBluetoothSDK", "FAILED TO READ LOCK TIME");
                callback.result(null, e);
            } catch (Exception ee) {
            }
        }

    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct product) {

        ByteBuffer byteBuffer = ByteBuffer.allocate(1);
        // Opcode 9 is the only byte in the encrypted request.
        byteBuffer.put((byte) 9);

        //--Setup packet
        clientDevice.characteristic.setValue(encryptCommand(byteBuffer, clientDevice, product));

        return advanceNonceAndWrite(clientDevice, product);
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        return ValidationState.Valid;
    }
}
