/*
 * Returns the host activity's default ViewModel factory each time it is invoked, so ViewModels are
 * created with the activity's factory.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider5(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity when this runs.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
