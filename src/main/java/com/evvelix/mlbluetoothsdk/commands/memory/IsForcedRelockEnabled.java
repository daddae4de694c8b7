/*
 * Reads or writes the forced-relock flag in device memory, reported to the callback as a Boolean.
 * read() and write() set actionType and queue the command. isValid rejects a missing expected
 * firmware version or one below the minimum, then loads the IsForcedRelockEnabled setting and
 * encodes the flag as a single byte. After a read, completion replaces forcedRelock with the
 * device's value; after a write it echoes the value sent.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

public class IsForcedRelockEnabled extends BaseMemoryInteraction<Boolean> {

    private boolean forcedRelock;

    public IsForcedRelockEnabled(boolean isEnabled, MLProduct product, MLCommandCallback<Boolean> callback)
    {
        this.product = product;
        forcedRelock = isEnabled;
        this.callback = callback;
    }

    /**
     * Defaults to true, so write() on this form sends 1.
     */
    public IsForcedRelockEnabled(MLProduct product, MLCommandCallback<Boolean> callback)
    {
        forcedRelock = true;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void read(MLProduct mlProduct) {
        actionType = MemoryActionType.read;
        mlProduct.getManager().queueCommand(this);
    }

    @Override
    public void write(MLProduct mlProduct) {
        actionType = MemoryActionType.write;
        mlProduct.getManager().queueCommand(this);
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct mlProduct, byte[] cmdType) {
        DecryptResult decryptedResult = decryptResponse(cmdType, clientDevice, mlProduct);
        bluetoothSuccess = true;

        if(decryptedResult.exception != null){
            callback.result(null,decryptedResult.exception);
            return;
        }

        if(actionType == MemoryActionType.read){
            try {
                // Zero maps to false and any other value to true.
                forcedRelock = readInt(decryptedResult.data) != 0;

                callback.result(forcedRelock, null);
            }
            catch (Exception e){
                callback.result(null, e);
            }
            return;
        }
        else{
            callback.result(forcedRelock, null);
        }
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct){
        ValidationState baseState = super.isValid(mlProduct);
        if(baseState != ValidationState.Valid){
            return baseState;
        }

        // The version checks run after super.isValid, so an unlicensed action reports
        // CommandNotAllowed whatever the firmware, and a null version gives InputNotValid.
        if(mlProduct.expectedFirmwareVersion == null){
            return ValidationState.InputNotValid;
        }
        // minimum firmware version that supports this setting
        else if(mlProduct.expectedFirmwareVersion.intValue() < 1723562164) {
            return ValidationState.HardwareDoesNotSupport;
        }

        setting = mlProduct.getManager().memoryMap.find(SettingType.IsForcedRelockEnabled);

        if(setting == null){
            return ValidationState.HardwareDoesNotSupport;
        }

        // 1 when enabled and 0 otherwise; also built for reads, where execute does not use it.
        payload = new byte[]{forcedRelock ? (byte)1 : (byte)0};

        return ValidationState.Valid;
    }
}
