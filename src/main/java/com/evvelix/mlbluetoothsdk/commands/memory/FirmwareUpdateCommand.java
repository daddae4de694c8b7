/*
 * Wraps WriteAuthenticatedCommand with a variant number that only changes validation: a variant
 * above 1 that was queued before a disconnect is reported as Expired. All other overrides hand
 * straight to the superclass.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

public class FirmwareUpdateCommand extends WriteAuthenticatedCommand{

    /* Version 2 of this command we cannot queue on disconnect */
    private int variant = 0;

    /**
     * variant stays 0 here, so validation always goes to the superclass.
     */
    public FirmwareUpdateCommand(String value, MLProduct product, MLCommandCallback<String> callback) {
        super(value, product, callback);
    }

    /**
     * Used by LegacyWriteDeviceKeyCommand, which passes its variant through.
     */
    public FirmwareUpdateCommand(String s, int variant, MLProduct mlProduct, MLCommandCallback<String> mlCommandCallback) {
        super(s, mlProduct, mlCommandCallback);
        this.variant = variant;
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        // Variants 0 and 1 skip the expiry check; variant 2 with wasQueuedBeforeDisconnect true
        // returns Expired without running any superclass checks.
        if(variant > 1){
            if(wasQueuedBeforeDisconnect){
                return ValidationState.Expired;
            }
            else{
                return super.isValid(mlProduct);
            }
        }

        return super.isValid(mlProduct);
    }

    @Override
    public void read(MLProduct mlProduct) {
        super.read(mlProduct);
    }

    @Override
    public void write(MLProduct mlProduct) {
        super.write(mlProduct);
    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct mlProduct) {
        return super.execute(clientDevice, mlProduct);
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct mlProduct, byte[] cmdType) {
        super.completion(clientDevice, mlProduct, cmdType);
    }
}
