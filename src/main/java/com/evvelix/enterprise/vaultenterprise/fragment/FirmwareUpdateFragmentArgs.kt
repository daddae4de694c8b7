/*
 * Converts the firmware update screen's two navigation arguments, a lock id string and a firmware
 * version int, between a typed value and either a Bundle or a SavedStateHandle. toBundle and
 * toSavedStateHandle write both values under the keys "lockId" and "firmwareVersion". fromBundle
 * and fromSavedStateHandle read those same keys back and throw IllegalArgumentException when a key
 * is absent or holds null. All four methods must use identical key strings, or a value written by
 * one side is reported as missing by the other.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle as SavedStateMap

data class FirmwareUpdateFragmentArgs(
    val lockId: String,
    val firmwareVersion: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("lockId", this.lockId)
        result.putInt("firmwareVersion", this.firmwareVersion)
        return result
    }

    fun toSavedStateHandle(): SavedStateMap {
        val result = SavedStateMap()
        result.set("lockId", this.lockId)
        result.set("firmwareVersion", this.firmwareVersion)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareUpdateFragmentArgs {
            // Sets the class loader before any read, so parcelled contents of the bundle are
            // unmarshalled with this app's classes available.
            bundle.classLoader = FirmwareUpdateFragmentArgs::class.java.classLoader
            val __lockId : String?
            if (bundle.containsKey("lockId")) {
                __lockId = bundle.getString("lockId")
                // A key that is present but holds null gets its own error, separate from the
                // missing-key error below.
                if (__lockId == null) {
                    throw IllegalArgumentException(
                        "Argument \"lockId\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"lockId\" is missing and does not have an android:defaultValue"
                )
            }
            val __firmwareVersion : Int
            // Presence is checked first because getInt returns 0 for an absent key instead of
            // failing, so a missing version would otherwise pass as version 0.
            if (bundle.containsKey("firmwareVersion")) {
                __firmwareVersion = bundle.getInt("firmwareVersion")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"firmwareVersion\" is missing and does not have an android:defaultValue"
                )
            }
            return FirmwareUpdateFragmentArgs(__lockId, __firmwareVersion)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateMap): FirmwareUpdateFragmentArgs {
            val __lockId : String?
            if (savedStateHandle.contains("lockId")) {
                __lockId = savedStateHandle["lockId"]
                if (__lockId == null) {
                    throw IllegalArgumentException(
                        "Argument \"lockId\" is marked as non-null but was passed a null value"
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"lockId\" is missing and does not have an android:defaultValue"
                )
            }
            val __firmwareVersion : Int?
            if (savedStateHandle.contains("firmwareVersion")) {
                __firmwareVersion = savedStateHandle["firmwareVersion"]
                // The handle stores the version as a nullable boxed value, so, unlike in the
                // Bundle path, a stored null is possible and is rejected here.
                if (__firmwareVersion == null) {
                    throw IllegalArgumentException(
                        "Argument \"firmwareVersion\" of type integer does not support null values"
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"firmwareVersion\" is missing and does not have an android:defaultValue"
                )
            }
            return FirmwareUpdateFragmentArgs(__lockId, __firmwareVersion)
        }
    }
}
