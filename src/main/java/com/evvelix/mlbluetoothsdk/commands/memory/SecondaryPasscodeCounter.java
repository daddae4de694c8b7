/*
 * Fetches a secondary passcode counter as an Integer, and refuses writing with
 * MLCannotWriteException. isValid() checks the memory map and license and binds the setting.
 * read() sets the read action and queues the command, and completion() decrypts the device reply
 * and decodes the number with readInt. An exception the callback throws while an error is being
 * reported is logged, not rethrown.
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

public class SecondaryPasscodeCounter extends BaseMemoryInteraction<Integer> {

    public SecondaryPasscodeCounter(MLProduct product, MLCommandCallback<Integer> callback) {
        this.callback = callback;
        this.product = product;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct device, byte[] response) {
        final BaseCommand.DecryptResult decrypted = decryptResponse(response, clientDevice, device);
        // This is set before decryption is checked, so a failed decrypt still marks the Bluetooth
        // exchange as successful.
        bluetoothSuccess = true;
        if (decrypted.exception != null) {
            try {
                Logger.log(device.deviceId+" SecondaryPasscodeCounter FAIL");
                callback.result(null, decrypted.exception);
            }
            catch(Exception e) {
                Logger.debugException(e);
            }
        }
        else try {
            Integer data = readInt(decrypted.data);
            Logger.log(device.deviceId+" SecondaryPasscodeCounter: "+data);
            callback.result(data, null);
        } catch (Exception e) {
            try {
                callback.result(null, e);
            } catch (Exception ex) {
                Logger.debugException(ex);
            }
        }

    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public void write(MLProduct product) {
        // The callback is not wrapped in a try, so an exception it throws propagates to the
        // caller.
        callback.result(null,
                new MLCannotWriteException());
    }

    @Override
    public void read(MLProduct product) {
        actionType = MemoryActionType.read;
        try {
            product.getManager().queueCommand(this);
        }
        catch (Exception e) {
            Logger.debugException(e);
            // This call sits outside any try, so an exception the callback throws here leaves
            // read.
            callback.result(null, e);
        }
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        // The base result is ignored. Unsupported hardware is reported before an unlicensed
        // setting, and the setting is bound only when both checks pass.
        super.isValid(product);
        if (product.getManager().memoryMap.hasSetting(SettingType.SecondaryPasscodeCounter)) {
            if (!LicenseManager.isSettingAllowed(SettingType.SecondaryPasscodeCounter))
                return ValidationState.CommandNotAllowed;
            setting = product.getManager().memoryMap.find(SettingType.SecondaryPasscodeCounter);
            return ValidationState.Valid;
        } else {
            return ValidationState.HardwareDoesNotSupport;
        }
    }
}
