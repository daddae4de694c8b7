/*
 * Emits the notes text of a lock's details card from the captured state: a skippable pass with
 * unchanged input does nothing, otherwise the notes are drawn.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.ComposeText
import o.ComposerHandle
import o.DpUnit
import o.PaddingModifiers
import o.TextOverflowMode
import o.TwoArgFunction
import o.UiModifier
import o.UnitValue

internal class DetailsCardStyleFragmentNotesRowContent(
    internal val state: DeviceDetailsViewModel.DeviceDetailsState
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
        val lock: Lock? = state.lockInfo.lock
        // A missing lock or null notes fall back to an empty string rather than failing.
        val notes = lock?.notes ?: ""
        // Ellipsis marks text that is cut off at the three-line limit.
        val overflow = TextOverflowMode.ellipsis()
        // Notes text, at most three lines, with bottom padding
        ComposeText.text(notes,
                PaddingModifiers.padding(UiModifier.EMPTY, 0.0f, 0.0f, 0.0f, DpUnit.of(8.0f), 7),
                0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, 3, null, null, composer, 48, 3120, 55292)
    }
}
