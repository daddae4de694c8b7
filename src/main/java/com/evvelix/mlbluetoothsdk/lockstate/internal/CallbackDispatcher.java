package com.evvelix.mlbluetoothsdk.lockstate.internal;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.MLState;
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.producttools.FirmwareManager;

import java.io.Serializable;

import s9.t_2;
import s9.x_2;

/**
 * One callback type serves two callers. Kind 0 finishes a lock state read, and any other kind
 * reports a firmware command. Each constructor decides which slot holds what, and result casts the
 * slots back the same way.
 */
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
        switch (kind) {
            case 0:
                // value must be an MLState here and a String below; any other type throws
                // ClassCastException.
                ProductReadStates.Companion.dispatchSecondaryLockState((MLProduct) owner, (x_2) payload, (t_2) secondary, (t_2) tertiary, (t_2) quaternary, (x_2) command, (MLState) value, e);
                return;
            default:
                FirmwareManager.reportCommandComplete((FirmwareManager) owner, (MLFirmwareUpdateStatus) payload, (FirmwareCommand) command, (UpdateCommandResponse) secondary, (Integer) tertiary, (Integer) quaternary, (String) value, e);
                return;
        }
    }

    /**
     * The slot order differs from the parameter order, and currentMechanism is stored in command.
     */
    public CallbackDispatcher(MLProduct product, x_2 pendingMechanism, t_2 pendingKeypadActive, t_2 pendingTampered, t_2 pendingJammed, x_2 currentMechanism) {
        this.kind = 0;
        this.owner = product;
        this.payload = pendingMechanism;
        this.secondary = pendingKeypadActive;
        this.tertiary = pendingTampered;
        this.quaternary = pendingJammed;
        this.command = currentMechanism;
    }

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
