/*
 * Adapts two unrelated completion handlers to the single MLCommandCallback interface. The
 * constructor used sets kind, and result sends the reply to the matching handler. Kind 0 is built
 * by ProductReadStates.read: it forwards a secondary lock state reply, together with the Ref
 * holders the primary read fills, to ProductReadStates.Companion.dispatchSecondaryLockState. Kind
 * 1 forwards a string reply to FirmwareManager.reportCommandComplete with the stored status,
 * command, response and two integers. The generic fields are shared by both kinds, so what each
 * one holds depends on kind.
 */
package com.evvelix.mlbluetoothsdk.lockstate.internal;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.MLState;
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.producttools.FirmwareManager;

import java.io.Serializable;

import kotlin.jvm.internal.Ref;

public final class CallbackDispatcher implements MLCommandCallback {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object command;
    public final Serializable quaternary;
    public final Object secondary;
    public final Serializable tertiary;

    @Override
    public final void result(Object value, Exception e) {
        int kind = this.kind;
        Serializable quaternary = this.quaternary;
        Serializable tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object command = this.command;
        Object payload = this.payload;
        Object owner = this.owner;
        // Each cast matches the constructor that set kind. For kind 0, command holds
        // currentMechanism, and secondary, tertiary and quaternary hold the keypad, tamper and jam
        // flags.
        switch (kind) {
            case 0:
                ProductReadStates.Companion.dispatchSecondaryLockState((MLProduct) owner, (Ref.ObjectRef) payload, (Ref.BooleanRef) secondary, (Ref.BooleanRef) tertiary, (Ref.BooleanRef) quaternary, (Ref.ObjectRef) command, (MLState) value, e);
                return;
            default:
                // Any kind other than 0 arrives here, so value must be a String or null, or the
                // cast throws ClassCastException.
                FirmwareManager.reportCommandComplete((FirmwareManager) owner, (MLFirmwareUpdateStatus) payload, (FirmwareCommand) command, (UpdateCommandResponse) secondary, (Integer) tertiary, (Integer) quaternary, (String) value, e);
                return;
        }
    }

    /**
     * Kind 0 constructor. The same Ref objects are handed to the primary read callback, so
     * whatever that callback stored in them is what the secondary update reads.
     */
    public CallbackDispatcher(MLProduct product, Ref.ObjectRef pendingMechanism, Ref.BooleanRef pendingKeypadActive, Ref.BooleanRef pendingTampered, Ref.BooleanRef pendingJammed, Ref.ObjectRef currentMechanism) {
        this.kind = 0;
        this.owner = product;
        this.payload = pendingMechanism;
        this.secondary = pendingKeypadActive;
        this.tertiary = pendingTampered;
        this.quaternary = pendingJammed;
        this.command = currentMechanism;
    }

    /**
     * Kind 1 constructor for firmware command completion; each argument is stored in the field of
     * the same name.
     */
    public CallbackDispatcher(FirmwareManager owner, MLFirmwareUpdateStatus payload, FirmwareCommand command, UpdateCommandResponse secondary, Integer tertiary, Integer quaternary) {
        this.kind = 1;
        this.owner = owner;
        this.payload = payload;
        this.command = command;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }
}
