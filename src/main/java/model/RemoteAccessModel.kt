package model

import com.evvelix.enterprise.core.model.RoleSchedule

/** An access record of a lock: the weekly hours in which it may be used. */
class RemoteAccessModel(private val window: RoleSchedule) {
    fun accessWindow(): RoleSchedule = window
}
