package com.evvelix.mlbluetoothsdk.commands.Protocol;

/**
 * Position of TemporaryMemoryMap's string-table decoder.
 */
public class bluetoothFailedWithDisconnectCode {
    public int BuildConfig;
}
