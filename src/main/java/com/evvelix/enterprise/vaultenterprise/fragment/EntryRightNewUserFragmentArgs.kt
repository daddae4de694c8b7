/*
 * Carries the single required Int argument workflow, either as a Bundle or as a SavedStateHandle,
 * with matching writers and companion readers that use the same "workflow" key. Both readers throw
 * IllegalArgumentException when the key is absent, and the handle reader also rejects a stored
 * null. The Bundles made by EntryRightAddFragmentDirections for the new-user action supply this
 * key.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle as SavedStateMap

data class EntryRightNewUserFragmentArgs(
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
        fun fromBundle(bundle: Bundle): EntryRightNewUserFragmentArgs {
            // Sets the class loader before reading, so any unparceling the read triggers uses this
            // class's loader.
            bundle.classLoader = EntryRightNewUserFragmentArgs::class.java.classLoader
            val __workflow : Int
            // Guards against getInt's silent 0 for a missing key.
            if (bundle.containsKey("workflow")) {
                __workflow = bundle.getInt("workflow")
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            return EntryRightNewUserFragmentArgs(__workflow)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateMap):
                EntryRightNewUserFragmentArgs {
            val __workflow : Int?
            if (savedStateHandle.contains("workflow")) {
                __workflow = savedStateHandle.get<Int>("workflow")
                // A key stored with a null value passes contains, so it is rejected here on its
                // own.
                if (__workflow == null) {
                    throw IllegalArgumentException("Argument \"workflow\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            return EntryRightNewUserFragmentArgs(__workflow)
        }
    }
}
