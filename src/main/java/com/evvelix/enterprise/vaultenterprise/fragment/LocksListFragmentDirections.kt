/*
 * Builds the navigation requests that the locks list screen can issue, one factory function per
 * destination in the companion object. Destinations that take no input get an
 * ActionOnlyNavDirections that holds only the action id. Destinations that take input get one of
 * the private data classes, whose arguments getter copies its fields into a Bundle under fixed
 * string keys. Those keys must match the argument names that the destination reads back, such as
 * the keys that an Args class's fromBundle looks up.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

/**
 * The constructor is private and the argument-carrying classes are private, so callers can reach
 * these directions only through the companion functions, which return the plain NavDirections
 * type.
 */
class LocksListFragmentDirections private constructor() {
  /**
   * Both values have no default, so every caller must supply a lock id string and a firmware
   * version number.
   */
  private data class ActionLocksListFragmentToFirmwareUpdateFragment(
    val lockId: String,
    val firmwareVersion: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_locksListFragment_to_firmwareUpdateFragment
 
    /**
     * Each read builds a new Bundle, so a caller that changes the returned bundle does not change
     * these directions.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("lockId", this.lockId)
        result.putInt("firmwareVersion", this.firmwareVersion)
        return result
      }
  }

  /**
   * The defaults here are the same as the defaults on the companion factory, so a call that omits
   * arguments still fills every field.
   */
  private data class ActionLocksListFragmentToSignInFragment(
    val emailSent: Boolean = false,
    val customerAccount: String = "\"\"",
 
    val userEmail: String = "\"\"",
 
  ) : NavDirections {
    override val actionId: Int = R.id.action_locksListFragment_to_signInFragment
 
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // All three keys are always written, even when the defaults are used, so the destination
        // always finds a value for each key.
        result.putBoolean("emailSent", this.emailSent)
        result.putString("customerAccount", this.customerAccount)
        result.putString("userEmail", this.userEmail)
        return result
      }
  }

  /**
   * A call without an argument sends true under the "isNewLock" key.
   */
  private data class ActionLocksListFragmentToEditLockNameFragment(
    val isNewLock: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_locksListFragment_to_editLockNameFragment
 
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isNewLock", this.isNewLock)
        return result
      }
  }

  /**
   * This destination takes the lock as an Int named lockIdentifier, while the firmware update
   * destination takes it as a String named lockId, so the two keys are not interchangeable.
   */
  private data class ActionLocksListFragmentToEntryRightAddFragment(
    val lockIdentifier: Int,
    val workflow: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_locksListFragment_to_entryRightAddFragment
 
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("lockIdentifier", this.lockIdentifier)
        result.putInt("workflow", this.workflow)
        return result
      }
  }

  companion object {
    /**
     * ActionOnlyNavDirections carries an empty argument bundle, so this destination receives
     * nothing but the action id.
     */
    public fun actionLocksListFragmentToActivateDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locksListFragment_to_activateDeviceFragment)

    public fun actionLocksListFragmentToFirmwareUpdateFragment(lockId: String, firmwareVersion: Int):
        NavDirections = ActionLocksListFragmentToFirmwareUpdateFragment(lockId, firmwareVersion)

    public fun actionLocksListFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locksListFragment_to_settingsFragment)

    public fun actionLocksListFragmentToUserManagementFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locksListFragment_to_userManagementFragment)

    public fun actionLocksListFragmentToSignInFragment(
      emailSent: Boolean = false,
      customerAccount: String = "\"\"",
      userEmail: String = "\"\"",
    ): NavDirections = ActionLocksListFragmentToSignInFragment(emailSent, customerAccount,
        userEmail)

    public fun actionLocksListFragmentToDetailsCardStyleFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locksListFragment_to_detailsCardStyleFragment)

    public fun actionLocksListFragmentToTempCodeWorkflowFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locksListFragment_to_tempCodeWorkflowFragment)

    /**
     * Passing no value is equivalent to passing true.
     */
    public fun actionLocksListFragmentToEditLockNameFragment(isNewLock: Boolean = true): NavDirections
        = ActionLocksListFragmentToEditLockNameFragment(isNewLock)

    public fun actionLocksListFragmentToEntryRightAddFragment(lockIdentifier: Int, workflow: Int):
        NavDirections = ActionLocksListFragmentToEntryRightAddFragment(lockIdentifier, workflow)
  }
}
