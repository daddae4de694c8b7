/*
 * Supplies the host activity's view-model store for the given fragment when invoked.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.ViewModelStore

class ActivityViewModelStoreLambda3(
   private val fragment: Fragment
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

   override fun invoke(): ViewModelStore {
      // Fails with IllegalStateException if called before attachment.
      val viewModelStore = fragment.requireActivity().viewModelStore
      return viewModelStore
   }
}
