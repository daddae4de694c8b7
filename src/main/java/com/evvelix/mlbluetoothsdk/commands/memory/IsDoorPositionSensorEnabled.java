/*
 * Reads or writes whether the door position sensor is enabled, written as one byte in device
 * memory and reported as a Boolean. read() or write() sets the operation before queuing. isValid
 * requires a known expected firmware version at or above a minimum, finds the setting in the
 * memory map and builds the payload from sensorEnabled. completion stores a read value back into
 * sensorEnabled before reporting it.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

public class IsDoorPositionSensorEnabled extends BaseMemoryInteraction<Boolean> {

    private boolean sensorEnabled;

    public IsDoorPositionSensorEnabled(boolean isEnabled, MLProduct product, MLCommandCallback<Boolean> callback)
    {
        this.product = product;
        sensorEnabled = isEnabled;
        this.callback = callback;
    }

    /**
     * Without an explicit value the flag defaults to true, which write() would send as 1.
     */
    public IsDoorPositionSensorEnabled(MLProduct product, MLCommandCallback<Boolean> callback)
    {
        sensorEnabled = true;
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
                // Non-zero means enabled; the decoded value replaces the constructor's flag, so
                // the object keeps the last value read.
                sensorEnabled = readInt(decryptedResult.data) != 0;

                callback.result(sensorEnabled, null);
            }
            catch (Exception e){
                callback.result(null, e);
            }
            return;
        }
        else{
            callback.result(sensorEnabled, null);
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

        // Checked first because intValue() on a null version would throw; a missing version gives
        // InputNotValid rather than HardwareDoesNotSupport.
        if(mlProduct.expectedFirmwareVersion == null){
            return ValidationState.InputNotValid;
        }
        // minimum firmware version that supports this setting
        else if(mlProduct.expectedFirmwareVersion.intValue() < 1679338484) {
            return ValidationState.HardwareDoesNotSupport;
        }

        setting = mlProduct.getManager().memoryMap.find(SettingType.IsDoorPositionSensorEnabled);

        // Passing the version check does not mean the map has the setting, so this can still give
        // HardwareDoesNotSupport.
        if(setting == null){
            return ValidationState.HardwareDoesNotSupport;
        }

        payload = new byte[]{sensorEnabled ? (byte)1 : (byte)0};

        return ValidationState.Valid;
    }
}
