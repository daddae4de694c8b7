/*
 * Shows a lock's event history as a Compose screen inside a fragment, driven by a presenter over
 * two Rx streams. Refresh actions pushed into presenter.stream go through actionProcessor into
 * handleResult, and that subscription is tied to viewDisposables. Back taps go into events, which
 * the presenter transforms into the state that Compose reads. The presenter is built in
 * onCreateView before setContent, because observeState, pull-to-refresh and the back button all
 * use it.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.HistoryAction
import app.HistoryList
import app.HistoryPresenter
import app.MLEvent
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class HistoryFragment : MLView(), HistoryPresenter.HistoryView {

    /**
     * A PublishSubject only emits to current subscribers, so an event sent before observeState
     * subscribes is dropped.
     */
    var events: PublishSubject<MLEvent> = PublishSubject.create()
    /**
     * Scoped to the activity, so every fragment of that activity that asks for this view model
     * gets the same instance.
     */
    val viewModel: DeviceDetailsViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: HistoryPresenter

    @Inject
    lateinit var lockRepository: LockRepository

    /**
     * Injection has to run here, before onCreateView passes lockRepository to the presenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each call to onCreateView builds a new presenter, so each new view gets its own
        // presenter and subscription.
        presenter = HistoryPresenter(this, viewModel, lockRepository)
        with(presenter) {
            // The map runs handleResult for its effect; the mapped values themselves are discarded
            // by the empty subscribe.
            stream.compose(actionProcessor)
                .map { handleResult(it) }
                .subscribe()
                .addTo(viewDisposables)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                val state = observeState()
                // The status bar takes the same colour as the top bar background, so the two read
                // as one surface.
                rememberSystemUiController().setStatusBarColor(EnterpriseColors.Background.color)
                MaterialTheme(colors = MaterialTheme.colors, typography = MaterialTheme.typography) {
                    Scaffold(
                        topBar = { AppBar(state.value) }
                    ) {
                        HistoryContent(state.value)
                    }
                }
            }
        }
    }

    @Composable
    fun HistoryContent(state: DeviceDetailsViewModel.DeviceDetailsState) {
        // The spinner follows isRefreshing from state. A pull sends MLInitEvent into
        // presenter.stream, the refresh stream, rather than into events.
        SwipeRefresh(
            state = rememberSwipeRefreshState(state.isRefreshing),
            onRefresh = { presenter.stream.onNext(HistoryAction.MLInitEvent) }
        ) {
            LazyColumn(
                modifier = Modifier.background(MaterialTheme.colors.background),
                contentPadding = PaddingValues(bottom = 48.dp)
            ) {
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                item {
                    // Puts the whole history in a single lazy item, so the list is composed in one
                    // piece rather than row by row.
                    HistoryList(state.device.history, null)
                }
            }
        }
    }

    // Runs the view events through the presenter and exposes the resulting state to Compose.
    @Composable
    fun observeState(): State<DeviceDetailsViewModel.DeviceDetailsState> {
        // Presenter work runs on an IO thread, and results are moved to the main thread before
        // they update Compose state.
        // Remembered, so that a composition does not drop the subscription that an event just reached.
        return remember { events.compose(presenter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) }
            .subscribeAsState(viewModel.state)
    }

    @Composable
    fun AppBar(state: DeviceDetailsViewModel.DeviceDetailsState) {
        // The title uses the lock's name, or the history_title string when the lock or its name is
        // null. The back button sends MLEvent.Back through events rather than leaving the screen
        // directly.
        TopAppBar(
            elevation = 0.dp,
            backgroundColor = EnterpriseColors.Background.color,
            title = {
                val appBarTitle = state.device.lock?.name ?: stringResource(R.string.history_title)
                Text(appBarTitle)
            },
            navigationIcon = {
                IconButton(onClick = { events.onNext(MLEvent.Back) }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = {}
        )
    }

    /**
     * Hands the back action to the hosting activity; nothing happens if the fragment is detached
     * and activity is null.
     */
    override fun goBack() {
        activity?.onBackPressed()
    }

}
