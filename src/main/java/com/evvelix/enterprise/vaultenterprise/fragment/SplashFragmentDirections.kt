/*
 * Builds the navigation directions for the actions that leave the splash screen. Actions without
 * arguments return a plain ActionOnlyNavDirections; actions with arguments return a private data
 * class. When a NavDirections is navigated with, its actionId picks the action and its arguments
 * Bundle carries the values under keys named after the parameters. Being data classes, two
 * directions built with the same values compare equal.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class SplashFragmentDirections private constructor() {
    companion object {
        /**
         * The string defaults are two-character strings of quote marks, not empty strings, so a
         * caller that leaves them out passes that literal text to the sign-in screen.
         */
        fun actionSplashFragmentToSignInFragment(
            emailSent: Boolean = false,
            customerAccount: String = "\"\"",
            userEmail: String = "\"\""
        ): NavDirections =
            ActionSplashFragmentToSignInFragment(emailSent, customerAccount, userEmail)

        fun actionSplashFragmentToLocksListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_locksListFragment)

        /**
         * With no arguments this yields workflow 0 and a forced reset, because forcedReset
         * defaults to true.
         */
        fun actionSplashFragmentToNewPasswordFragment(
            activityWorkflow: Int = 0,
            forcedReset: Boolean = true
        ): NavDirections =
            ActionSplashFragmentToNewPasswordFragment(activityWorkflow, forcedReset)

        fun actionSplashFragmentToTermsOfUseFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_termsOfUseFragment)
    }

    private data class ActionSplashFragmentToSignInFragment(
        val emailSent: Boolean = false,
        val customerAccount: String = "\"\"",
        val userEmail: String = "\"\""
    ) : NavDirections {
        override val actionId: Int = R.id.action_splashFragment_to_signInFragment
        /**
         * Each read builds a new Bundle from the current values, so changing the returned Bundle
         * does not change this object.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("emailSent", this.emailSent)
                result.putString("customerAccount", this.customerAccount)
                result.putString("userEmail", this.userEmail)
                return result
            }
    }

    private data class ActionSplashFragmentToNewPasswordFragment(
        val activityWorkflow: Int = 0,
        val forcedReset: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.action_splashFragment_to_newPasswordFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("activityWorkflow", this.activityWorkflow)
                result.putBoolean("forcedReset", this.forcedReset)
                return result
            }
    }
}
