package com.evvelix.enterprise.api.entity

import devices.DeviceSettings
import com.evvelix.enterprise.core.model.DeviceShareInfos as DeviceShareInfo
import java.time.Duration
import com.google.gson.annotations.SerializedName as b_2

/**
 * productSku carries the key "modelNumber" rather than its own name.
 * defaultTemporaryPasscodeWindowSeconds defaults to four hours, 14400 seconds, which fits in an
 * Int. The parameters after it have no defaults, so a caller can leave it out only by passing
 * those later ones by name.
 */
data class ConnectedLockListItem(
    @b_2("deviceIdentifier")
    var deviceIdentifier: String?,
    @b_2("deviceName")
    var deviceName: String,
    @b_2("customerId")
    var customerId: Int,
    @b_2("modelNumber")
    var productSku: String,
    @b_2("lastEncounteredOn")
    var lastEncounteredOn: String?,
    @b_2("lastKnownLocationLongitude")
    var lastKnownLocationLongitude: Double?,
    @b_2("lastKnownLocationLatitude")
    var lastKnownLocationLatitude: Double?,
    @b_2("batteryLevel")
    var batteryLevel: Int?,
    @b_2("groupIds")
    var groupIds: List<Int>,
    @b_2("deviceShareInfos")
    var deviceShareInfos: List<DeviceShareInfo>,
    @b_2("deviceSettings")
    var deviceSettings: DeviceSettings?,
    @b_2("id")
    var id: Int,
    @b_2("updatableFirmwareVersion")
    var updatableFirmwareVersion: Int?,
    @b_2("minimumFirmwareVersion")
    var minimumFirmwareVersion: Int?,
    @b_2("isGroupAdminForDevice")
    var isGroupAdminForDevice: Boolean?,
    @b_2("accessStartTime")
    var accessStartTime: String?,
    @b_2("accessEndTime")
    var accessEndTime: String?,
    @b_2("notes")
    var notes: String?,
    @b_2("defaultTemporaryPasscodeWindowSeconds")
    var defaultTemporaryPasscodeWindowSeconds: Int = Duration.ofHours(4).seconds.toInt(),
    @b_2("encryptionKeyTimestamp")
    var encryptionKeyTimestamp: String?,
    @b_2("activationCode")
    var activationCode: String?,
    @b_2("deviceUpgrades")
    var deviceUpgrades: List<String>?
) {
    /** The device's full details, when a message of the live sync (AddDevice) carries them beside it. */
    @b_2("details")
    var details: ConnectedLockListItem? = null
}
