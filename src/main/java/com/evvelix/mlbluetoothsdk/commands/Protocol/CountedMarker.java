/*
 * A plain holder pairing a char marker with an int count.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

public class CountedMarker {

    public char marker;

    public int count;
}
