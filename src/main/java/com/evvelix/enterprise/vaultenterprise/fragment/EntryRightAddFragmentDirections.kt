/*
 * Builds NavDirections for the two actions that leave the add-entry-right screen. Each pairs an
 * action id from R.id with a Bundle holding only "workflow", which is the key that
 * EntryRightSetTimeFragmentArgs and EntryRightNewUserFragmentArgs read. The constructor is
 * private, and the factories return the NavDirections interface, so the private data classes never
 * reach callers.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class EntryRightAddFragmentDirections private constructor() {
    private data class ActionEntryRightAddFragmentToEntryRightSetTimeFragment(
            val workflow: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_entryRightAddFragment_to_entryRightSetTimeFragment

        /**
         * The getter builds a new Bundle on every read, so changing the returned Bundle has no
         * effect on the directions object.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("workflow", this.workflow)
            return result
        }
    }

    private data class ActionEntryRightAddFragmentToEntryRightNewUserFragment(
            val workflow: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_entryRightAddFragment_to_entryRightNewUserFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("workflow", this.workflow)
            return result
        }
    }

    companion object {
        /**
         * Returns a value object, so two calls with the same workflow compare equal.
         */
        fun actionEntryRightAddFragmentToEntryRightSetTimeFragment(workflow: Int): NavDirections =
                ActionEntryRightAddFragmentToEntryRightSetTimeFragment(workflow)

        fun actionEntryRightAddFragmentToEntryRightNewUserFragment(workflow: Int): NavDirections =
                ActionEntryRightAddFragmentToEntryRightNewUserFragment(workflow)
    }
}
