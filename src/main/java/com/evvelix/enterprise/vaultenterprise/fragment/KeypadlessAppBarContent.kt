/*
 * Wraps EditCodeFragment.AppBar as a two-argument function for the keypadless branch of
 * StateBasedContent. Its body matches StateAppBarContent.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.`FocusableKt$focusableInNonTouchMode$2$1`
import o.addConcreteTypeInternal
import o.writeLongArray
import o.writeSFixed64

internal class KeypadlessAppBarContent(
    private val fragment: EditCodeFragment,
    private val state: `FocusableKt$focusableInNonTouchMode$2$1`<DeviceDetailsViewModel.DeviceDetailsState>
) : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        if (changed and 11 != 2 || !composer.PlaybackStateCompat()) {
            // The state is read here, not at construction, so AppBar gets whatever state.write()
            // returns at the moment of each invocation.
            val deviceDetailsState = state.write()
            fragment.AppBar(deviceDetailsState, composer, 72)
        } else {
            composer.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }

}
