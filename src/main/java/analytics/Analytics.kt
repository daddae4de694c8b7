package analytics

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import javax.inject.Inject

/** The usage events of the Bluetooth jobs, logged with the app's events. */
class Analytics @Inject constructor() {

    enum class Event { UNLOCK_PRIMARY, LOCK_CONNECTED }

    fun logEvent(event: Event) = VaultEnterpriseApp.log(TAG, "event ${event.name}")

    private companion object {
        const val TAG = "Analytics"
    }
}
