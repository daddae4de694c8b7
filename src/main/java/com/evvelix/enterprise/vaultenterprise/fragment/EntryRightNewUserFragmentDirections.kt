/*
 * Makes the single NavDirections for moving from the new-user screen to the set-time screen. It
 * passes only "workflow", which is the one key EntryRightSetTimeFragmentArgs requires.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class EntryRightNewUserFragmentDirections private constructor() {
    private data class ActionEntryRightNewUserFragmentToEntryRightSetTimeFragment(
            val workflow: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_entryRightNewUserFragment_to_entryRightSetTimeFragment

        /**
         * Builds a new Bundle on every read.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("workflow", this.workflow)
            return result
        }
    }

    companion object {
        fun actionEntryRightNewUserFragmentToEntryRightSetTimeFragment(workflow: Int):
                NavDirections = ActionEntryRightNewUserFragmentToEntryRightSetTimeFragment(workflow)
    }
}
