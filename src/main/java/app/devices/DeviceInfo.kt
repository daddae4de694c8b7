package app.devices

import app.types.LockType
import com.evvelix.common.model.LockWearableDTO

/** A lock the watch holds a key for, as its chip shows it. */
class DeviceInfo(val id: String, val name: String, val lockType: LockType, val firmwareVersion: Int) {
    constructor(dto: LockWearableDTO) : this(dto.id, dto.name, LockType.of(dto.sku), dto.firmwareVersion)

    /**
     * The locks sleep until a button on them is pressed; only then do they advertise and can the
     * watch reach them.
     */
    fun needsWakeUp(): Boolean = true
}
