/*
 * Sends ActionButtonClicked through the fragment's events when the app bar's text button runs it,
 * with no check of the loading state here.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import o.EditCodeEvent
import o.NullaryFunction
import kotlin.jvm.internal.Lambda

internal class EditCodeFragmentAppBarLambda1122(
    private val fragment: EditCodeFragment
) : Lambda<Unit>(0), NullaryFunction<Unit> {
    override fun invoke() {
        fragment.events.onNext(EditCodeEvent.UserAction.ActionButtonClicked)
    }
}
