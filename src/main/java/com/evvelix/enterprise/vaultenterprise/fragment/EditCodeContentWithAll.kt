/*
 * Wraps EditCodeFragment.EditCodeContent as a three-argument function and ignores the evictAll
 * scope argument. Each time it is invoked, it reads the current DeviceDetailsState from the held
 * state.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.`FocusableKt$focusableInNonTouchMode$2$1`
import o.evictAll
import o.isPrimitiveFieldSet
import o.writeLongArray
import o.writeSFixed64

internal class EditCodeContentWithAll(
    private val fragment: EditCodeFragment,
    private val state: `FocusableKt$focusableInNonTouchMode$2$1`<DeviceDetailsViewModel.DeviceDetailsState>
) : Lambda<writeLongArray>(3), isPrimitiveFieldSet<evictAll, writeSFixed64, Int, writeLongArray> {

    override fun invoke(scope: evictAll, composer: writeSFixed64, changed: Int): writeLongArray {
        // Infix and binds tighter than !=, so changed = 17 gives 17 and 81 = 17, which is not 16,
        // and the content is drawn. With changed = 16, PlaybackStateCompat() decides.
        if (changed and 81 != 16 || !composer.PlaybackStateCompat()) {
            val deviceDetailsState = state.write()
            fragment.EditCodeContent(deviceDetailsState, composer, 72)

        } else {
            composer.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
