package o

import android.content.SharedPreferences
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import javax.inject.Inject
import javax.inject.Singleton

/** The app's stored preferences under the obfuscated member names that some callers use. */
@Singleton
class onPanelClosed @Inject constructor(app: VaultEnterpriseApp) : PreferenceStore(app) {

    /** The stored region. */
    fun IconCompatParcelizer(): String? = region

    fun write(region: String) {
        this.region = region
    }

    /** The region stored for an account key. */
    fun `MediaBrowserCompat$CustomActionResultReceiver`(accountKey: String): String? = regionFor(accountKey)

    fun `MediaBrowserCompat$CustomActionResultReceiver`(accountKey: String, region: String) =
        setRegionFor(accountKey, region)

    /** The users whose deletion here is still to be synced. */
    fun `MediaBrowserCompat$MediaItem`(): List<Int> = getPendingUserIds()

    /** A user enabled again: no longer pending. */
    fun read(userId: Int) = removePendingUserId(userId)

    /** A user disabled: pending until synced. */
    fun RemoteActionCompatParcelizer(userId: Int) = addPendingUserId(userId)

    fun `MediaSessionCompat$Token`(): SharedPreferences = preferences

    /** The account key whose region the user lists are read from. */
    fun `MediaSessionCompat$ResultReceiverWrapper`(): String? = accountKey
}
