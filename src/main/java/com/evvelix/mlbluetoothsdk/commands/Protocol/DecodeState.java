package com.evvelix.mlbluetoothsdk.commands.Protocol;

/**
 * Position, current character and rotation of GattCallback's string decoder.
 */
public class DecodeState {
    public int index;
    public char current;
    public int shift;
}
