/*
 * Supplies NavDirections for two navigation actions out of the individual access screen. Each
 * private data class pairs a fixed action id with a Bundle of its Int arguments. The companion
 * factories are the only way to obtain one, because the outer constructor is private.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class IndividualAccessFragmentDirections private constructor() {
    private data class ActionIndividualAccessFragmentToEntryRightSetTimeFragment(
        val workflow: Int = 1
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_individualAccessFragment_to_entryRightSetTimeFragment

        /**
         * Builds a fresh Bundle on every read, so edits to a returned bundle never reach later
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("workflow", this.workflow)
                return result
            }
    }

    private data class ActionIndividualAccessFragmentToEntryRightAddFragment(
        val workflow: Int,
        val lockIdentifier: Int
    ) : NavDirections {
        /**
         * Neither argument has a default, so callers must supply both. The set-time action
         * differs: called with no argument, it yields a bundle holding workflow=1.
         */
        override val actionId: Int =
                R.id.action_individualAccessFragment_to_entryRightAddFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("workflow", this.workflow)
                result.putInt("lockIdentifier", this.lockIdentifier)
                return result
            }
    }

    companion object {
        fun actionIndividualAccessFragmentToEntryRightSetTimeFragment(
            workflow: Int = 1
        ): NavDirections = ActionIndividualAccessFragmentToEntryRightSetTimeFragment(workflow)

        /**
         * The return type is NavDirections, so the private class stays hidden. Because the class
         * is a data class, two results built from equal arguments compare equal.
         */
        fun actionIndividualAccessFragmentToEntryRightAddFragment(
            workflow: Int,
            lockIdentifier: Int
        ): NavDirections = ActionIndividualAccessFragmentToEntryRightAddFragment(workflow,
                lockIdentifier)
    }
}
