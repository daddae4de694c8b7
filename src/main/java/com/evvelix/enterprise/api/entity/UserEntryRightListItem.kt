/*
 * Maps one entry right of a user to a device, read from JSON through Gson and passed between
 * Android components as a Parcelable. entryRight turns the ids and the start/end times into an
 * EntryRight model, isUnlimited tells whether neither time is set, and matchesFilter searches by
 * device name. writeToParcel and createFromParcel handle the twelve constructor fields in the same
 * fixed order, so adding, removing or reordering a field means changing all three together.
 */
package com.evvelix.enterprise.api.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.evvelix.enterprise.core.model.EntryRightTimeWindow as BatteryReadCallback
import com.evvelix.enterprise.core.model.EntryRight

data class UserEntryRightListItem(
    @field:SerializedName("assetNodeId") var assetNodeId: Int,
    @field:SerializedName("id") var entryRightId: Int,
    @field:SerializedName("deviceId") var deviceId: Int,
    @field:SerializedName("userId") var userId: Int,
    @field:SerializedName("deviceName")var deviceName: String?,
    @field:SerializedName("lockType") var lockType: Int,
    @field:SerializedName("deviceIdentifier") var deviceIdentifier: String?,
    @field:SerializedName("modelNumber") var modelNumber: String?,
    @field:SerializedName("groupName") val groupName: String?,
    @field:SerializedName("startTime") var startTime: String?,
    @field:SerializedName("endTime") var endTime: String?,
    @field:SerializedName("accessWindowType") var accessWindowType: Int
) : Parcelable {

    val entryRight: EntryRight
        get() {
            // Built anew on every read, so later changes to the var fields show up; deviceId,
            // lockType and the name fields are not carried into it.
            return EntryRight(entryRightId, assetNodeId, userId, BatteryReadCallback(startTime, endTime))
        }

    /**
     * Checks if the entry right has no start time or end time specified
     * @return Boolean
     */
    val isUnlimited: Boolean
        get() = endTime.isNullOrBlank() && startTime.isNullOrBlank()

    /**
     * Checks the device name against the filtering String
     * @return Boolean
     */
    fun matchesFilter(filterString: String): Boolean {
        // A null device name never matches, while an empty filter matches any non-null name.
        return deviceName?.contains(filterString, true) == true
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(assetNodeId)
        writeInt(entryRightId)
        writeInt(deviceId)
        writeInt(userId)
        writeString(deviceName)
        writeInt(lockType)
        writeString(deviceIdentifier)
        writeString(modelNumber)
        writeString(groupName)
        writeString(startTime)
        writeString(endTime)
        writeInt(accessWindowType)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEntryRightListItem> = UserEntryRightListItemCreator()
    }

    class UserEntryRightListItemCreator : Parcelable.Creator<UserEntryRightListItem> {
        override fun newArray(size: Int): Array<UserEntryRightListItem?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): UserEntryRightListItem = with(parcel) {
            // Arguments are read positionally in writeToParcel's order; every string field is
            // nullable, so null strings round-trip unchanged.
            UserEntryRightListItem(readInt(), readInt(), readInt(), readInt(),
                readString(), readInt(), readString(), readString(), readString(), readString(), readString(), readInt())
        }
    }
}
