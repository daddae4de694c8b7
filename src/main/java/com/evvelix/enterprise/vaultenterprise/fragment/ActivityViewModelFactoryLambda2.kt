/*
 * Lazily yields the default view-model factory of the given fragment's host activity.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.ViewModelProvider

class ActivityViewModelFactoryLambda2(
   private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

   override fun invoke(): ViewModelProvider.Factory {
      // requireActivity throws IllegalStateException when the fragment is detached, so invoke only
      // while attached.
      val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
      return defaultViewModelProviderFactory
   }
}
