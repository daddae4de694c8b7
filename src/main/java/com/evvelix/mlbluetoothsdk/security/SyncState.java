package com.evvelix.mlbluetoothsdk.security;

/**
 * All fields are static, so the whole process shares one copy, with LOCK as a common monitor.
 */
public final class SyncState {
    public static final Object LOCK = new Object();
    public static int pendingCount = 0;
    public static int completedCount = 0;
}
