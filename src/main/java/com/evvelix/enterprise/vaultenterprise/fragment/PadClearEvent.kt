/*
 * Each call pushes one PadClear action to the wrapped fragment's events; nothing else is kept.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import common.EditCodeEvent

internal class PadClearEvent(val fragment: EditCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.events.onNext(EditCodeEvent.Action.PadClear)
    }
}
