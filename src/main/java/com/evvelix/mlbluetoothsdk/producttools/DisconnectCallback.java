package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.commands.BaseCommand;

import java.util.function.Consumer;

public final class DisconnectCallback implements Consumer {
    @Override
    public void accept(Object o) {
        // Every element must be a BaseCommand; any other type fails this cast.
        final BaseCommand c = (BaseCommand) o;
        c.onDisconnect();
    }
}
