package com.evvelix.enterprise.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore

import com.google.gson.annotations.SerializedName

import me.UserDetailItem

import ui.w_2

/** A row of the users table; the API's user list items carry the same fields less uiName and isFavorite. */
@Entity(tableName = "users", primaryKeys = ["id"])
data class UserListItem(
    @field:SerializedName("username") var username: String,
    @field:SerializedName("id") var id: Int,
    @field:SerializedName("firstName") var firstName: String?,
    @field:SerializedName("lastName") var lastName: String?,
    @field:SerializedName("fullName") var fullName: String?,
    @field:SerializedName("isAdmin") var isAdmin: Boolean,
    @field:SerializedName("isActive") var isActive: Boolean,
    @field:SerializedName("endDate") var endDate: String?,
    @field:SerializedName("credentialStatus") var credentialStatus: Int,
    @field:SerializedName("isProtected") var isProtected: Boolean,
    @field:SerializedName("customerId") var customerId: Int,
    @field:SerializedName("customerName") var customerName: String,

    var uiName: String,
    var isFavorite: Boolean
) : Parcelable {

    /**
     * Builds a name from the full, first or last name of the API result
     * @return String
     */
    fun buildUiName(): String {
        // A non-empty fullName wins. Otherwise, when lastName is null or empty, firstName is
        // returned even if it is empty.
        return when {
            !fullName.isNullOrEmpty() -> fullName!!
            lastName.isNullOrEmpty() && firstName != null -> firstName!!
            !firstName.isNullOrEmpty() -> "$firstName $lastName"
            else -> lastName ?: ""
        }
    }

    /**
     * Returns the UI name, or a name built from the API result if it is empty
     * @return String
     */
    val displayName: String
        get() = if (uiName.isNotEmpty()) uiName else buildUiName()

    /**
     * Checks the display name and username against the filtering String
     * @return Boolean
     */
    fun matchesFilter(filterString: String): Boolean {
        // Matches when either displayName or username contains the filter, ignoring case. An empty
        // filter matches every item.
        return displayName.contains(filterString, true) || username.contains(filterString, true)
    }

    /**
     * Convert the API result into something to be used within the details screen
     * @return UserDetailItem
     */
    fun toDetailItem() : UserDetailItem {
        // username is passed in two positions, while fullName, customerName and uiName are not
        // passed on.
        return UserDetailItem(
            username,
            id,
            firstName,
            lastName,
            null,
            username,
            null,
            null,
            w_2.q,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            isAdmin,
            isActive,
            endDate,
            credentialStatus,
            isProtected,
            uiPickerName = "",
            relatedEntityId = customerId,
            isFavorite = isFavorite,
            enabledSet = true
        )
    }

    /** The text the users list is searched by (see buildSearchText); not stored. */
    @field:Ignore
    var searchText: String = ""

    /** The display name, the user name and the full name, for searching. */
    fun buildSearchText(): String = listOfNotNull(displayName, username, fullName).joinToString(" ")

    /** The organization that shares the user (the user's own, for a user of another organization). */
    val sharedBy: String? get() = customerName.takeIf { it.isNotBlank() }

    /** The id and the built name under the names UsersRepository calls them by. */
    val MediaDescriptionCompat: Int get() = id

    fun IconCompatParcelizer(): String = buildUiName()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(username)
        writeInt(id)
        writeString(firstName)
        writeString(lastName)
        writeString(fullName)
        // Booleans are written as 1 or 0 and read back with != 0.
        writeInt(if (isAdmin) 1 else 0)
        writeInt(if (isActive) 1 else 0)
        writeString(endDate)
        writeInt(credentialStatus)
        writeInt(if (isProtected) 1 else 0)
        writeInt(customerId)
        writeString(customerName)
        writeString(uiName)
        writeInt(if (isFavorite) 1 else 0)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserListItem> = UserListItemCreator()

        /** The row to store for a user of the API's list: its fields with a UI name and the favourite flag. */
        @JvmStatic
        fun `MediaBrowserCompat$CustomActionResultReceiver`(user: UserListItem, uiName: String, isFavorite: Boolean): UserListItem =
            user.copy(uiName = uiName, isFavorite = isFavorite)
    }

    class UserListItemCreator : Parcelable.Creator<UserListItem> {
        override fun newArray(size: Int): Array<UserListItem?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): UserListItem = with(parcel) {
            // Read order must match writeToParcel field for field. username, customerName and
            // uiName are read with !!, so a null there throws. writeToParcel writes them from
            // non-null properties.
            UserListItem(
                readString()!!, readInt(), readString(), readString(), readString(), readInt() != 0,
                readInt() != 0, readString(), readInt(), readInt() != 0, readInt(), readString()!!,
                readString()!!,
                readInt() != 0
            )
        }
    }
}
