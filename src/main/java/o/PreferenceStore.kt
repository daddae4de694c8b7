package o

import android.content.Context
import android.content.SharedPreferences
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import javax.inject.Inject
import javax.inject.Singleton

/** The app's stored preferences: the refresh flag, the favourite users, and the rest. */
@Singleton
open class PreferenceStore @Inject constructor(app: VaultEnterpriseApp) {

    /** The preferences file itself, for the values that callers read by key. */
    val preferences: SharedPreferences = app.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** Whether the locks are being refreshed from the server. */
    fun setRefreshing(refreshing: Boolean) = preferences.edit().putBoolean(KEY_REFRESHING, refreshing).apply()

    fun isRefreshing(): Boolean = preferences.getBoolean(KEY_REFRESHING, false)

    /**
     * The ids of the users marked here as favourites: the server does not keep them, so UserLoader
     * (at start) and each users sync flag them again in the users table.
     */
    fun getPendingUserIds(): List<Int> =
        preferences.getStringSet(KEY_PENDING_USERS, emptySet())!!.map { it.toInt() }.sorted()

    fun addPendingUserId(userId: Int) = setPendingUserIds(getPendingUserIds() + userId)

    fun removePendingUserId(userId: Int) = setPendingUserIds(getPendingUserIds() - userId)

    private fun setPendingUserIds(ids: List<Int>) =
        preferences.edit().putStringSet(KEY_PENDING_USERS, ids.map { it.toString() }.toSet()).apply()

    /** The region (NA or EU) of the signed-in account; null until one is chosen. */
    var region: String?
        get() = preferences.getString(KEY_REGION, null)
        set(value) = preferences.edit().putString(KEY_REGION, value).apply()

    /** The region found for an account key, kept so that it is looked up only once. */
    fun regionFor(accountKey: String): String? = preferences.getString(KEY_REGION_PREFIX + accountKey, null)

    fun setRegionFor(accountKey: String, region: String) =
        preferences.edit().putString(KEY_REGION_PREFIX + accountKey, region).apply()

    /** The account key whose region the user lists are read from. */
    var accountKey: String?
        get() = preferences.getString(KEY_ACCOUNT, null)
        set(value) = preferences.edit().putString(KEY_ACCOUNT, value).apply()

    /** The preferences file itself, under the name the locks list uses. */
    fun prefs(): SharedPreferences = preferences

    /** How the user last chose to add a lock (an ActivationMode value). */
    fun loadActivationMode(): Int = preferences.getInt(KEY_ACTIVATION_MODE, 0)

    fun getActivationMode(): Int = loadActivationMode()

    fun saveActivationMode(mode: Int) = preferences.edit().putInt(KEY_ACTIVATION_MODE, mode).apply()

    /** Whether the app connects to the locks nearby on its own (the settings' switch); on at first. */
    fun isAlwaysConnect(): Boolean = preferences.getBoolean(KEY_ALWAYS_CONNECT, true)

    fun setAlwaysConnect(alwaysConnect: Boolean) = preferences.edit().putBoolean(KEY_ALWAYS_CONNECT, alwaysConnect).apply()

    private companion object {
        const val FILE = "vault_enterprise"
        const val KEY_REFRESHING = "refreshing"
        const val KEY_PENDING_USERS = "pending_user_ids"
        const val KEY_REGION = "region"
        const val KEY_REGION_PREFIX = "region_"
        const val KEY_ACCOUNT = "account_key"
        const val KEY_ACTIVATION_MODE = "activation_mode"
        const val KEY_ALWAYS_CONNECT = "ALWAYS_CONNECT"
    }
}
