/*
 * Each call pushes one PadBack action to the wrapped fragment's events; nothing else is kept.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import common.EditCodeEvent

internal class PadBackEvent(val fragment: EditCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.events.onNext(EditCodeEvent.Action.PadBack)
    }
}
