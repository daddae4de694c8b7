/*
 * Reads a counter setting from the product's memory map and delivers it as an Integer through the
 * callback, and refuses every write. read() marks the action as a read and queues this command on
 * the product manager. isValid() checks hardware support and license and binds the memory setting.
 * completion() decrypts the device reply, decodes it with readInt and reports either the value or
 * the error. Errors from queueing, decrypting or decoding reach the callback as the error argument
 * with a null value.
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

public class PrimaryPasscodeCounter extends BaseMemoryInteraction<Integer> {

    public PrimaryPasscodeCounter(MLProduct product, MLCommandCallback<Integer> callback) {
        this.callback = callback;
        this.product = product;
        // The setting is bound here as well as in isValid, so it is set before validation runs;
        // isValid rebinds it from the same memory map.
        setting = product.getManager().memoryMap.find(SettingType.PrimaryPasscodeCounter);
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct device, byte[] response) {
        final BaseCommand.DecryptResult decrypted = decryptResponse(response, clientDevice, device);
        // This is set before the error check, so a reply that fails to decrypt still counts as a
        // Bluetooth success, and the failure is reported only through the callback.
        bluetoothSuccess = true;
        if (decrypted.exception != null) {
            Logger.log(device.deviceId+" PrimaryPasscodeCounter FAIL");
            callback.result(null, decrypted.exception);
        }
        else try {
            Integer data = readInt(decrypted.data);
            Logger.log(device.deviceId+" PrimaryPasscodeCounter: "+data);
            callback.result(data, null);
        } catch (Exception e) {
            try {
                callback.result(null, e);
            } catch (Exception ec) {
            }
        }

    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public void write(MLProduct product) {
        try {
            // The callback gets a null value and an MLCannotWriteException, and nothing is queued.
            callback.result(null,
                    new MLCannotWriteException());
        } catch (Exception ec) {
            Logger.debugException(ec);
        }
    }

    @Override
    public void read(MLProduct product) {
        actionType = MemoryActionType.read;
        try {
            product.getManager().queueCommand(this);
        }
        catch (Exception e) {
            Logger.debugException(e);
            callback.result(null, e);
        }
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        // The base result is discarded and only the checks below decide the state. Missing
        // hardware support is reported before a missing license, and the setting is rebound only
        // when both checks pass.
        super.isValid(product);
        if (product.getManager().memoryMap.hasSetting(SettingType.PrimaryPasscodeCounter)) {
            if (!LicenseManager.isSettingAllowed(SettingType.PrimaryPasscodeCounter))
                return ValidationState.CommandNotAllowed;
            setting = product.getManager().memoryMap.find(SettingType.PrimaryPasscodeCounter);
            return ValidationState.Valid;
        } else {
            return ValidationState.HardwareDoesNotSupport;
        }
    }
}
