package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.`AndroidCanvas$dstRect$2`
import o.zzak

/**
 * Returns the host activity's ViewModelStore, so view models are shared at activity scope.
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
class ActivityViewModelStoreProvider(
    private val activityFragment: Fragment
) : Lambda<`AndroidCanvas$dstRect$2`>(0), zzak<`AndroidCanvas$dstRect$2`> {
    override operator fun invoke(): `AndroidCanvas$dstRect$2` =
        activityFragment.requireActivity().viewModelStore
}
