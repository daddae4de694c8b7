package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreLambda(private val fragment: Fragment) : Lambda<ViewModelStore>(0),
  Function0<ViewModelStore> {

  /**
   * Activity-scoped store, so ViewModels outlive this fragment; throws if detached.
   */
  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
