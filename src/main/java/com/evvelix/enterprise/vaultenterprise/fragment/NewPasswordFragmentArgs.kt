/*
 * Holds the two optional arguments of the new password screen and converts them to and from a
 * Bundle or a SavedStateHandle, using the same keys in both directions so that a round trip keeps
 * the values. A missing key falls back to false or 0.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle as SavedStateMap

data class NewPasswordFragmentArgs(
  val forcedReset: Boolean = false,
  val activityWorkflow: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("forcedReset", this.forcedReset)
    result.putInt("activityWorkflow", this.activityWorkflow)
    return result
  }

  fun toSavedStateHandle(): SavedStateMap {
    val result = SavedStateMap()
    result.set("forcedReset", this.forcedReset)
    result.set("activityWorkflow", this.activityWorkflow)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewPasswordFragmentArgs {
      // Sets the class loader before any read, which a bundle needs when it holds app-defined
      // Parcelable types, even though both values read here are primitives.
      bundle.classLoader = NewPasswordFragmentArgs::class.java.classLoader
      val __forcedReset : Boolean
      // An absent key yields the default rather than an error, so an empty bundle produces
      // forcedReset false and activityWorkflow 0.
      if (bundle.containsKey("forcedReset")) {
        __forcedReset = bundle.getBoolean("forcedReset")
      } else {
        __forcedReset = false
      }
      val __activityWorkflow : Int
      if (bundle.containsKey("activityWorkflow")) {
        __activityWorkflow = bundle.getInt("activityWorkflow")
      } else {
        __activityWorkflow = 0
      }
      return NewPasswordFragmentArgs(__forcedReset, __activityWorkflow)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateMap):
        NewPasswordFragmentArgs {
      // The value is nullable because a handle can hold a key whose value is null; that case
      // throws instead of defaulting. For example, "forcedReset" mapped to null throws, while a
      // handle lacking that key yields false.
      val __forcedReset : Boolean?
      if (savedStateHandle.contains("forcedReset")) {
        __forcedReset = savedStateHandle.get<Boolean>("forcedReset")
        if (__forcedReset == null) {
          throw IllegalArgumentException("Argument \"forcedReset\" of type boolean does not support null values")
        }
      } else {
        __forcedReset = false
      }
      val __activityWorkflow : Int?
      if (savedStateHandle.contains("activityWorkflow")) {
        __activityWorkflow = savedStateHandle.get<Int>("activityWorkflow")
        if (__activityWorkflow == null) {
          throw IllegalArgumentException("Argument \"activityWorkflow\" of type integer does not support null values")
        }
      } else {
        __activityWorkflow = 0
      }
      return NewPasswordFragmentArgs(__forcedReset, __activityWorkflow)
    }
  }
}
