/*
 * Holds a mechanical lock record read from JSON and turns it into a list entry; asItem is the only
 * conversion, copying its fields onto a ConnectedLockListItem.
 */
package com.evvelix.enterprise.api.entity

import fe.MechanicalLockSettings
import jc.SerializedName
import oe.DeviceType
import ui.ListItemState

/**
 * The JSON keys match the property names; only the two access times may be null, and they pass
 * through to the list item as they are.
 */
data class ApiMechLock(

    @SerializedName("customerId") val customerId: Int,
    @SerializedName("groupIds") val groupIds: List<Int>,
    @SerializedName("isGroupAdminForDevice") val isGroupAdminForDevice: Boolean,
    @SerializedName("mechanicalLockSettings") val mechanicalLockSettings: MechanicalLockSettings,
    @SerializedName("accessStartTime") val accessStartTime: String?,
    @SerializedName("accessEndTime") val accessEndTime: String?,
    @SerializedName("id") val id: Int
) {
    /**
     * Takes the lock's config and name from mechanicalLockSettings, fixes deviceType to
     * MECHANICAL_LOCK's value, maps id to deviceId and accessEndTime to accessStopTime, and leaves
     * sync and event times null.
     */
    fun asItem() = ConnectedLockListItem(
            null,
            settings = mechanicalLockSettings.config,
            customerId = customerId,
            deviceType = DeviceType.MECHANICAL_LOCK.value,
            null,
            null,
            null,
            null,
            groupIds = groupIds,
            ListItemState.DEFAULT,
            null,
            deviceId = id,
            null,
            null,
            isAdminForDevice = isGroupAdminForDevice,
            accessStartTime = accessStartTime,
            accessStopTime = accessEndTime,
            deviceName = mechanicalLockSettings.name,
            lastSyncTime = null,
            lastEventTime = null,
            listItemState = ListItemState.DEFAULT
    )
}
