/*
 * Carries two required Int navigation arguments, lockIdentifier and workflow, in two forms: an
 * Android Bundle and a SavedStateHandle. Each form has a writer (toBundle, toSavedStateHandle) and
 * a matching reader in the companion, and the readers expect the same key strings the writers use.
 * Both readers throw IllegalArgumentException when a key is absent, so a destination opened
 * without both values fails at read time instead of running with defaults. The Bundle that
 * EntryRightSetTimeFragmentDirections builds for its move to the add screen holds both keys.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle as SavedStateMap

data class EntryRightAddFragmentArgs(
        val lockIdentifier: Int,
        val workflow: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // A missing key would make fromBundle throw, so both keys must always be written.
        result.putInt("lockIdentifier", this.lockIdentifier)
        result.putInt("workflow", this.workflow)
        return result
    }

    fun toSavedStateHandle(): SavedStateMap {
        val result = SavedStateMap()
        result.set("lockIdentifier", this.lockIdentifier)
        result.set("workflow", this.workflow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EntryRightAddFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read, so
            // any unparceling the reads trigger uses it.
            bundle.classLoader = EntryRightAddFragmentArgs::class.java.classLoader
            val __lockIdentifier : Int
            // The containsKey check is needed because getInt returns 0 for an absent key, so
            // without it a missing lockIdentifier would quietly become 0.
            if (bundle.containsKey("lockIdentifier")) {
                __lockIdentifier = bundle.getInt("lockIdentifier")
            } else {
                throw IllegalArgumentException("Required argument \"lockIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __workflow : Int
            if (bundle.containsKey("workflow")) {
                __workflow = bundle.getInt("workflow")
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            return EntryRightAddFragmentArgs(__lockIdentifier, __workflow)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateMap):
                EntryRightAddFragmentArgs {
            // Declared nullable because SavedStateHandle.get returns null both for a stored null
            // and for a failed lookup.
            val __lockIdentifier : Int?
            if (savedStateHandle.contains("lockIdentifier")) {
                __lockIdentifier = savedStateHandle.get<Int>("lockIdentifier")
                // A handle can hold the key with a null value, so a present key still needs this
                // separate null check before the value is used as a non-null Int.
                if (__lockIdentifier == null) {
                    throw IllegalArgumentException("Argument \"lockIdentifier\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lockIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __workflow : Int?
            if (savedStateHandle.contains("workflow")) {
                __workflow = savedStateHandle.get<Int>("workflow")
                if (__workflow == null) {
                    throw IllegalArgumentException("Argument \"workflow\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to Int here, since each null or missing path above
            // throws.
            return EntryRightAddFragmentArgs(__lockIdentifier, __workflow)
        }
    }
}
