/*
 * Builds NavDirections for the four actions that leave the set-time screen. Three of them carry no
 * arguments and are wrapped as ActionOnlyNavDirections. The fourth, back to the add screen,
 * carries lockIdentifier and workflow, the two keys that EntryRightAddFragmentArgs.fromBundle
 * requires.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class EntryRightSetTimeFragmentDirections private constructor() {
    private data class ActionEntryRightSetTimeFragmentToEntryRightAddFragment(
            val lockIdentifier: Int,
            val workflow: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_entryRightSetTimeFragment_to_entryRightAddFragment

        /**
         * Writes both keys, because the add screen's reader throws if either one is missing.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("lockIdentifier", this.lockIdentifier)
            result.putInt("workflow", this.workflow)
            return result
        }
    }

    companion object {
        /**
         * ActionOnlyNavDirections holds only the action id and passes an empty argument Bundle.
         */
        fun actionEntryRightSetTimeFragmentToIndividualAccessFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_entryRightSetTimeFragment_to_individualAccessFragment)

        fun actionEntryRightSetTimeFragmentToDetailsCardStyleFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_entryRightSetTimeFragment_to_detailsCardStyleFragment)

        fun actionEntryRightSetTimeFragmentToLocksListFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_entryRightSetTimeFragment_to_locksListFragment)

        /**
         * Both values are required here, because the destination has no default for either.
         */
        fun actionEntryRightSetTimeFragmentToEntryRightAddFragment(lockIdentifier: Int,
                workflow: Int): NavDirections = ActionEntryRightSetTimeFragmentToEntryRightAddFragment(lockIdentifier,
                workflow)
    }
}
