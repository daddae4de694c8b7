package common

import com.evvelix.enterprise.api.entity.DeviceEntryRightListItem
import com.google.gson.annotations.SerializedName

/*
 * Request and response bodies of the VE mobile API's entry-right calls (o.inferFromValueType) that
 * the entry rights editor sends.
 */

/** Names the device whose entry rights are asked for (entryrights/device). */
data class DeviceEntryRightsRequest(@SerializedName("deviceId") val deviceId: Int)

/** The device's entry rights, one per user. */
data class DeviceEntryRightsResponse(@SerializedName("entryRights") val entryRights: List<DeviceEntryRightListItem>)
