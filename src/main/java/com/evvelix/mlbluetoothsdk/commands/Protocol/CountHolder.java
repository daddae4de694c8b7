package com.evvelix.mlbluetoothsdk.commands.Protocol;

/**
 * managed mutable Int type.
 */
public class CountHolder {

    public int count;
}
