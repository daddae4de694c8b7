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

    /**
     * The users marked as favourites here (UsersRepository.setUserEnabled). The server does not keep
     * them, so every sync of the users table flags these ids again.
     */
    fun `MediaBrowserCompat$MediaItem`(): List<Int> = getPendingUserIds()

    /** A user marked as a favourite. */
    fun read(userId: Int) = addPendingUserId(userId)

    /** A user no longer a favourite. */
    fun RemoteActionCompatParcelizer(userId: Int) = removePendingUserId(userId)

    fun `MediaSessionCompat$Token`(): SharedPreferences = preferences

    /** The account key whose region the user lists are read from. */
    fun `MediaSessionCompat$ResultReceiverWrapper`(): String? = accountKey
}
