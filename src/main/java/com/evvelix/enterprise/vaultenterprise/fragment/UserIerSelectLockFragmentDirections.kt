/*
 * Creates the single navigation direction from the lock selection screen to the entry-right time
 * screen, passing the caller's integer workflow along.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.R

class UserIerSelectLockFragmentDirections private constructor() {
    companion object {
        fun actionUserIerSelectLockFragmentToEntryRightSetTimeFragment(workflow: Int):
            NavDirections = ActionUserIerSelectLockFragmentToEntryRightSetTimeFragment(workflow)
    }

    /**
     * workflow has no default, so every caller must supply it, and the getter copies it into a new
     * Bundle on each read.
     */
    private data class ActionUserIerSelectLockFragmentToEntryRightSetTimeFragment(
        val workflow: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_userIerSelectLockFragment_to_entryRightSetTimeFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("workflow", this.workflow)
                return result
            }
    }
}
