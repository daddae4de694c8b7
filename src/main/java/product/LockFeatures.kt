package product

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.evvelix.enterprise.core.model.enums.SKU
import extensions.LockExtensions
import java.time.ZonedDateTime

/** What a stored lock can do over Bluetooth. */
object LockFeatures {
    /** Whether the lock has the feature: a lock box's shackle comes off; the rest as its row shows (LockExtensions). */
    fun hasFeature(lock: Lock, feature: LockTrait): Boolean = when (feature) {
        LockTrait.HAS_REMOVABLE_SHACKLE -> lock.sku == SKU.PORTABLE_LOCK_BOX
        else -> LockExtensions.hasFeature(lock, feature)
    }

    /** Whether the app can hold a session with the lock: a Bluetooth lock the user has an access profile for. */
    fun isSessionCapable(lock: Lock): Boolean =
        lock.sku != SKU.MECHANICAL_LOCK && lock.sku != SKU.UNAUTHORIZED && LockExtensions.isEnrolled(lock)

    /** Whether the lock's access profile is in force now. */
    fun hasScheduleAccess(lock: Lock, now: ZonedDateTime = ZonedDateTime.now()): Boolean {
        val profile = lock.profile ?: return false
        return profile.startsOn?.isAfter(now) != true && profile.expiresOn?.isAfter(now) != false
    }
}
