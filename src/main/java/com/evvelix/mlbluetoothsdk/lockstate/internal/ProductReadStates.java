/*
 * Reads a product's lock state over Bluetooth and pushes it into the product's LockStateManager.
 * read starts a primary read, and also a secondary read when the product reports more than one
 * mechanism option; both callbacks share Ref holders created fresh for each call. The primary
 * callback stores the mechanism, keypad, jam and tamper values in those holders. It updates the
 * manager itself only when the memory map has no ReadSecondaryLockState command. Otherwise the
 * secondary callback, reached through CallbackDispatcher, does the update from the stored values
 * plus the newly read current mechanism. A product in bootloader mode is not read at all.
 */
package com.evvelix.mlbluetoothsdk.lockstate.internal;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.MLState;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class ProductReadStates {
    public static final Companion Companion = new Companion(null);

    public static final void read(MLProduct mlProduct) {
        Companion.read(mlProduct);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * If the secondary read failed, the manager is still updated from the primary values, with
         * a null current mechanism. On success, keypad activity comes from the secondary state,
         * while tamper and jam come from the primary read.
         */
        private static final void handleLockState(MLProduct mlProduct, Ref.ObjectRef pendingMechanism, Ref.BooleanRef pendingKeypadActive, Ref.BooleanRef pendingTampered, Ref.BooleanRef pendingJammed, Ref.ObjectRef currentMechanism, MLState state, Exception ex) {
            if (ex != null) {
                mlProduct.lockState.update$mlbluetoothsdk_release((Mechanism.UnlockedAndOpen) pendingMechanism.element, null, pendingKeypadActive.element, pendingTampered.element, pendingJammed.element);
                return;
            }
            Mechanism.UnlockedAndOpen current = new Mechanism.UnlockedAndOpen(state.isUnlocked, state.isOpen);
            currentMechanism.element = current;
            LockStateManager lockStateManager = mlProduct.lockState;
            Mechanism.UnlockedAndOpen pending = (Mechanism.UnlockedAndOpen) pendingMechanism.element;
            boolean isKeypadActive = state.isKeypadActive;
            boolean jammed = pendingJammed.element;
            lockStateManager.update$mlbluetoothsdk_release(pending, current, isKeypadActive, pendingTampered.element, jammed);
        }

        // Entry point used by the secondary lock state callback.
        public static void dispatchSecondaryLockState(MLProduct mlProduct, Ref.ObjectRef pendingMechanism, Ref.BooleanRef pendingKeypadActive, Ref.BooleanRef pendingTampered, Ref.BooleanRef pendingJammed, Ref.ObjectRef currentMechanism, MLState state, Exception ex) {
            handleLockState(mlProduct, pendingMechanism, pendingKeypadActive, pendingTampered, pendingJammed, currentMechanism, state, ex);
        }

        private static void captureReadState(Ref.ObjectRef pendingMechanism, Ref.BooleanRef pendingKeypadActive, Ref.BooleanRef pendingJammed, Ref.BooleanRef pendingTampered, MLProduct mlProduct, MLState state, Exception ex) {
            if (ex != null) {
                // A failed primary read is only logged. The holders keep their defaults (null
                // mechanism, false flags) for any secondary callback that runs later.
                Logger.debugException(ex);
                return;
            }
            pendingMechanism.element = new Mechanism.UnlockedAndOpen(state.isUnlocked, state.isOpen);
            pendingKeypadActive.element = state.isKeypadActive;
            pendingJammed.element = state.isJammed;
            pendingTampered.element = state.isTampered;
            if (mlProduct.getManager().memoryMap.hasCommand(CommandType.ReadSecondaryLockState)) {
                // The secondary lock state is read separately; its callback performs the update.
                return;
            }
            // Single-read path: the current mechanism is null because only the primary state
            // exists.
            mlProduct.lockState.update$mlbluetoothsdk_release((Mechanism.UnlockedAndOpen) pendingMechanism.element, null, pendingKeypadActive.element, pendingTampered.element, pendingJammed.element);
        }

        public final void read(MLProduct mlProduct) {
            // In bootloader mode no lock state is read; the manager is moved to its bootloader
            // state instead.
            if (mlProduct.inBootLoaderMode) {
                mlProduct.lockState.transitionToBootloader$mlbluetoothsdk_release();
                return;
            }

            // These holders are new on each call, so separate reads never share them; they carry
            // values from the primary callback to the secondary one.
            Ref.ObjectRef pendingMechanism = new Ref.ObjectRef<>();
            Ref.ObjectRef currentMechanism = new Ref.ObjectRef<>();
            Ref.BooleanRef pendingKeypadActive = new Ref.BooleanRef();
            Ref.BooleanRef pendingJammed = new Ref.BooleanRef();
            Ref.BooleanRef pendingTampered = new Ref.BooleanRef();

            mlProduct.readPrimaryLockState((state, ex) ->
                    captureReadState(pendingMechanism, pendingKeypadActive, pendingJammed, pendingTampered, mlProduct, state, ex));

            // Only products with more than one mechanism option get a secondary read; with one
            // option or none, the primary callback is the only one that updates the manager.
            if (mlProduct.mechanismOptions().length > 1) {
                mlProduct.readSecondaryLockState(new CallbackDispatcher(mlProduct, pendingMechanism, pendingKeypadActive, pendingTampered, pendingJammed, currentMechanism));
            }
        }
    }
}
