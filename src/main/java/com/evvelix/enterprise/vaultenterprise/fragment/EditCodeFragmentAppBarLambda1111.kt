/*
 * Sends NavigationClicked through the fragment's events when the app bar's icon button runs it,
 * and keeps nothing but the captured fragment.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import o.EditCodeEvent
import o.NullaryFunction
import kotlin.jvm.internal.Lambda

internal class EditCodeFragmentAppBarLambda1111(
    private val fragment: EditCodeFragment
) : Lambda<Unit>(0), NullaryFunction<Unit> {
    override fun invoke() {
        fragment.events.onNext(EditCodeEvent.UserAction.NavigationClicked)
    }
}
