package com.evvelix.mlbluetoothsdk.enums;

/**
 * A mechanism's state byte as the lock reports it (byte 1 of a lock state read). The original bit
 * layout is lost; here each flag is one bit, lowest first: unlocked, open, keypad active, jammed,
 * tampered.
 */
public class MLState {
    public final byte rawValue;
    public final boolean isUnlocked;
    public final boolean isOpen;
    public final boolean isKeypadActive;
    public final boolean isJammed;
    public final boolean isTampered;

    public MLState(byte state) {
        this.rawValue = state;
        this.isUnlocked = (state & 0x01) != 0;
        this.isOpen = (state & 0x02) != 0;
        this.isKeypadActive = (state & 0x04) != 0;
        this.isJammed = (state & 0x08) != 0;
        this.isTampered = (state & 0x10) != 0;
    }
}
