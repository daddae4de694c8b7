/*
 * Reads or writes the door-handedness flag in device memory as a Boolean. read() or write() sets
 * actionType and queues the command. isValid resolves the IsDoorLeftHanded setting and encodes the
 * flag as one byte, 1 when true and 0 when false. completion then reports either the decoded value
 * or the flag that was written.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

public class IsDoorLeftHanded extends BaseMemoryInteraction<Boolean> {

    private boolean leftHanded = false;

    public IsDoorLeftHanded(boolean leftHanded, MLProduct product, MLCommandCallback<Boolean> callback){
        this.leftHanded = leftHanded;
        this.product = product;
        this.callback = callback;
    }

    /**
     * leftHanded stays false here, so write() on this form sends 0.
     */
    public IsDoorLeftHanded(MLProduct product, MLCommandCallback<Boolean> callback){
        this.leftHanded = false;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void read(MLProduct mlProduct) {
        actionType = MemoryActionType.read;
        // Exceptions from queueCommand propagate to the caller instead of reaching the callback.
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
                int value = readInt(decryptedResult.data);
                // Any non-zero value counts as left-handed, so a decoded 2 or -1 gives true.
                callback.result(value != 0, null);
            }
            catch (Exception e){
                callback.result(null, e);
            }
            return;
        }
        else{
            // A write reports the value it sent, not one read back from the device.
            callback.result(leftHanded, null);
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

        setting = mlProduct.getManager().memoryMap.find(SettingType.IsDoorLeftHanded);

        if(setting == null){
            return ValidationState.HardwareDoesNotSupport;
        }

        // Built for reads too, where execute ignores it.
        payload = new byte[]{leftHanded ? (byte)1 : (byte)0};

        return ValidationState.Valid;
    }
}
