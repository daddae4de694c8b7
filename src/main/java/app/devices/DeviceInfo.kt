package app.devices

import app.types.LockType
import com.evvelix.common.model.LockWearableDTO

/** A lock the watch holds a key for, as its chip shows it. */
class DeviceInfo(val id: String, val name: String, val lockType: LockType, val firmwareVersion: Int) {
    constructor(dto: LockWearableDTO) : this(dto.id, dto.name, LockType.of(dto.sku), dto.firmwareVersion)

    /**
     * Every lock sleeps until a button on it is pressed: both lock modes the app knows (LockMode:
     * WAKE, WAKE_AND_TAP) begin with a wake, and the phone's data item (LockWearableDTO, the
     * eleven fields this is built from) tells nothing else about it.
     */
    fun needsWakeUp(): Boolean = true
}
