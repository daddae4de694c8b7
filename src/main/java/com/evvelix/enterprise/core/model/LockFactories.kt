package com.evvelix.enterprise.core.model

import com.evvelix.enterprise.core.model.enums.LockStatus
import com.evvelix.enterprise.core.model.enums.SKU

/** A lock made from what is known of it (previews, tests): serial number, part number, model, state, notes and codes. */
fun Lock(
    serialNumber: String? = null,
    partNumber: String? = null,
    model: SKU = SKU.UNKNOWN,
    deviceInfo: Lock.DeviceInfo = Lock.DeviceInfo(),
    notes: String? = null,
    codes: Lock.Codes = Lock.Codes(),
): Lock = Lock().also {
    it.number = serialNumber
    it.deviceId = serialNumber
    it.name = partNumber
    it.sku = model
    it.deviceInfo = deviceInfo
    it.notes = notes
    it.codes = codes
}
