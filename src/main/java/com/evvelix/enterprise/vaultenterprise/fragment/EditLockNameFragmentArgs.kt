/*
 * Carries the single isNewLock navigation flag for the lock-name screen and converts it to and
 * from a Bundle or a saved-state handle. Both readers fall back to false when the key is absent,
 * so writing and then reading keeps the value.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle as SavedStateMap

data class EditLockNameFragmentArgs(val isNewLock: Boolean = false) : NavArgs {

   fun toBundle(): Bundle {
      val result = Bundle()
      result.putBoolean("isNewLock", this.isNewLock)
      return result
   }

   fun toSavedStateHandle(): SavedStateMap {
      val result = SavedStateMap()
      // Stored under the same key that fromSavedStateHandle reads back.
      result.set("isNewLock", this.isNewLock)
      return result
   }

   companion object {
      @JvmStatic
      fun fromBundle(bundle: Bundle): EditLockNameFragmentArgs {
         bundle.setClassLoader(EditLockNameFragmentArgs::class.java.classLoader)
         val isNewLock: Boolean
         // A missing key gives false, matching the constructor default.
         if (bundle.containsKey("isNewLock")) {
            isNewLock = bundle.getBoolean("isNewLock")
         } else {
            isNewLock = false
         }
         return EditLockNameFragmentArgs(isNewLock)
      }

      @JvmStatic
      fun fromSavedStateHandle(savedStateHandle: SavedStateMap): EditLockNameFragmentArgs {
         val isNewLock: Boolean
         // A key that is present but holds null is rejected, unlike a missing key, which yields
         // false.
         if (savedStateHandle.contains("isNewLock")) {
            val value = savedStateHandle.get<Boolean>("isNewLock")
            if (value == null) {
               throw IllegalArgumentException("Argument \"isNewLock\" of type boolean does not support null values")
            }
            isNewLock = value
         } else {
            isNewLock = false
         }
         return EditLockNameFragmentArgs(isNewLock)
      }
   }
}
