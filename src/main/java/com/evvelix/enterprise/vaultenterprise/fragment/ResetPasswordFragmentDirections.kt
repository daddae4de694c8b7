/*
 * Builds the navigation request that leads from the reset-password screen to sign-in. The
 * companion factory wraps three values in a private data class, and the Navigation library reads
 * that object's action id and argument bundle when a caller navigates with it.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class ResetPasswordFragmentDirections private constructor() {
    private data class ActionResetPasswordFragmentToSignInFragment(
        val emailSent: Boolean = false,
        val customerAccount: String = "\"\"",
        val userEmail: String = "\"\"",
    ) : NavDirections {
        override val actionId: Int = R.id.action_resetPasswordFragment_to_signInFragment
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing a returned bundle never alters
                // this object. The keys must match the ones SignInFragmentArgs.fromBundle reads.
                val result = Bundle()
                result.putBoolean("emailSent", this.emailSent)
                result.putString("customerAccount", this.customerAccount)
                result.putString("userEmail", this.userEmail)
                return result
            }
    }

    companion object {
        fun actionResetPasswordFragmentToSignInFragment(
            emailSent: Boolean = false,
            customerAccount: String = "\"\"",
            userEmail: String = "\"\"",
        ): NavDirections =
            ActionResetPasswordFragmentToSignInFragment(emailSent, customerAccount, userEmail)
    }
}
