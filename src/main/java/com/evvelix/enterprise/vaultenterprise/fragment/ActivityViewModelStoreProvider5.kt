/*
 * Returns the host activity's ViewModelStore on demand, so ViewModels kept there are shared with
 * the activity and outlive this fragment.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider5(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
