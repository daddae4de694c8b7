package com.evvelix.mlbluetoothsdk.lockstate.internal;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.MLState;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import s9.f_2;
import s9.t_2;
import s9.x_2;

public final class ProductReadStates {
    public static final Companion Companion = new Companion(null);

    public static final void read(MLProduct mlProduct) {
        Companion.read(mlProduct);
    }

    public static final class Companion {
        public Companion(f_2 marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Finishes a two-mechanism read once the secondary state arrives. On error the primary
         * values alone are applied with no current mechanism. Otherwise the keypad flag comes from
         * the secondary state, and tamper and jam come from the primary one.
         */
        private static final void handleLockState(MLProduct mlProduct, x_2 pendingMechanism, t_2 pendingKeypadActive, t_2 pendingTampered, t_2 pendingJammed, x_2 currentMechanism, MLState state, Exception ex) {
            if (ex != null) {
                mlProduct.lockState.update$mlbluetoothsdk_release((Mechanism.UnlockedAndOpen) pendingMechanism.r, null, pendingKeypadActive.r, pendingTampered.r, pendingJammed.r);
                return;
            }
            Mechanism.UnlockedAndOpen current = new Mechanism.UnlockedAndOpen(state.isUnlocked, state.isOpen);
            currentMechanism.r = current;
            LockStateManager lockStateManager = mlProduct.lockState;
            Mechanism.UnlockedAndOpen pending = (Mechanism.UnlockedAndOpen) pendingMechanism.r;
            boolean isKeypadActive = state.isKeypadActive;
            boolean jammed = pendingJammed.r;
            lockStateManager.update$mlbluetoothsdk_release(pending, current, isKeypadActive, pendingTampered.r, jammed);
        }

        // Entry point used by the secondary lock state callback.
        public static void dispatchSecondaryLockState(MLProduct mlProduct, x_2 pendingMechanism, t_2 pendingKeypadActive, t_2 pendingTampered, t_2 pendingJammed, x_2 currentMechanism, MLState state, Exception ex) {
            handleLockState(mlProduct, pendingMechanism, pendingKeypadActive, pendingTampered, pendingJammed, currentMechanism, state, ex);
        }

        /**
         * Stores the primary read into the pending values. The parameter order puts jammed before
         * tampered, the reverse of handleLockState. On error it only logs and leaves the lock
         * state unchanged.
         */
        private static void captureReadState(x_2 pendingMechanism, t_2 pendingKeypadActive, t_2 pendingJammed, t_2 pendingTampered, MLProduct mlProduct, MLState state, Exception ex) {
            if (ex != null) {
                Logger.debugException(ex);
                return;
            }
            pendingMechanism.r = new Mechanism.UnlockedAndOpen(state.isUnlocked, state.isOpen);
            pendingKeypadActive.r = state.isKeypadActive;
            pendingJammed.r = state.isJammed;
            pendingTampered.r = state.isTampered;
            if (mlProduct.getManager().memoryMap.hasCommand(CommandType.ReadSecondaryLockState)) {
                // The secondary lock state is read separately; its callback performs the update.
                return;
            }
            mlProduct.lockState.update$mlbluetoothsdk_release((Mechanism.UnlockedAndOpen) pendingMechanism.r, null, pendingKeypadActive.r, pendingTampered.r, pendingJammed.r);
        }

        public final void read(MLProduct mlProduct) {
            // In bootloader mode neither read is issued.
            if (mlProduct.inBootLoaderMode) {
                mlProduct.lockState.transitionToBootloader$mlbluetoothsdk_release();
                return;
            }

            // Fresh values are created on every call and shared by the primary callback and the
            // secondary dispatcher.
            x_2 pendingMechanism = new x_2<>();
            x_2 currentMechanism = new x_2<>();
            t_2 pendingKeypadActive = new t_2();
            t_2 pendingJammed = new t_2();
            t_2 pendingTampered = new t_2();

            mlProduct.readPrimaryLockState((state, ex) ->
                    captureReadState(pendingMechanism, pendingKeypadActive, pendingJammed, pendingTampered, mlProduct, state, ex));

            // This check must agree with the hasCommand check in captureReadState. If that method
            // skips its update and no secondary read is issued here, the lock state is never
            // updated.
            if (mlProduct.mechanismOptions().length > 1) {
                mlProduct.readSecondaryLockState(new CallbackDispatcher(mlProduct, pendingMechanism, pendingKeypadActive, pendingTampered, pendingJammed, currentMechanism));
            }
        }
    }
}
