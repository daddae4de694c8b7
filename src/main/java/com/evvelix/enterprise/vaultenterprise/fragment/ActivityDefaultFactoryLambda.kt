/*
 * Returns, on each invoke, the default view model provider factory of the activity hosting the
 * given fragment; requireActivity throws if the fragment is not attached.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.`FocusModifierKt$focusTarget$2`
import o.NoArgLambda

class ActivityDefaultFactoryLambda(
    private val thisActivityViewModels: Fragment
) : Lambda<`FocusModifierKt$focusTarget$2`.write>(0), NoArgLambda<`FocusModifierKt$focusTarget$2`.write> {
    override fun invoke(): `FocusModifierKt$focusTarget$2`.write {
        val defaultViewModelProviderFactory = thisActivityViewModels.requireActivity().getDefaultViewModelProviderFactory()
        return defaultViewModelProviderFactory

    }


}
