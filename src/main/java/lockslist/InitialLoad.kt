package lockslist

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactive.asFlow

/**
 * The locks list's first load, started by its view model: the fellowship customers (whose rights
 * decide what each lock row offers) come from the database and follow its changes.
 */
class InitialLoad(
    private val viewModel: LocksListViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fellowshipCustomerRepository.fellowshipCustomerDAO.fetchAll().asFlow().collect { customers ->
            viewModel.fellowshipCustomers.value = customers
        }
    }
}
