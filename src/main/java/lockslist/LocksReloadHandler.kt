package lockslist

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import io.reactivex.functions.Function

/** The locks downloaded again after a change pushed over RabbitMQ go to the watch. */
class LocksReloadHandler(private val viewModel: LocksListViewModel) : Function<List<Lock>, Unit> {
    override fun apply(locks: List<Lock>) {
        viewModel.updateWearables(VaultEnterpriseApp.appContext(), locks)
    }
}
