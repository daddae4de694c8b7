/*
 * Reads the lock's battery level with opcode 6 and hands a parsed MLBatteryLevelModel, or an
 * error, to the callback. execute puts the opcode in a one-byte buffer, encrypts it with
 * encryptCommand, stores the result as the characteristic value and returns the boolean from
 * advanceNonceAndWrite. The decrypted reply is parsed by completion, and fail passes transport
 * errors straight to the callback.
 */
package com.evvelix.mlbluetoothsdk.commands;

import android.util.Log;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.models.MLBatteryLevelModel;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReadBatteryLevel extends BaseCommand<MLBatteryLevelModel> {

    public ReadBatteryLevel(MLCommandCallback<MLBatteryLevelModel> callback) {
        this.callback = callback;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct product, byte[] data) {
        DecryptResult decryptResult = decryptResponse(data, clientDevice, product);
        // The flag is set on every reply, before the decryption result is checked, so it is true
        // even when the callback then gets a decryption error.
        this.bluetoothSuccess = true;

        if (decryptResult.exception != null) {
            Logger.debugException(decryptResult.exception);
            callback.result(null, decryptResult.exception);
            return;
        }

        try {
            MLBatteryLevelModel mlBatteryLevel = new MLBatteryLevelModel();

            ByteBuffer bb = ByteBuffer.wrap(decryptResult.data);

            // Reply layout: byte 0 is skipped, bytes 1–4 hold the index and bytes 5–8 the measure
            // time, both little-endian ints, and byte 9 holds the level. For example, bytes 1–4 of
            // 01 00 00 00 give index 1. A reply shorter than 10 bytes throws an
            // IndexOutOfBoundsException, which the catch below reports.
            mlBatteryLevel.index = bb.order(ByteOrder.LITTLE_ENDIAN).getInt(1);
            mlBatteryLevel.timeMeasured = bb.order(ByteOrder.LITTLE_ENDIAN).getInt(5);
            mlBatteryLevel.batteryLevel = decryptResult.data[9];

            callback.result(mlBatteryLevel, null);
        } catch (Exception e) {
            Log.e("MLBluetoothSDK", "FAILED TO READ BATTERY LEVEL");
            callback.result(null, e);
        }
    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct product) {
        //Battery Level

        ByteBuffer byteBuffer = ByteBuffer.allocate(1);
        // Opcode 6 is the only byte in the request.
        byteBuffer.put((byte) 6);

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
        // Hardware support is checked first, so HardwareDoesNotSupport is returned before the
        // license is consulted. Only a command that is both supported and licensed is Valid.
        if (!product.getManager().memoryMap.hasCommand(CommandType.ReadBatteryLevel)) {
            return ValidationState.HardwareDoesNotSupport;
        }
        if (LicenseManager.isCommandAllowed(CommandType.ReadBatteryLevel)) {
            return ValidationState.Valid;
        }
        return ValidationState.CommandNotAllowed;
    }
}
