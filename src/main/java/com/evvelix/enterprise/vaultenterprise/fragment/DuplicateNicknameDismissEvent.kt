/*
 * Each call pushes one Dismiss action to the wrapped fragment's events; nothing else is kept.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import common.EditCodeEvent

internal class DuplicateNicknameDismissEvent(val fragment: EditCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.events.onNext(EditCodeEvent.Action.Dismiss)
    }
}
