package common

import com.evvelix.enterprise.core.model.UserValidationInfo
import com.google.gson.annotations.SerializedName

/*
 * Request and response bodies of the VE mobile API (o.inferFromValueType) that its callers name in
 * this package.
 */

data class UserIdRequest(@SerializedName("userId") val userId: Int)

data class EntryRightsRequest(@SerializedName("userId") val userId: Int)

data class EntryRightIdRequest(@SerializedName("id") val id: Int)

data class GroupAssignmentRequest(
    @SerializedName("userId") val userId: Int,
    @SerializedName("groupIds") val groupIds: List<Int>
)

/** The groups that hold the device (all others let it go). */
data class DeviceGroupAssignmentRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("groupIds") val groupIds: List<Int>
)

data class PasswordResetRequest(@SerializedName("email") val email: String)

data class UserValidationRequest(
    @SerializedName("identifier") val identifier: Int,
    @SerializedName("email") val email: String?
)

/** validationInfo is null when no user has the e-mail address. */
data class UserValidationResponse(@SerializedName("validationInfo") val validationInfo: UserValidationInfo?)

data class RemoveDeviceRequest(@SerializedName("id") val id: Int)
