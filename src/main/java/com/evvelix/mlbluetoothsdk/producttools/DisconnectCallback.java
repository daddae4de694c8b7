package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;

import java.util.function.Consumer;

/**
 * Two callbacks in one class. As a Consumer it marks each queued command as queued before a
 * disconnect (ProductManager). As an MLCommandCallback it forwards a string command result to
 * {@link FactoryResetManager}
 * together with the captured callback, attempt count and firmware
 * commands.
 */
public final class DisconnectCallback implements Consumer, MLCommandCallback {

    public final FactoryResetManager manager;
    public final MLCommandCallback callback;
    public final Integer attempts;
    public final FirmwareCommand[] commands;

    /**
     * The Consumer form, which carries no values.
     */
    public DisconnectCallback() {
        this(null, null, null, null);
    }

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
    public void accept(Object o) {
        // Every element must be a BaseCommand; any other type fails this cast.
        final BaseCommand c = (BaseCommand) o;
        c.onDisconnect();
    }

    @Override
    public void result(Object object, Exception exception) {
        // A non-String result fails this cast with ClassCastException before the manager is
        // called; a null result passes through unchanged.
        FactoryResetManager.invokeCommandDone(
                callback, manager, exception, attempts, (String) object, commands);
    }
}
