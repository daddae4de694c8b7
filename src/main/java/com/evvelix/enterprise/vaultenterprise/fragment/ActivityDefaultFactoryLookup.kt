/*
 * Returns the host activity's default ViewModelProvider.Factory each time it is invoked, giving
 * activity-scoped view model creation; it throws if the fragment is detached.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityDefaultFactoryLookup(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
