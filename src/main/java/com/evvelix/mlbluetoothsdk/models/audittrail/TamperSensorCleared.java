package com.evvelix.mlbluetoothsdk.models.audittrail;

public class TamperSensorCleared extends MLAuditTrailEntry implements IAuditTrailEntry {
    static {
        // libcb18f7 is not part of this build and is not loaded; its natives stay unbound.
    }

    public static native char f(int arg1, int arg2);

    /**
     * The string decoders call native f under this name.
     */
    public static char mix(int arg1, int arg2) {
        return f(arg1, arg2);
    }
}
