/*
 * Returns, on each invoke, the default ViewModel factory of the activity hosting the given
 * fragment; requireActivity throws IllegalStateException while the fragment has no activity.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.ModelProvider
import o.NoArgFunction

class ActivityViewModelFactoryProducer2(
    internal val thisActivityViewModels: Fragment
) : Lambda<ModelProvider.Factory>(0), NoArgFunction<ModelProvider.Factory> {

    override fun invoke(): ModelProvider.Factory {
        val factory: ModelProvider.Factory = thisActivityViewModels.requireActivity()
                .getDefaultViewModelProviderFactory()
        return factory
    }
}
