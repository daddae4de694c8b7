/*
 * Immutable snapshot of a lock: visibility, primary and secondary mechanism states, and keypad,
 * tamper and jam flags. Equality and hashing cover all six fields, and mechanism states compare
 * through MechanismState.equals, where Unlocked states also compare countdowns.
 */
package com.evvelix.mlbluetoothsdk.lockstate;

import kotlin.jvm.internal.Intrinsics;

public final class LockState {
    private final Visibility visibility;
    private final MechanismState primary;
    private final MechanismState secondary;
    private final boolean keypadActive;
    private final boolean tampered;
    private final boolean jammed;

    /**
     * The three object parameters must be non-null; a null throws at construction, with an empty
     * parameter name in the message.
     */
    public LockState(Visibility visibility, MechanismState primary, MechanismState secondary, boolean keypadActive, boolean tampered, boolean jammed) {
        Intrinsics.checkNotNullParameter(visibility, "");
        Intrinsics.checkNotNullParameter(primary, "");
        Intrinsics.checkNotNullParameter(secondary, "");
        this.visibility = visibility;
        this.primary = primary;
        this.secondary = secondary;
        this.keypadActive = keypadActive;
        this.tampered = tampered;
        this.jammed = jammed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LockState)) {
            return false;
        }
        LockState lockState = (LockState) other;
        // Visibility is compared by reference, which suffices for enum constants; mechanism states
        // use equals, so Unlocked countdowns must also match.
        return this.visibility == lockState.visibility && Intrinsics.areEqual(this.primary, lockState.primary) && Intrinsics.areEqual(this.secondary, lockState.secondary) && this.keypadActive == lockState.keypadActive && this.tampered == lockState.tampered && this.jammed == lockState.jammed;
    }

    public final boolean getKeypadActive() {
        return this.keypadActive;
    }

    public final MechanismState getPrimary() {
        return this.primary;
    }

    public final MechanismState getSecondary() {
        return this.secondary;
    }

    public final Visibility getVisibility() {
        return this.visibility;
    }

    @Override
    public final int hashCode() {
        // Combines fields with multiplier 31 in the order visibility, primary, secondary,
        // keypadActive, tampered, jammed; MechanismState hashes only by class, so states differing
        // only in countdown share a hash yet stay unequal, which the equals and hashCode contract
        // allows.
        int result = (this.secondary.hashCode() + (this.primary.hashCode() + this.visibility.hashCode() * 31) * 31) * 31;
        return ((result + Boolean.hashCode(this.keypadActive)) * 31 + Boolean.hashCode(this.tampered)) * 31 + Boolean.hashCode(this.jammed);
    }

    public final boolean isJammed() {
        return this.jammed;
    }

    public final boolean isTampered() {
        return this.tampered;
    }

    /**
     * Only Visible counts, so Unknown reads as not visible.
     */
    public final boolean isVisible() {
        return this.visibility == Visibility.Visible;
    }
}
