package status

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Role

/** Under which rule the signed-in user may use a lock, which decides when the scanner may connect to it. */
enum class ScheduleRole {
    /** In the hours of the role schedule of the lock's customer. */
    TRUSTED_SCHEDULED_ACCESS,

    /** For a time: the access to the lock has a start. */
    ROLLOUT_TEMPORARY_ACCESS,

    /** At any time: the user administers the lock's customer or its group. */
    PERPETUAL_ROUTINE,

    /** By none of these rules. */
    UNASSIGNED;

    companion object {
        /** The rule for [lock]: [config] is the signed-in authorization, [isAllowed] whether a role schedule covers the lock. */
        fun determine(lock: Lock, config: Authorization?, isAllowed: Boolean): ScheduleRole = when {
            config == null -> UNASSIGNED
            lock.accessStartTime != null -> ROLLOUT_TEMPORARY_ACCESS
            isAllowed -> TRUSTED_SCHEDULED_ACCESS
            Role.RoleResolver.resolve(lock, config.userInfo, false) != Role.STANDARD_USER -> PERPETUAL_ROUTINE
            else -> UNASSIGNED
        }
    }
}
