/*
 * Supplies, on each invoke, the default view-model factory of the activity that hosts the given
 * fragment.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.`FocusModifierKt$focusTarget$2`
import o.zzak

class ActivityViewModelFactoryProvider(private val activityFragment: Fragment) :
    Lambda<`FocusModifierKt$focusTarget$2`.write>(0), zzak<`FocusModifierKt$focusTarget$2`.write> {
    /**
     * requireActivity() throws if the fragment is not attached to an activity.
     */
    override operator fun invoke(): `FocusModifierKt$focusTarget$2`.write =
        activityFragment.requireActivity().defaultViewModelProviderFactory
}
