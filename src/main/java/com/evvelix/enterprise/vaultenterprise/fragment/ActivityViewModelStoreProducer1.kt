/*
 * Returns, on each invoke, the ViewModel store of the activity hosting the given fragment, looked
 * up at call time; requireActivity throws while the fragment has no activity.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.ModelStore
import o.NoArgFunction

class ActivityViewModelStoreProducer1(
    internal val thisActivityViewModels: Fragment
) : Lambda<ModelStore>(0), NoArgFunction<ModelStore> {

    override fun invoke(): ModelStore {
        val viewModelStore: ModelStore = thisActivityViewModels.requireActivity().getViewModelStore()
        return viewModelStore
    }
}
