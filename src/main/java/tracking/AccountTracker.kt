package tracking

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The customer accounts (organizations) that were signed in to on this device, offered again when
 * an organization is typed.
 */
@Singleton
class AccountTracker @Inject constructor(private val preferences: SharedPreferences) {

    fun trackedAccounts(): Set<String> = preferences.getStringSet(KEY, emptySet())!!.toSortedSet()

    fun track(customerAccount: String) =
        preferences.edit().putStringSet(KEY, trackedAccounts() + customerAccount).apply()

    private companion object {
        const val KEY = "tracked_customer_accounts"
    }
}
