/*
 * Creates the navigation directions out of the user list screen. One action goes to the lock
 * selection screen with no arguments; the other goes to the entry-right time screen and carries an
 * integer workflow.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class UserIerListFragmentDirections private constructor() {
    companion object {
        fun actionUserIerListFragmentToUserIerSelectLockFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_userIerListFragment_to_userIerSelectLockFragment)

        fun actionUserIerListFragmentToEntryRightSetTimeFragment(workflow: Int):
            NavDirections = ActionUserIerListFragmentToEntryRightSetTimeFragment(workflow)
    }

    private data class ActionUserIerListFragmentToEntryRightSetTimeFragment(
        val workflow: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_userIerListFragment_to_entryRightSetTimeFragment
        /**
         * Each read puts workflow into a new Bundle under the key "workflow", so workflow 2 yields
         * a Bundle whose "workflow" entry is 2.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("workflow", this.workflow)
                return result
            }
    }
}
