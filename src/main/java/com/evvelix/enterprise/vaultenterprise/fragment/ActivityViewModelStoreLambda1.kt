/*
 * Returns on demand the view-model store of the fragment's host activity.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import o.ViewModelStore

class ActivityViewModelStoreLambda1(
   private val fragment: Fragment
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

   override fun invoke(): ViewModelStore {
      // Throws IllegalStateException when the fragment is not attached.
      val viewModelStore = fragment.requireActivity().viewModelStore
      return viewModelStore
   }
}
