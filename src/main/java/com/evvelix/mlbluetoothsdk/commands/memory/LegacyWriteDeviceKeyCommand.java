/*
 * Adds no behaviour to FirmwareUpdateCommand: the constructor forwards the string, variant,
 * product and callback, and isValid applies the inherited variant and expiry rules.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

public class LegacyWriteDeviceKeyCommand extends FirmwareUpdateCommand{

    public LegacyWriteDeviceKeyCommand(String s, int i, MLProduct mlProduct, MLCommandCallback<String> mlCommandCallback) {
        super(s, i, mlProduct, mlCommandCallback);
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        return super.isValid(mlProduct);
    }
}
