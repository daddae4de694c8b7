/*
 * Supplies a three-argument lambda whose body passes a click handler and the shared lambda_5
 * content to VectorConvertersKt$IntOffsetToVector$1.IconCompatParcelizer. The handler first passes
 * false to the focus manager's write, then pushes LockNameEvent.Done into the fragment presenter's
 * events.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import common.LockNameEvent

import kotlin.jvm.internal.Lambda

import o.`TapGestureDetectorKt$awaitFirstDownOnPass$1`
import o.`VectorConvertersKt$IntOffsetToVector$1`
import o.missCount
import o.writeSFixed64

internal class AppBarNavigationIcon(
    private val focusManager: `TapGestureDetectorKt$awaitFirstDownOnPass$1`,
    private val fragment: EditLockNameFragment
) : Lambda<Unit>(3), (missCount, writeSFixed64, Int) -> Unit {
    override fun invoke(modifier: missCount, composer: writeSFixed64, changed: Int) {
        // Mask 0x51 keeps bits 0, 4 and 6. With changed = 0x48 the result is 0x40, so the call
        // runs. The else branch runs only when the masked value is 0x10 and PlaybackStateCompat()
        // returns true.
        if (changed and 0x51 != 0x10 || !composer.PlaybackStateCompat()) {
            `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(
                AppBarNavigationIconClick(this.focusManager, this.fragment), null, true, null, null, null,
                null, null, null, `ComposableSingletons$EditLockNameFragmentKt`.lambda_5, composer,
                805306752, 506
            )
        } else {
            composer.ComplicationText()
        }
    }
}

private class AppBarNavigationIconClick(
    private val focusManager: `TapGestureDetectorKt$awaitFirstDownOnPass$1`,
    private val fragment: EditLockNameFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.focusManager.write(false)
        this.fragment.presenter.events.onNext(LockNameEvent.Done)
    }
}
