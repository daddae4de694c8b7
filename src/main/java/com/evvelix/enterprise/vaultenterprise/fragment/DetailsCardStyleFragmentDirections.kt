/*
 * Builds the navigation actions leaving the details card style screen, each pairing a destination
 * action id with an argument Bundle. Callers use only the companion functions, which hide the
 * private data classes behind NavDirections. Argument-free actions reuse ActionOnlyNavDirections.
 * The Bundle is rebuilt on every read of arguments, so each read returns a fresh copy of the
 * current field values.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.AdminEditLevel
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; it only scopes the action types
 * and the companion factories.
 */
class DetailsCardStyleFragmentDirections private constructor() {
  private data class ActionDetailsCardStyleFragmentToFirmwareUpdateFragment(
    val lockId: String,

    val firmwareVersion: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_detailsCardStyleFragment_to_firmwareUpdateFragment

    override val arguments: Bundle
      get() {
        // The keys written here are the names the destination must read, so renaming a key on one
        // side alone drops the argument.
        val result = Bundle()
        result.putString("lockId", this.lockId)
        result.putInt("firmwareVersion", this.firmwareVersion)
        return result
      }
  }

  private data class ActionDetailsCardStyleFragmentToEditDeviceGroups(
    val lock: Lock,
    val editLevel: AdminEditLevel
  ) : NavDirections {
    override val actionId: Int = R.id.action_detailsCardStyleFragment_to_editDeviceGroups

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Parcelable or Serializable choice is made by a runtime class check each time
        // arguments is read, so a Lock that implements neither fails on that read, not when the
        // action is created.
        if (Parcelable::class.java.isAssignableFrom(Lock::class.java)) {
          result.putParcelable("lock", this.lock as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lock::class.java)) {
          result.putSerializable("lock", this.lock as Serializable)
        } else {
          // The message mentions Enum, but Java enums are always Serializable and would take the
          // branch above.
          throw UnsupportedOperationException("${Lock::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // AdminEditLevel goes through the same check as Lock, so it needs its own Parcelable or
        // Serializable support.
        if (Parcelable::class.java.isAssignableFrom(AdminEditLevel::class.java)) {
          result.putParcelable("editLevel", this.editLevel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AdminEditLevel::class.java)) {
          result.putSerializable("editLevel", this.editLevel as Serializable)
        } else {
          throw UnsupportedOperationException("${AdminEditLevel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Being a data class, two actions with the same isNewLock compare equal; leaving it out sends
   * false.
   */
  private data class ActionDetailsCardStyleFragmentToEditLockNameFragment(
    val isNewLock: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_detailsCardStyleFragment_to_editLockNameFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The boolean is always written, so the destination gets an explicit false rather than a
        // missing key.
        result.putBoolean("isNewLock", this.isNewLock)
        return result
      }
  }

  private data class ActionDetailsCardStyleFragmentToEntryRightAddFragment(
    val lockIdentifier: Int,

    val workflow: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_detailsCardStyleFragment_to_entryRightAddFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("lockIdentifier", this.lockIdentifier)
        result.putInt("workflow", this.workflow)
        return result
      }
  }

  /**
   * Each factory only wraps its arguments; nothing is checked until the Bundle is built.
   */
  companion object {
    fun actionDetailsCardStyleFragmentToFirmwareUpdateFragment(lockId: String,
        firmwareVersion: Int): NavDirections =
        ActionDetailsCardStyleFragmentToFirmwareUpdateFragment(lockId, firmwareVersion)

    /**
     * Actions without arguments carry only their id, so the destination gets no values from this
     * screen.
     */
    fun actionDetailsCardStyleFragmentToEditLockNotesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailsCardStyleFragment_to_editLockNotesFragment)

    fun actionDetailsCardStyleFragmentToEditDeviceGroups(lock: Lock,
        editLevel: AdminEditLevel): NavDirections = ActionDetailsCardStyleFragmentToEditDeviceGroups(lock,
        editLevel)

    /**
     * The default false here matches the data class default, so both ways of omitting it agree.
     */
    fun actionDetailsCardStyleFragmentToEditLockNameFragment(isNewLock: Boolean = false):
        NavDirections = ActionDetailsCardStyleFragmentToEditLockNameFragment(isNewLock)

    fun actionDetailsCardStyleFragmentToAccessCodesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailsCardStyleFragment_to_accessCodesFragment)

    fun actionDetailsCardStyleFragmentToTempCodeWorkflowFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailsCardStyleFragment_to_tempCodeWorkflowFragment)

    fun actionDetailsCardStyleFragmentToEditAutoReLockDelayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailsCardStyleFragment_to_editAutoReLockDelayFragment)

    fun actionDetailsCardStyleFragmentToIndividualAccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailsCardStyleFragment_to_individualAccessFragment)

    fun actionDetailsCardStyleFragmentToHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailsCardStyleFragment_to_historyFragment)

    /**
     * Both values are plain ints stored under separate keys, so passing them in swapped order
     * still builds a valid Bundle but sends the wrong values.
     */
    fun actionDetailsCardStyleFragmentToEntryRightAddFragment(lockIdentifier: Int,
        workflow: Int): NavDirections =
        ActionDetailsCardStyleFragmentToEntryRightAddFragment(lockIdentifier, workflow)
  }
}
