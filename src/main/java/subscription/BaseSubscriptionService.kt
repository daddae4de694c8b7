package subscription

import android.app.Service
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.rmq.SubscriptionService

/** The live sync's service base: the service is injected from the app component when it is created. */
abstract class BaseSubscriptionService : Service() {
    override fun onCreate() {
        super.onCreate()
        VaultEnterpriseApp.instance?.component?.inject(this as SubscriptionService)
    }
}
