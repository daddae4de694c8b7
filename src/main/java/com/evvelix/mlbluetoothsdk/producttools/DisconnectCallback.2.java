package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;

/**
 * Forwards a string command result to {@link FactoryResetManager}
 * together with the captured callback, attempt count and firmware
 * commands.
 */
public final class DisconnectCallback implements MLCommandCallback {

    public final FactoryResetManager manager;
    public final MLCommandCallback callback;
    public final Integer attempts;
    public final FirmwareCommand[] commands;

    /**
     * The callback is the first argument here but is stored after the manager; callers must keep
     * this argument order.
     */
    public DisconnectCallback(
            MLCommandCallback callback,
            FactoryResetManager manager,
            Integer attempts,
            FirmwareCommand[] commands) {
        this.manager = manager;
        this.commands = commands;
        this.callback = callback;
        this.attempts = attempts;
    }

    @Override
    public void result(Object object, Exception exception) {
        // A non-String result fails this cast with ClassCastException before the manager is
        // called; a null result passes through unchanged.
        FactoryResetManager.invokeCommandDone(
                callback, manager, exception, attempts, (String) object, commands);
    }
}
