/*
 * Each call pushes one PadConfirm action to the wrapped fragment's events; nothing else is kept.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import common.EditCodeEvent

internal class PadConfirmEvent(val fragment: EditCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.events.onNext(EditCodeEvent.Action.PadConfirm)
    }
}
