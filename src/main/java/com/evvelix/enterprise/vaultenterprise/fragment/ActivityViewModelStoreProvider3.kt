/*
 * Returns the host activity's ViewModelStore on demand, so ViewModels kept there are shared with
 * the activity and outlive this fragment.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider3(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
