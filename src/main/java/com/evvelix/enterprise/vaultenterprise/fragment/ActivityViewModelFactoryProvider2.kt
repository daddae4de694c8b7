/*
 * Hands out the host activity's default ViewModel factory on demand, so ViewModels are built with
 * the activity's factory.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider2(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    /**
     * Resolved at call time, so this must be invoked only while the fragment is attached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
