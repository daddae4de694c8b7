package com.evvelix.mlbluetoothsdk.security;

/**
 * All fields are static, so the whole process shares one copy, with LOCK as a common monitor.
 */
public final class CustomActionState {
    public static final Object LOCK = new Object();
    public static int count = 0;
    public static int code;
}
