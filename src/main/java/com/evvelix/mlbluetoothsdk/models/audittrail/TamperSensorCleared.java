package com.evvelix.mlbluetoothsdk.models.audittrail;

public class TamperSensorCleared extends MLAuditTrailEntry implements IAuditTrailEntry {
    static {
        // Loaded once on class initialization; a missing library makes it fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("cb18f7");
    }

    public static native char f(int arg1, int arg2);
}
