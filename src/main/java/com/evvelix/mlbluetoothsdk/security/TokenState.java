package com.evvelix.mlbluetoothsdk.security;

/**
 * All fields are static, so the whole process shares one copy, with LOCK as a common monitor.
 */
public final class TokenState {
    public static final Object LOCK = new Object();
    public static int secondCount = 0;
    public static int firstCount = 0;
    public static char firstChar;
    public static char secondChar;
}
