/*
 * Forms the fragment's top composable body: each pass that is not skipped reads the current
 * details state, hands it to the fragment's result check, then draws the details content and the
 * alerts. The fragment, state holder and delete-lock state are captured at construction.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeleteLockState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.ComposerHandle
import o.ObservedState
import o.StateHolder
import o.TwoArgFunction
import o.UnitValue

internal class DetailsCardStyleFragmentOnCreateViewContent(
    internal val fragment: DetailsCardStyleFragment,
    internal val state: StateHolder<DeviceDetailsViewModel.DeviceDetailsState>,
    internal val deleteLockState: ObservedState<DeleteLockState>
) : Lambda<Any?>(2), TwoArgFunction<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as ComposerHandle, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }

    fun invoke(composer: ComposerHandle, changed: Int) {
        if (((changed and 0xb) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // The result check runs before anything is drawn and on every pass that is not skipped, so
        // it may see the same state many times.
        fragment.checkResult(state.currentValue())
        fragment.DetailsContent(state.currentValue(), composer, 72)
        // Alerts also receive the delete-lock state's current value alongside the details state.
        fragment.Alerts(state.currentValue(), deleteLockState.current(), composer, 520)
    }
}
