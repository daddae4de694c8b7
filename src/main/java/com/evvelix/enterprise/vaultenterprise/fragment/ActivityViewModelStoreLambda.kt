/*
 * Returns, on each invoke, the view model store of the activity hosting the given fragment; the
 * fragment must be attached when this runs.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.`AndroidCanvas$dstRect$2`
import o.NoArgLambda

class ActivityViewModelStoreLambda(
    private val thisActivityViewModels: Fragment
) : Lambda<`AndroidCanvas$dstRect$2`>(0), NoArgLambda<`AndroidCanvas$dstRect$2`> {
    override fun invoke(): `AndroidCanvas$dstRect$2` {
        val viewModelStore = thisActivityViewModels.requireActivity().getViewModelStore()
        return viewModelStore

    }


}
