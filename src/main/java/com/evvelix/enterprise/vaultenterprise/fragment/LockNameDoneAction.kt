/*
 * Handles the keyboard Done action. It writes false to the focus manager, then sends
 * LockNameEvent.Done; the safe calls skip sending if presenter or events is null.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import common.LockNameEvent

import kotlin.jvm.internal.Lambda

import o.`TapGestureDetectorKt$awaitFirstDownOnPass$1`
import o.readAll

internal class LockNameDoneAction(
    private val focusManager: `TapGestureDetectorKt$awaitFirstDownOnPass$1`,
    private val fragment: EditLockNameFragment
) : Lambda<Unit>(1), (readAll) -> Unit {
    override fun invoke(keyboardActionScope: readAll) {
        this.focusManager.write(false)
        this.fragment.presenter?.events?.onNext(LockNameEvent.Done)
    }
}
