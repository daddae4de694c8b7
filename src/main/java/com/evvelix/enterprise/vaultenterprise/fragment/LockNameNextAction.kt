/*
 * Handles the keyboard Next action by passing ScrollingLogic$doFlingAnimation$2.read() to the
 * focus manager's write. Unlike the other actions, it sends no event.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda

import o.`ScrollingLogic$doFlingAnimation$2`
import o.`TapGestureDetectorKt$awaitFirstDownOnPass$1`
import o.readAll

internal class LockNameNextAction(
    private val focusManager: `TapGestureDetectorKt$awaitFirstDownOnPass$1`
) : Lambda<Unit>(1), (readAll) -> Unit {
    override fun invoke(keyboardActionScope: readAll) {
        this.focusManager.write(`ScrollingLogic$doFlingAnimation$2`.read())
    }
}
