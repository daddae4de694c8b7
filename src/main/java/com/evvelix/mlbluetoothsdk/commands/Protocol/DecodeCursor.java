/*
 * A mutable int index that decodeString hands by reference to another call.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

public class DecodeCursor {
    public int index;
}
