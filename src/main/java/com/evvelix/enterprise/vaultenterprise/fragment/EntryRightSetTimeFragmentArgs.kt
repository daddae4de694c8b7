/*
 * Carries the single required Int argument workflow for the set-time screen, as a Bundle or a
 * SavedStateHandle, using the key "workflow" for both writing and reading. The readers throw
 * IllegalArgumentException on a missing key, and the handle reader also throws on a null value.
 * Both the add screen and the new-user screen send this key when they navigate here.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle as SavedStateMap

data class EntryRightSetTimeFragmentArgs(
        val workflow: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("workflow", this.workflow)
        return result
    }

    fun toSavedStateHandle(): SavedStateMap {
        val result = SavedStateMap()
        result.set("workflow", this.workflow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EntryRightSetTimeFragmentArgs {
            // Sets the class loader before reading, so any unparceling the read triggers uses this
            // class's loader.
            bundle.classLoader = EntryRightSetTimeFragmentArgs::class.java.classLoader
            val __workflow : Int
            // Without this check, getInt would turn an absent workflow into 0.
            if (bundle.containsKey("workflow")) {
                __workflow = bundle.getInt("workflow")
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            return EntryRightSetTimeFragmentArgs(__workflow)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateMap):
                EntryRightSetTimeFragmentArgs {
            val __workflow : Int?
            if (savedStateHandle.contains("workflow")) {
                __workflow = savedStateHandle.get<Int>("workflow")
                // Present-but-null is rejected separately from absent.
                if (__workflow == null) {
                    throw IllegalArgumentException("Argument \"workflow\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            return EntryRightSetTimeFragmentArgs(__workflow)
        }
    }
}
