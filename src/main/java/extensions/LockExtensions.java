package extensions;

import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait;

/** What a stored lock row tells of the lock. */
public final class LockExtensions {
    private LockExtensions() {
    }

    /**
     * Whether the lock has the trait, as far as its stored row shows it: a primary code for
     * HAS_PRIMARY_CODE, a secondary code for HAS_SECONDARY_CODES, a primary code of arrows for HAS_DIRECTIONAL_KEYPAD. The other traits are read from
     * the lock itself over Bluetooth, so the row does not show them.
     */
    public static boolean hasFeature(Lock lock, LockTrait trait) {
        Lock.Codes codes = lock.codes;
        if (codes == null) {
            return false;
        }
        switch (trait) {
            case HAS_PRIMARY_CODE:
                return codes.primaryCode != null;
            case HAS_SECONDARY_CODES:
                return codes.secondaryCode1 != null || codes.secondaryCode2 != null || codes.secondaryCode3 != null;
            case HAS_DIRECTIONAL_KEYPAD:
                return Lock.Codes.isDirectional(codes.primaryCode);
            default:
                return false;
        }
    }

    /** Whether the lock is enrolled for this user: it has an access profile. */
    public static boolean isEnrolled(Lock lock) {
        return lock.profile != null && lock.profile.accessProfile != null && !lock.profile.accessProfile.isEmpty();
    }
}
