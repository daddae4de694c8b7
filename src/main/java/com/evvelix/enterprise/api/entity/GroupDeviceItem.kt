/*
 * Describes a device in a group as parsed by Gson, with a prefix search over its name and
 * identifier.
 */
package com.evvelix.enterprise.api.entity

import com.evvelix.enterprise.core.model.enums.SKU as DeviceModel
import com.google.gson.annotations.SerializedName as SerializedKey

data class GroupDeviceItem(
    @field:SerializedKey("id") var id: Int,
    @field:SerializedKey("deviceIdentifier") var deviceIdentifier: String?,
    @field:SerializedKey("deviceName") var deviceName: String,
    @field:SerializedKey("modelNumber") var modelNumber: DeviceModel? = DeviceModel.MECHANICAL_LOCK
) {

    fun lockSearchFilter(filter: String): Boolean {
        // A blank filter matches every device; a null identifier counts as no match rather than an
        // error.
        return filter.isBlank() || deviceName.startsWith(filter, ignoreCase = true) || deviceIdentifier?.startsWith(
            filter, ignoreCase = true
        ) ?: false
    }

}
