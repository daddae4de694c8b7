package app

import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.core.model.Log
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DeviceDetailsState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * The presenter of a lock's history screen. The screen's events come in through [apply], which
 * gives the states of the shared details view model; the loads of the history run as
 * [HistoryAction]s on [stream] (the first load starts as soon as the screen runs the stream)
 * through [actionProcessor], and [handleResult] puts what they bring into the state (on the main
 * thread, where the results arrive).
 */
class HistoryPresenter(
    private val view: HistoryView,
    private val viewModel: DeviceDetailsViewModel,
    private val lockRepository: LockRepository,
) : ObservableTransformer<MLEvent, DeviceDetailsState> {

    interface HistoryView {
        fun goBack()
    }

    /** The loads asked for; it starts with the first one. */
    val stream: BehaviorSubject<HistoryAction> = BehaviorSubject.createDefault(HistoryAction.MLInitEvent)

    /** Loads the history of the lock shown: from the API, or the stored one when the API fails. */
    val actionProcessor: ObservableTransformer<HistoryAction, HistoryResult> = ObservableTransformer { actions ->
        actions.switchMap { action ->
            when (action) {
                HistoryAction.MLInitEvent -> load()
            }
        }
    }

    private fun load(): Observable<HistoryResult> {
        val lock = viewModel.state.lock ?: return Observable.empty()
        val history = lockRepository.lockHistory
        return history.fetch(lock)
            .map<HistoryResult> { HistoryResult.Loaded(it) }
            .onErrorResumeNext { error: Throwable ->
                history.stored(lock).onErrorReturnItem(emptyList())
                    .map<HistoryResult> { HistoryResult.Failed(error, it) }
            }
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .startWith(HistoryResult.Loading)
    }

    /** Puts the load's result into the screen's state. */
    fun handleResult(result: HistoryResult) {
        val state = viewModel.state
        viewModel.setState(
            when (result) {
                HistoryResult.Loading -> state.withRefreshing(true)
                is HistoryResult.Loaded -> withHistory(state, result.history).withRefreshing(false).withError(null)
                is HistoryResult.Failed -> {
                    VaultEnterpriseApp.log(TAG, "history not loaded: ${result.error}")
                    withHistory(state, result.stored).withRefreshing(false).withError(ApiError.from(result.error).type)
                }
            }
        )
    }

    private fun withHistory(state: DeviceDetailsState, history: List<Log>): DeviceDetailsState =
        state.withDevice(state.device.withHistory(history))

    /** Back leaves the screen; the screen shows the states of the view model. */
    override fun apply(upstream: Observable<MLEvent>): ObservableSource<DeviceDetailsState> =
        upstream.doOnNext { event ->
            when (event) {
                MLEvent.Back -> view.goBack()
            }
        }
            .ignoreElements()
            .toObservable<DeviceDetailsState>()
            .mergeWith(viewModel.stateSubject)

    private companion object {
        const val TAG = "History"
    }
}
