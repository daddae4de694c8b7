/*
 * Yields on demand the host activity's default view-model factory for the given fragment.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.ViewModelProvider

class ActivityViewModelFactoryLambda4(
   private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

   override fun invoke(): ViewModelProvider.Factory {
      // requireActivity throws IllegalStateException if no activity is attached, so this must run
      // after attachment.
      val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
      return defaultViewModelProviderFactory
   }
}
