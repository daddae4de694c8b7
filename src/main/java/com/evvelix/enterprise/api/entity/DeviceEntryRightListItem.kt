/*
 * Holds one device entry right as read from JSON through Gson field names, and lets it travel
 * between Android components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel
 * must handle the ten fields in the same order, because a Parcel is read back by position.
 * getEntryRight converts the item to the core EntryRight model, while getDisplayName and
 * matchesFilter serve list display and search.
 */
package com.evvelix.enterprise.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.evvelix.enterprise.core.model.EntryRightTimeWindow as AccessWindow
import com.evvelix.enterprise.core.model.EntryRight
import com.google.gson.annotations.SerializedName as SerializedKey

data class DeviceEntryRightListItem(
    @field:SerializedKey("assetNodeId") var assetNodeId: Int,
    @field:SerializedKey("id") var entryRightId: Int,
    @field:SerializedKey("deviceId") var deviceId: Int,
    @field:SerializedKey("userId") var userId: Int,
    @field:SerializedKey("username") var username: String,
    @field:SerializedKey("firstName") var firstName: String?,
    @field:SerializedKey("lastName") var lastName: String?,
    @field:SerializedKey("startTime") var startTime: String?,
    @field:SerializedKey("endTime") var endTime: String?,
    @field:SerializedKey("accessWindowType") var accessWindowType: Int

) : Parcelable {
    /**
     * Joins first and last name with a space when both are non-empty; otherwise returns whichever
     * one is non-empty, or an empty string. For example, "Ana" with a null last name gives "Ana".
     */
    fun getDisplayName(): String {
        return if (!lastName.isNullOrEmpty() && !firstName.isNullOrEmpty()) {
            "${firstName} $lastName"
        } else if (!lastName.isNullOrEmpty()) {
            lastName!!
        } else if (!firstName.isNullOrEmpty()) {
            firstName!!
        } else {
            ""
        }
    }

    /**
     * Passes only the id, asset node, user and a time window built from the raw start and end
     * strings; deviceId and accessWindowType are not carried over.
     */
    fun getEntryRight(): EntryRight {
        return EntryRight(
            entryRightId,
            assetNodeId,
            userId,
            AccessWindow(startTime, endTime)
        )
    }

    /**
     * Case-insensitive prefix match on the display name or username; an empty filter matches every
     * item, since any string starts with "".
     */
    fun matchesFilter(filterString: String): Boolean {
        return getDisplayName().startsWith(filterString, ignoreCase = true) || username.startsWith(filterString, ignoreCase = true)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this write order must be mirrored in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(assetNodeId)
        out.writeInt(entryRightId)
        out.writeInt(deviceId)
        out.writeInt(userId)
        out.writeString(username)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(startTime)
        out.writeString(endTime)
        out.writeInt(accessWindowType)
    }


    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceEntryRightListItem> = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<DeviceEntryRightListItem> {

        override fun createFromParcel(parcel: Parcel): DeviceEntryRightListItem {
            // Reads in exactly the order writeToParcel wrote; username is non-null in the
            // constructor, so its read result is asserted with !!.
            return DeviceEntryRightListItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DeviceEntryRightListItem?> {
            return arrayOfNulls(size)
        }
    }
}
