/*
 * Reads a firmware counter from device memory and returns it through the callback as an Integer;
 * writing is refused. read() marks the command as a read and queues it. isValid adds a memory-map
 * check and a setting license check to the base rule before loading the setting, and completion
 * decodes the reply with readInt. Failures while queuing, decrypting or decoding reach the
 * callback with a null value.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.errors.MLCannotWriteException;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.utility.Logger;

public class FirmwareCounter extends BaseMemoryInteraction<Integer> {

    public FirmwareCounter(MLProduct product, MLCommandCallback<Integer> callback){
        this.callback = callback;
        this.product = product;
    }

    @Override
    public void read(MLProduct mlProduct) {
        actionType = MemoryActionType.read;
        try {
            // A failure to queue is logged and reported to the callback.
            mlProduct.getManager().queueCommand(this);
        } catch (Exception e) {
            Logger.debugException(e);
            callback.result(null, e);
        }
    }

    @Override
    public void write(MLProduct mlProduct) {
        // Nothing is queued; the callback gets MLCannotWriteException at once.
        callback.result(null, new MLCannotWriteException());
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct){
        ValidationState baseState = super.isValid(mlProduct);
        if(baseState != ValidationState.Valid){
            return baseState;
        }

        // Checked before the license, so a device lacking the setting reports
        // HardwareDoesNotSupport rather than CommandNotAllowed.
        if(!mlProduct.getManager().memoryMap.hasSetting(SettingType.FirmwareCounter)){
            return ValidationState.HardwareDoesNotSupport;
        }

        if(LicenseManager.isSettingAllowed(SettingType.FirmwareCounter))
        {
            setting = mlProduct.getManager().memoryMap.find(SettingType.FirmwareCounter);
        }
        else{
            return ValidationState.CommandNotAllowed;
        }


        return ValidationState.Valid;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct mlProduct, byte[] cmdType) {
        DecryptResult decryptedResult = decryptResponse(cmdType, clientDevice, mlProduct);
        // Set before the decrypt result is checked, so it is true even when the callback then
        // receives an error.
        bluetoothSuccess = true;

        if(decryptedResult.exception != null){
            try {
                callback.result(null, decryptedResult.exception);
            }
            catch (Exception e){
                Logger.debugException(e);
            }
            return;
        }

        try {
            callback.result(readInt(decryptedResult.data), null);
            return;
        }
        catch (Exception e){
            // A decode failure, such as a reply too short for readInt, goes to the callback; if
            // the callback itself throws, that exception is only logged.
            try {
                callback.result(null,e);
            }
            catch (Exception ex){
                Logger.debugException(ex);
            }
        }
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }
}
