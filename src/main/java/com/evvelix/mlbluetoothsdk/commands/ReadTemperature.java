/*
 * Reads a temperature sample with opcode 7 and reports it as a TemperatureModel. execute encrypts
 * the one-byte request and writes it through advanceNonceAndWrite. completion checks for a
 * decryption error, rejects replies under 10 bytes, then decodes the fields. isValid accepts the
 * command on any product.
 */
package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.models.TemperatureModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReadTemperature extends BaseCommand<TemperatureModel> {

    public ReadTemperature(MLCommandCallback<TemperatureModel> callback) {
        this.callback = callback;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct product, byte[] data) {
        DecryptResult decryptResult = decryptResponse(data, clientDevice, product);
        // This is set before the decryption check, so a reply that fails to decrypt still sets it.
        this.bluetoothSuccess = true;

        if (decryptResult.exception != null) {
            callback.result(null, decryptResult.exception);
            return;
        }

        TemperatureModel temperatureModel = new TemperatureModel();

        // A reply shorter than 10 bytes is reported to the callback as an error.
        if (decryptResult.data.length < 10) {
            callback.result(null, new Exception("Temperature reply is shorter than 10 bytes"));
            return;
        }
        ByteBuffer bb = ByteBuffer.wrap(decryptResult.data);

        // With the length check passed, indexes 1–9 are in range. Bytes 1–4 give the index and
        // bytes 5–8 the measure time as little-endian ints, and byte 9 gives the temperature. Byte
        // 0 is not read.
        temperatureModel.index = bb.order(ByteOrder.LITTLE_ENDIAN).getInt(1);
        temperatureModel.timeMeasured = bb.order(ByteOrder.LITTLE_ENDIAN).getInt(5);
        temperatureModel.temperature = decryptResult.data[9];

        callback.result(temperatureModel, null);
    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct product) {

        ByteBuffer byteBuffer = ByteBuffer.allocate(1);
        // Opcode 7 is the whole request payload before encryption.
        byteBuffer.put((byte) 7);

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
        // No memory-map or license check is made, so the command is accepted on every product.
        return ValidationState.Valid;
    }
}
