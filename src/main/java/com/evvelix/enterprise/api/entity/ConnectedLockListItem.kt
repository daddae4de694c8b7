/*
 * Holds one connected lock as exchanged in JSON, with each property bound by Gson's SerializedName
 * to its wire key. Nullable properties cover values the payload may omit, such as location,
 * battery, firmware bounds and the access window strings, while the nested details item lets one
 * entry carry a full copy of its own type.
 */
package com.evvelix.enterprise.api.entity

import devices.DeviceSettings
import com.evvelix.enterprise.core.model.DeviceShareInfos as DeviceShareInfo
import java.time.Duration
import com.google.gson.annotations.SerializedName

/**
 * Property names match their keys except productSku, which is read from and written to
 * modelNumber. Calling the constructor without the passcode window gives 4 × 3600 = 14400 seconds.
 * Because details sits in the class body, equals, hashCode, copy and toString ignore it.
 */
data class ConnectedLockListItem(
    @SerializedName("deviceIdentifier")
    var deviceIdentifier: String?,
    @SerializedName("deviceName")
    var deviceName: String,
    @SerializedName("customerId")
    var customerId: Int,
    @SerializedName("modelNumber")
    var productSku: String,
    @SerializedName("lastEncounteredOn")
    var lastEncounteredOn: String?,
    @SerializedName("lastKnownLocationLongitude")
    var lastKnownLocationLongitude: Double?,
    @SerializedName("lastKnownLocationLatitude")
    var lastKnownLocationLatitude: Double?,
    @SerializedName("batteryLevel")
    var batteryLevel: Int?,
    @SerializedName("groupIds")
    var groupIds: List<Int>,
    @SerializedName("deviceShareInfos")
    var deviceShareInfos: List<DeviceShareInfo>,
    @SerializedName("deviceSettings")
    var deviceSettings: DeviceSettings?,
    @SerializedName("id")
    var id: Int,
    @SerializedName("updatableFirmwareVersion")
    var updatableFirmwareVersion: Int?,
    @SerializedName("minimumFirmwareVersion")
    var minimumFirmwareVersion: Int?,
    @SerializedName("isGroupAdminForDevice")
    var isGroupAdminForDevice: Boolean?,
    @SerializedName("accessStartTime")
    var accessStartTime: String?,
    @SerializedName("accessEndTime")
    var accessEndTime: String?,
    @SerializedName("notes")
    var notes: String?,
    @SerializedName("defaultTemporaryPasscodeWindowSeconds")
    var defaultTemporaryPasscodeWindowSeconds: Int = Duration.ofHours(4).seconds.toInt(),
    @SerializedName("encryptionKeyTimestamp")
    var encryptionKeyTimestamp: String?,
    @SerializedName("activationCode")
    var activationCode: String?,
    @SerializedName("deviceUpgrades")
    var deviceUpgrades: List<String>?
) {
    /** The device's full details, when a message of the live sync (AddDevice) carries them beside it. */
    @SerializedName("details")
    var details: ConnectedLockListItem? = null
}
