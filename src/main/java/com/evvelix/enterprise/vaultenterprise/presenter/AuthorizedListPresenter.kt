/*
 * Turns a stream of list-screen events into LocksListViewModel view states and runs lock refreshes
 * against the lock service. apply shares the event stream once, and reduceEvents splits it by
 * event type, with each branch building a new state from listViewModel.currentState and all
 * branches merged into one stream. Refreshes travel separately: Initialize pushes a RefreshRequest
 * into refreshRequests, the pipeline from refreshLocks fetches and loads locks, and each
 * RequestResult goes into requestResults, which reduceEvents turns into progress or error states.
 * matchesSearch and lockState serve the paging pipeline that filters and labels each lock.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import app.DeviceFilter
import app.RequestResult
import app.toRequestResult
import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.PublishSubject

class AuthorizedListPresenter(
    val listViewModel: LocksListViewModel,
    val deviceFilter: DeviceFilter,
    private val listType: ListType
) : ObservableTransformer<AuthorizedListPresenter.Event,
        LocksListViewModel.ViewState> {

    sealed class Event {
        object Initialize : Event()
        object Refresh : Event()
        object Reload : Event()
        object Clear : Event()
        data class AuthListSearchTextChanged(val newTextFieldValue: TextFieldValue) : Event()
        data class IerLocksFilterTextChanged(val newText: String) : Event()
        /** A customer space chosen to work in; the screens that are open switch to it. */
        data class CustomerSelected(val customerSpace: CustomerSpace) : Event()

    }

    /**
     * Only IerLockPicker makes reduceEvents watch the lock table and copy its rows into ierLocks;
     * AuthList emits the current state once instead.
     */
    enum class ListType{
        AuthList,
        IerLockPicker
    }

    /**
     * showProgress is handed to toRequestResult for the fetch made for this request.
     */
    data class RefreshRequest(val showProgress: Boolean)

    /**
     * Written only by the refresh pipeline and read only by reduceEvents, so the outcome of a
     * fetch becomes a state change.
     */
    private val requestResults: PublishSubject<RequestResult> = PublishSubject.create()
    /**
     * A PublishSubject keeps nothing, so a request sent while nothing subscribes to refreshLocks,
     * such as one from an early Initialize, is dropped.
     */
    val refreshRequests: PublishSubject<RefreshRequest> = PublishSubject.create()

    override fun apply(
        upstream: Observable<Event>
    ): ObservableSource<LocksListViewModel.ViewState> {
        /**
         * publish shares one subscription to upstream among all branches of reduceEvents, so each
         * event reaches every filter once without a separate upstream subscription per branch.
         */
        return upstream.publish { events: Observable<Event> -> reduceEvents(events) }
    }

    /**
     * Nothing is fetched until the returned Observable is subscribed; each request then starts its
     * own fetch and emits Unit once its result has been pushed to requestResults.
     */
    fun refreshLocks(context: Context): Observable<Unit> {
        return refreshRequests.compose(refreshTransformer(context))
    }

    private fun refreshTransformer(context: Context): ObservableTransformer<RefreshRequest, Unit> {
        return ObservableTransformer { upcomingValues: Observable<RefreshRequest> ->
            upcomingValues.publish { requests: Observable<RefreshRequest> ->
                requests.flatMap { refreshRequest: RefreshRequest ->
                    listViewModel.lockRepository.lockService.fetchLocks()
                        .map { upcomingLocks ->
                            listViewModel.onLocksLoaded(upcomingLocks, context)
                            // onLocksLoaded has already handed the locks to the view model, so
                            // only Unit flows on and toRequestResult reports just progress and
                            // outcome.
                            Unit
                        }
                        .toRequestResult(refreshRequest.showProgress)
                        .map { result: RequestResult -> requestResults.onNext(result) }
                }
            }
        }
    }

    /**
     * A blank search text matches every lock; otherwise the text must occur, ignoring case, in the
     * name or in the notes, with null notes treated as empty. For example, "door" matches a lock
     * named "Front Door" but not one named "Gate" with no notes.
     */
    fun matchesSearch(lock: Lock): Boolean {
        return listViewModel.currentState.authConfiguration.text.isBlank() ||
            lock.name.contains(listViewModel.currentState.authConfiguration.text, ignoreCase = true) ||
            lock.notes.orEmpty().contains(listViewModel.currentState.authConfiguration.text, ignoreCase = true)
    }

    /**
     * Treats the lock as openable when canOpenLock is true or the device filter matches it, then
     * lets the view model derive the access state from that flag.
     */
    fun lockState(lock: Lock, canOpenLock: Boolean): LocksListViewModel.AccessRightState {
        return listViewModel.lockState(canOpenLock || deviceFilter.matches(lock), lock)
    }

    // Each event type feeds its own state update; the updates are merged into one state stream.
    @Suppress("UNCHECKED_CAST")
    private fun reduceEvents(events: Observable<Event>): Observable<LocksListViewModel.ViewState> {
        // Order in this list does not set output order, since merge emits each state as its branch
        // produces it. The Reload and Initialize branches only cause side effects, clearing loaded
        // or requesting a refresh without progress, and emit no state because ignoreElements drops
        // their items.
        val sources = listOf(
            (events.filter(ClearFilter) as Observable<Event.Clear>).map {
                // Clear only turns the progress indicator off; search and filter text are kept.
                LocksListViewModel.reduce(
                    listViewModel,
                    listViewModel.currentState.copy(showProgress = false),
                    null
                )
            },
            (events.filter(RefreshFilter) as Observable<Event.Refresh>).map {
                // The counter of the current state is bumped in place before it is copied.
                LocksListViewModel.reduce(
                    listViewModel,
                    listViewModel.currentState.copy(lastUpdated = ++listViewModel.currentState.lastUpdated),
                    null
                )
            },
            (events.filter(AuthSearchTextFilter) as Observable<Event.AuthListSearchTextChanged>).map {
                // The whole TextFieldValue is stored, so the selection stays with the text;
                // matchesSearch reads its text when pages are next filtered.
                LocksListViewModel.reduce(
                    listViewModel,
                    listViewModel.currentState.copy(authConfiguration = it.newTextFieldValue),
                    null
                )
            },
            (events.filter(ReloadFilter) as Observable<Event.Reload>)
                .doOnNext { listViewModel.loaded.setValue(false) }
                .ignoreElements()
                .toObservable<LocksListViewModel.ViewState>(),
            (events.filter(LocksFilterFilter) as Observable<Event.IerLocksFilterTextChanged>).map {
                // Stores the picker's filter text exactly as given.
                LocksListViewModel.reduce(
                    listViewModel,
                    listViewModel.currentState.copy(ierLocksFilterText = it.newText),
                    null
                )
            },
            (events.filter(InitializeFilter) as Observable<Event.Initialize>)
                .doOnNext { refreshRequests.onNext(RefreshRequest(false)) }
                .ignoreElements()
                .toObservable<LocksListViewModel.ViewState>(),
            if (listType == ListType.IerLockPicker) {
                // Each change of the lock table emits a new state with the full list in ierLocks,
                // so this branch stays active as long as the state stream is subscribed.
                listViewModel.lockRepository.lockDao.observeLocks()
                    .toObservable()
                    .map { ierLocks ->
                        LocksListViewModel.reduce(
                            listViewModel,
                            listViewModel.currentState.copy(ierLocks = ierLocks),
                            null
                        )
                    }
            } else {
                // Emits the current state once at subscription and then completes.
                Observable.just(listViewModel.currentState)
            },
            requestResults.map { lockListRequestResult: RequestResult ->
                when (lockListRequestResult.type) {
                    // A running fetch shows progress; Success and Error both clear it.
                    RequestResultType.InProgress -> {
                        LocksListViewModel.reduce(
                            listViewModel,
                            listViewModel.currentState.copy(showProgress = true),
                            null
                        )
                    }
                    RequestResultType.Success -> {
                        LocksListViewModel.reduce(
                            listViewModel,
                            listViewModel.currentState.copy(showProgress = false),
                            null
                        )
                    }
                    // An error also clears progress and passes the failure to withError, which
                    // builds the resulting state.
                    RequestResultType.Error -> {
                        listViewModel.withError(
                            listViewModel.currentState.copy(showProgress = false),
                            lockListRequestResult.error
                        )
                    }
                    else -> {
                        // Any other result type re-emits the current state unchanged.
                        listViewModel.currentState
                    }
                }
            }
        )
        return Observable.merge(sources)
    }

    companion object {
        /**
         * Page size given to PagingConfig in CombinedLocksFlow.
         */
        fun pageSize(): Int {
            return 100
        }
    }
}
