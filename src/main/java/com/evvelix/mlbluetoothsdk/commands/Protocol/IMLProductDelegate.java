/*
 * Holds one public static int counter and one shared static Object.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

public final class IMLProductDelegate {
    public static int counter;
    public static final Object lock = new Object();
}
