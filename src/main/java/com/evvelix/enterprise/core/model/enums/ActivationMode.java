/*
 * Names three activation choices, each carrying a fixed int value from 0 to 2 that matches
 * declaration order.
 */
package com.evvelix.enterprise.core.model.enums;

public enum ActivationMode {
    EnterActivationCode(0),
    ScanQRCode(1),
    RecordCombo(2);

    ActivationMode(int code) {
        this.value = code;
    }

    private static final ActivationMode[] ORDERED = {
        EnterActivationCode,
        ScanQRCode,
        RecordCombo
    };

    public final int value;
}
