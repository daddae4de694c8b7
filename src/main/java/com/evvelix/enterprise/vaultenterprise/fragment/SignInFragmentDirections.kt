/*
 * Builds the navigation requests that leave the sign-in screen. Each companion factory returns a
 * NavDirections whose actionId selects a navigation-graph action and whose arguments Bundle
 * carries typed values to the destination. Argument-free routes use ActionOnlyNavDirections, while
 * the two routes that take values wrap them in private data classes, so callers see only the
 * NavDirections interface.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class SignInFragmentDirections private constructor() {
  private data class ActionSignInFragmentToResetPasswordFragment(
    val customerAccount: String,
    val userEmail: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_signInFragment_to_resetPasswordFragment

    /**
     * A new Bundle is built on each read, and its string keys must match the argument names the
     * destination reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("customerAccount", this.customerAccount)
      result.putString("userEmail", this.userEmail)
      return result
    }
  }

  private data class ActionSignInFragmentToNewPasswordFragment(
    val activityWorkflow: Int = 0,
    val forcedReset: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_signInFragment_to_newPasswordFragment

    /**
     * Both values are always written, so the defaults 0 and false still reach the destination
     * explicitly.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("activityWorkflow", this.activityWorkflow)
      result.putBoolean("forcedReset", this.forcedReset)
      return result
    }
  }

  companion object {
    fun actionSignInFragmentToLocksListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_locksListFragment)

    fun actionSignInFragmentToResetPasswordFragment(customerAccount: String, userEmail: String):
        NavDirections = ActionSignInFragmentToResetPasswordFragment(customerAccount, userEmail)

    /**
     * With the defaults, a call with no arguments yields activityWorkflow 0 and forcedReset false.
     */
    fun actionSignInFragmentToNewPasswordFragment(activityWorkflow: Int = 0, forcedReset: Boolean =
        false): NavDirections = ActionSignInFragmentToNewPasswordFragment(activityWorkflow,
        forcedReset)

    fun actionSignInFragmentToTermsOfUseFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_termsOfUseFragment)
  }
}
