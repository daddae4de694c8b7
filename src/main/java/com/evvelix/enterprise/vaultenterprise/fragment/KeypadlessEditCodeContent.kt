/*
 * Wraps EditCodeFragment.EditCodeContent as a three-argument function for the keypadless branch of
 * StateBasedContent. It ignores the evictAll scope argument.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.`FocusableKt$focusableInNonTouchMode$2$1`
import o.evictAll
import o.isPrimitiveFieldSet
import o.writeLongArray
import o.writeSFixed64

internal class KeypadlessEditCodeContent(
    private val fragment: EditCodeFragment,
    private val state: `FocusableKt$focusableInNonTouchMode$2$1`<DeviceDetailsViewModel.DeviceDetailsState>
) : Lambda<writeLongArray>(3), isPrimitiveFieldSet<evictAll, writeSFixed64, Int, writeLongArray> {

    override fun invoke(scope: evictAll, composer: writeSFixed64, changed: Int): writeLongArray {
        // With changed = 80, 80 and 81 = 80, so the body runs. Only a masked value of exactly 16
        // lets PlaybackStateCompat() decide whether to take the else path.
        if (changed and 81 != 16 || !composer.PlaybackStateCompat()) {
            val deviceDetailsState = state.write()
            fragment.EditCodeContent(deviceDetailsState, composer, 72)
        } else {
            composer.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
