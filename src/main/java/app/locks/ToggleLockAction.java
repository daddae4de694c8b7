/*
 * Runs when a lock chip is tapped. It reads the captured primary mechanism state and, depending on
 * that state and on whether the known device is a deadbolt, sends unlock or relock to the captured
 * MLProduct, or sends nothing. The choices match LockChip's status text, which offers tap to
 * unlock or tap to lock only where a command is sent here.
 */
package app.locks;

import app.callbacks.UnlockCallback;
import app.devices.DeviceInfo;
import app.types.LockType;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.lockstate.LockState;
import com.evvelix.mlbluetoothsdk.lockstate.MechanismOptions;
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToggleLockAction extends Lambda<Unit> implements Function0<Unit> {
    public final LockState lockState;
    public final MLProduct product;
    public final DeviceInfo device;

    public ToggleLockAction(LockState lockState, MLProduct product, DeviceInfo device) {
        super(0);
        this.lockState = lockState;
        this.product = product;
        this.device = device;
    }

    // Unlocks a locked product; deadbolts are also unlocked when open-locked and relocked when unlocked.
    @Override
    public final Unit invoke() {
        // The state is the one captured when the row was built, the same one its chip displays,
        // not read again at tap time.
        MechanismState primary = lockState.getPrimary();
        boolean isLocked = Intrinsics.areEqual(primary, MechanismState.Locked.INSTANCE);
        MLProduct product = this.product;
        if (isLocked) {
            product.unlock(MechanismOptions.Primary, new UnlockCallback());
        } else if (!Intrinsics.areEqual(primary, MechanismState.Open.INSTANCE)) {
            boolean isOpenLocked = Intrinsics.areEqual(primary, MechanismState.OpenLocked.INSTANCE);
            DeviceInfo device = this.device;
            if (isOpenLocked) {
                // A null device counts as not a deadbolt, so an open-locked lock without details
                // gets no command.
                if ((device != null ? device.getLockType() : null) == LockType.DEADBOLT) {
                    product.unlock(MechanismOptions.Primary, new UnlockCallback());
                }
            } else if (!Intrinsics.areEqual(primary, MechanismState.PendingRelock.INSTANCE)
                    && !Intrinsics.areEqual(primary, MechanismState.PendingUnlock.INSTANCE)
                    && !Intrinsics.areEqual(primary, MechanismState.Unknown.INSTANCE) && primary instanceof MechanismState.Unlocked
                    && (device != null ? device.getLockType() : null) == LockType.DEADBOLT) {
                // Relock results go to a CommandResultCallback of kind 0, which ignores them,
                // while unlocks report to UnlockCallback.
                product.relock(new CommandResultCallback(0));
            }
        }
        return Unit.INSTANCE;
    }
}
