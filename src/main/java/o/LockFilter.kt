package o

import com.evvelix.enterprise.core.model.Lock
import java.time.ZonedDateTime

/** Which locks go to the watch. */
object LockFilter {
    /**
     * A lock the watch can open on its own: it has an identifier, a name and an access profile
     * that has not expired.
     */
    @JvmStatic
    fun isWearableEligible(lock: Lock): Boolean {
        val profile = lock.profile ?: return false
        return !lock.deviceId.isNullOrEmpty() && lock.name != null && !profile.accessProfile.isNullOrEmpty() &&
            profile.startsOn != null && profile.createdOn != null &&
            profile.expiresOn?.isAfter(ZonedDateTime.now()) == true
    }
}
