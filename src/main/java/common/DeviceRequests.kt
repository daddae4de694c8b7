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

/**
 * New settings for the device (devices/settings): those of [settings] that are not null, and the
 * nickname of one of its codes.
 */
data class DeviceSettingsRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("settings") val settings: com.evvelix.enterprise.core.model.DeviceUpdate.Payload,
    @SerializedName("nickname") val nickname: CodeNickname?
)

/** The nickname of a code of the device: [slot] 0 is the primary code, 1 to 5 the secondary codes. */
data class CodeNickname(
    @SerializedName("slot") val slot: Int,
    @SerializedName("nickname") val nickname: String
)

/**
 * A temporary code of the device for the time from [startTime] to [endTime] (devices/tempcode);
 * [code] is the code the user chose, or null for one the server picks.
 */
data class TemporaryCodeRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("startTime") val startTime: String,
    @SerializedName("endTime") val endTime: String,
    @SerializedName("code") val code: String?
)

/** A temporary code and the time it opens the device. */
data class TemporaryCodeResponse(
    @SerializedName("code") val code: String,
    @SerializedName("validFrom") val validFrom: String,
    @SerializedName("validTo") val validTo: String
)
