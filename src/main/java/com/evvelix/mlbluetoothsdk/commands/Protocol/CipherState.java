package com.evvelix.mlbluetoothsdk.commands.Protocol;

/**
 * Position and last mixed character of ClientDevice's string decoder.
 */
public class CipherState {
    public int index;
    public char result;
}
