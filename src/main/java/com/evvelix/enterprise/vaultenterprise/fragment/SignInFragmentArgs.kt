/*
 * Holds the three values handed to the sign-in screen and converts them to and from a Bundle or a
 * SavedStateHandle. When a key is absent, the companion readers fall back to the same defaults as
 * the constructor. They reject a key that is present but holds null, so both round trips give back
 * an equal object. Writers and readers must agree on the key strings emailSent, customerAccount
 * and userEmail.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SignInFragmentArgs(
    val emailSent: Boolean = false,
    val customerAccount: String = "\"\"",
    val userEmail: String = "\"\"",
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("emailSent", this.emailSent)
        result.putString("customerAccount", this.customerAccount)
        result.putString("userEmail", this.userEmail)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["emailSent"] = this.emailSent
        result["customerAccount"] = this.customerAccount
        result["userEmail"] = this.userEmail
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignInFragmentArgs {
            // The class loader is set first so that the bundle unparcels its values with this
            // app's loader before any key is looked up.
            bundle.setClassLoader(SignInFragmentArgs::class.java.classLoader)
            val __emailSent : Boolean
            // getBoolean cannot show whether a key is missing, so containsKey decides between the
            // stored value and the default false.
            if (bundle.containsKey("emailSent")) {
                __emailSent = bundle.getBoolean("emailSent")
            } else {
                __emailSent = false
            }
            val __customerAccount : String?
            if (bundle.containsKey("customerAccount")) {
                __customerAccount = bundle.getString("customerAccount")
                // A key that is present but mapped to null is an error, not a default. For
                // example, putString("customerAccount", null) makes this method throw
                // IllegalArgumentException.
                if (__customerAccount == null) {
                    throw IllegalArgumentException("Argument \"customerAccount\" is marked as non-null but was passed a null value.")
                }
            } else {
                __customerAccount = "\"\""
            }
            val __userEmail : String?
            if (bundle.containsKey("userEmail")) {
                __userEmail = bundle.getString("userEmail")
                if (__userEmail == null) {
                    throw IllegalArgumentException("Argument \"userEmail\" is marked as non-null but was passed a null value.")
                }
            } else {
                __userEmail = "\"\""
            }

            return SignInFragmentArgs(
                emailSent = __emailSent,
                customerAccount = __customerAccount,
                userEmail = __userEmail
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignInFragmentArgs {
            val __emailSent : Boolean?
            if (savedStateHandle.contains("emailSent")) {
                __emailSent = savedStateHandle["emailSent"]
                // Unlike the Bundle path, a boolean stored as null is rejected here, because the
                // handle returns a nullable object instead of a primitive.
                if (__emailSent == null) {
                    throw IllegalArgumentException("Argument \"emailSent\" of type boolean does not support null values")
                }
            } else {
                // Absent keys give the same defaults as fromBundle, so a handle made by
                // toSavedStateHandle reads back to an equal object.
                __emailSent = false
            }
            val __customerAccount : String?
            if (savedStateHandle.contains("customerAccount")) {
                __customerAccount = savedStateHandle["customerAccount"]
                if (__customerAccount == null) {
                    throw IllegalArgumentException("Argument \"customerAccount\" is marked as non-null but was passed a null value")
                }
            } else {
                __customerAccount = "\"\""
            }
            val __userEmail : String?
            if (savedStateHandle.contains("userEmail")) {
                __userEmail = savedStateHandle["userEmail"]
                if (__userEmail == null) {
                    throw IllegalArgumentException("Argument \"userEmail\" is marked as non-null but was passed a null value")
                }
            } else {
                __userEmail = "\"\""
            }

            return SignInFragmentArgs(
                emailSent = __emailSent,
                customerAccount = __customerAccount,
                userEmail = __userEmail
            )
        }
    }
}
