/*
 * Holds the two required string arguments of the reset password screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same keys. Unlike NewPasswordFragmentArgs, neither
 * value has a default. Both readers throw IllegalArgumentException when either key is absent or
 * maps to null, so every sender must supply both strings.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle as SavedStateMap

/**
 * Both properties are non-null Strings, so Kotlin callers cannot build this class with a null
 * value.
 */
data class ResetPasswordFragmentArgs(
  val customerAccount: String,
  val userEmail: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("customerAccount", this.customerAccount)
    result.putString("userEmail", this.userEmail)
    return result
  }

  fun toSavedStateHandle(): SavedStateMap {
    val result = SavedStateMap()
    result.set("customerAccount", this.customerAccount)
    result.set("userEmail", this.userEmail)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
      // The class loader is set before any read, as the other Args class also does.
      bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
      val __customerAccount : String?
      if (bundle.containsKey("customerAccount")) {
        __customerAccount = bundle.getString("customerAccount")
        if (__customerAccount == null) {
          throw IllegalArgumentException("Argument \"customerAccount\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key is an error here rather than a fallback, because the argument has no
        // default value.
        throw IllegalArgumentException("Required argument \"customerAccount\" is missing and does not have an android:defaultValue")
      }
      val __userEmail : String?
      if (bundle.containsKey("userEmail")) {
        __userEmail = bundle.getString("userEmail")
        if (__userEmail == null) {
          throw IllegalArgumentException("Argument \"userEmail\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userEmail\" is missing and does not have an android:defaultValue")
      }
      return ResetPasswordFragmentArgs(__customerAccount, __userEmail)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateMap):
        ResetPasswordFragmentArgs {
      // Follows the same order and the same rules as fromBundle: a missing key throws, and a
      // present key whose value is null also throws.
      val __customerAccount : String?
      if (savedStateHandle.contains("customerAccount")) {
        __customerAccount = savedStateHandle.get<String>("customerAccount")
        if (__customerAccount == null) {
          throw IllegalArgumentException("Argument \"customerAccount\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"customerAccount\" is missing and does not have an android:defaultValue")
      }
      val __userEmail : String?
      if (savedStateHandle.contains("userEmail")) {
        __userEmail = savedStateHandle.get<String>("userEmail")
        if (__userEmail == null) {
          throw IllegalArgumentException("Argument \"userEmail\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userEmail\" is missing and does not have an android:defaultValue")
      }
      // Reaching this line means both values were found and are non-null.
      return ResetPasswordFragmentArgs(__customerAccount, __userEmail)
    }
  }
}
