package common

import com.google.gson.annotations.SerializedName

/*
 * Request bodies of the VE mobile API's device calls (o.inferFromValueType) that LockRepository
 * sends.
 */

/** Names one device (devices/details). */
data class DeviceIdRequest(@SerializedName("id") val id: Int)

/** The device's name and notes as the user edited them (devices/update). */
data class UpdateDeviceRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("deviceName") val deviceName: String?,
    @SerializedName("notes") val notes: String?
)
