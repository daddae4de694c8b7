/*
 * Command callback that casts the result to String and passes it, together with the error and the
 * captured callback, manager, product code and firmware commands, to
 * FactoryResetManager.invokeWrite.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;

public final class FirmwareResetCallback implements MLCommandCallback {
    @Override
    public void result(Object o, Exception e) {
        // A non-String result throws ClassCastException before invokeWrite runs, while a null
        // result reaches it as null.
        FactoryResetManager.invokeWrite(callback, manager, e, productCode, (String) o, commands);
    }

    public FirmwareResetCallback(MLCommandCallback callback, FactoryResetManager manager, Integer productCode, FirmwareCommand[] commands) {
        this.manager = manager;
        this.callback = callback;
        this.productCode = productCode;
        this.commands = commands;
    }

    public final FactoryResetManager manager;
    public final MLCommandCallback callback;
    public final Integer productCode;
    public final FirmwareCommand[] commands;
}
