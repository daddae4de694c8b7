/*
 * Creates the navigation requests that leave the settings screen for four destinations. Two of
 * them carry arguments in private data classes whose bundles are rebuilt on every read. The other
 * two use ActionOnlyNavDirections, which hold only an action id and an empty argument set.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class SettingsFragmentDirections private constructor() {
    private data class ActionSettingsFragmentToSignInFragment(
        val emailSent: Boolean = false,
        val customerAccount: String = "\"\"",
        val userEmail: String = "\"\"",
    ) : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_signInFragment
        override val arguments: Bundle
            get() {
                // Keys and defaults mirror SignInFragmentArgs, so the sign-in side reads back the
                // same three values. A defaulted customer account or email is the two-character
                // string of quote marks, not an empty string.
                val result = Bundle()
                result.putBoolean("emailSent", this.emailSent)
                result.putString("customerAccount", this.customerAccount)
                result.putString("userEmail", this.userEmail)
                return result
            }
    }

    /**
     * extraEmail has no default, so every caller must supply it; activityWorkflow defaults to 1
     * and forcedReset to false.
     */
    private data class ActionSettingsFragmentToNewPasswordFragment(
        val extraEmail: String,
        val activityWorkflow: Int = 1,
        val forcedReset: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_newPasswordFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("extraEmail", this.extraEmail)
                result.putInt("activityWorkflow", this.activityWorkflow)
                result.putBoolean("forcedReset", this.forcedReset)
                return result
            }
    }

    companion object {
        fun actionSettingsFragmentToSignInFragment(
            emailSent: Boolean = false,
            customerAccount: String = "\"\"",
            userEmail: String = "\"\"",
        ): NavDirections = ActionSettingsFragmentToSignInFragment(emailSent, customerAccount, userEmail)

        fun actionSettingsFragmentToNewPasswordFragment(
            extraEmail: String,
            activityWorkflow: Int = 1,
            forcedReset: Boolean = false,
        ): NavDirections = ActionSettingsFragmentToNewPasswordFragment(
            extraEmail,
            activityWorkflow,
            forcedReset
        )

        /**
         * Neither of these two actions passes arguments, so their destinations receive only the
         * action id.
         */
        fun actionSettingsFragmentToLocksListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_locksListFragment)

        fun actionSettingsFragmentToUserManagementFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_userManagementFragment)

    }
}
