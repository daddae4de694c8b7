/*
 * Adapts the state holder to the fragment's AppBar. When the guard on changed and
 * PlaybackStateCompat() allows, it reads the LockNameState through state.write() and passes it to
 * fragment.AppBar with flag 0x48.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState

import kotlin.jvm.internal.Lambda

import o.`FocusableKt$focusableInNonTouchMode$2$1`
import o.writeSFixed64

internal class EditLockNameContentAppBar(
    private val fragment: EditLockNameFragment,
    private val state: `FocusableKt$focusableInNonTouchMode$2$1`<LockNameState>
) : Lambda<Unit>(2), (writeSFixed64, Int) -> Unit {
    override fun invoke(composer: writeSFixed64, changed: Int) {
        if (changed and 0x0000000b != 2 || !composer.PlaybackStateCompat()) {
            fragment.AppBar(this.state.write(), composer, 0x48)
        } else {
            composer.ComplicationText()
        }
    }
}
