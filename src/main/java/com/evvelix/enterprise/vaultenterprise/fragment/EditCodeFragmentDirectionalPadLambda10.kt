/*
 * Sends PadKeyClicked through the fragment's events each time it is invoked, and holds no state
 * besides the captured fragment.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda
import o.EditCodeEvent
import o.NullaryFunction

internal class EditCodeFragmentDirectionalPadLambda10(
    private val fragment: EditCodeFragment
) : Lambda<Unit>(0), NullaryFunction<Unit> {
    override fun invoke() {
        fragment.events.onNext(EditCodeEvent.UserAction.PadKeyClicked)
    }
}
