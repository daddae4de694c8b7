/*
 * Reads a configuration counter from the product's memory and hands it back as an Integer, and
 * rejects writes. No setting is bound at construction: isValid() looks it up after it confirms
 * that the memory map has it and the license allows it. read() sets the read action and queues the
 * command, and completion() decrypts the reply and decodes it with readInt. Decryption and
 * decoding errors reach the callback with a null value.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.errors.MLCannotWriteException;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.utility.Logger;

public class PublicConfigurationCounter extends BaseMemoryInteraction<Integer> {

    public PublicConfigurationCounter(MLProduct product, MLCommandCallback<Integer> callback) {
        this.callback = callback;
        this.product = product;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct device, byte[] response) {
        final BaseCommand.DecryptResult decrypted = decryptResponse(response, clientDevice, device);
        // This is marked true even when decryption produced an exception, because the device did
        // answer; the error travels only through the callback.
        bluetoothSuccess = true;
        if (decrypted.exception != null) {
            callback.result(null, decrypted.exception);
        }
        else try {
            Integer data = readInt(decrypted.data);
            Logger.log(device.deviceId+" PublicConfigurationCounter: "+data);
            callback.result(data, null);
        } catch (Exception e) {
            callback.result(null, e);
        }
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public void write(MLProduct product) {
        // The callback is invoked without a try, so an exception it throws propagates to the
        // caller of write.
        callback.result(null,
                new MLCannotWriteException());
    }

    @Override
    public void read(MLProduct product) {
        actionType = MemoryActionType.read;
        try {
            // Queuing errors are logged and reported to the callback.
            product.getManager().queueCommand(this);
        }
        catch (Exception e) {
            Logger.debugException(e);
            callback.result(null, e);
        }
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        // The base check's result is ignored. Hardware support is tested before the license, so an
        // unsupported product reports HardwareDoesNotSupport even when it is also unlicensed.
        super.isValid(product);
        if (product.getManager().memoryMap.hasSetting(SettingType.PublicConfigurationCounter)) {
            if (!LicenseManager.isSettingAllowed(SettingType.PublicConfigurationCounter))
                return ValidationState.CommandNotAllowed;
            setting = product.getManager().memoryMap.find(SettingType.PublicConfigurationCounter);
            return ValidationState.Valid;
        } else {
            return ValidationState.HardwareDoesNotSupport;
        }
    }
}
