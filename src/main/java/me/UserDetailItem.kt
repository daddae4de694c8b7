package me

import com.evvelix.enterprise.core.model.UserPhoneNumber
import com.google.gson.annotations.SerializedName

/**
 * A user as the user details screen shows it: the answer of users/details, or a users row turned
 * into one (UserListItem.toDetailItem). A row leaves null what only the details answer carries.
 */
data class UserDetailItem(
    @SerializedName("username") val externalId: String,
    @SerializedName("id") val id: Int,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("middleName") val middleName: String?,
    @SerializedName("emailAddress") val email: String?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("groupIds") val groupIds: List<Int>?,
    @SerializedName("role") val role: String?,
    @SerializedName("isVerified") val isVerified: Boolean?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("createdOn") val createdOn: String?,
    @SerializedName("modifiedOn") val modifiedOn: String?,
    @SerializedName("lastSignIn") val lastSignIn: String?,
    @SerializedName("customerName") val customerName: String?,
    @SerializedName("isAdmin") val isAdmin: Boolean,
    @SerializedName("isActive") val isEnabled: Boolean,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("credentialStatus") val status: Int,
    @SerializedName("isProtected") val isProtected: Boolean,
    val uiPickerName: String = "",
    @SerializedName("customerId") val relatedEntityId: Int = 0,
    val isFavorite: Boolean = false,
    val enabledSet: Boolean = false,
    val hasAccess: Boolean = false,
    @SerializedName("phoneNumbers") val phoneNumbers: List<UserPhoneNumber> = emptyList()
) {
    /** First, middle and last name, as far as they are known ("" without any). */
    fun fullName(): String = listOfNotNull(firstName, middleName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
