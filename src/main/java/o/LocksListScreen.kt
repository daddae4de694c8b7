package o

import kotlinx.coroutines.rx2.asFlow
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.LockListEntry
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.fragment.ActivateDeviceFragment
import com.evvelix.enterprise.vaultenterprise.presenter.AuthorizedListPresenter
import com.evvelix.enterprise.vaultenterprise.presenter.AwakeListPresenter
import com.evvelix.enterprise.vaultenterprise.presenter.CombinedLocksFlow
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel.ActivationState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

/**
 * The locks list: the company signed in to, a search field, and the user's locks from the
 * database, filtered by the search; pulling the list down downloads the locks again. A tap on a
 * lock opens its details.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LocksListScreen(
    presenter: LocksListPresenter,
    state: State<LocksListViewModel.LockListsFragmentState>,
    authListState: State<LocksListViewModel.ViewState>,
    awakeListState: State<LocksListViewModel.AwakeListState>,
    authListPresenter: AuthorizedListPresenter,
    awakeListPresenter: AwakeListPresenter,
    refreshList: () -> Unit,
    reloadList: () -> Unit,
    activationState: MutableState<ActivationState>? = null,
) {
    val locks = remember(authListPresenter) {
        flow { CombinedLocksFlow(authListPresenter).collectInto(this) }
    }.collectAsPagingItems()
    val viewState = authListState.value
    // Once a download has ended, the pages are read again: the database may have told of its
    // change before the pages were watching it.
    LaunchedEffect(viewState.showProgress) {
        if (!viewState.showProgress) locks.refresh()
    }
    // ... and each time the repository tells of a finished download, however quick it was.
    LaunchedEffect(locks) {
        authListPresenter.listViewModel.lockRepository.updateState
            .filter { it == LockRepository.UpdateAction.LOCKS_DOWNLOADED }
            .asFlow()
            .collect { locks.refresh() }
    }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = viewState.showProgress,
        onRefresh = {
            reloadList()
            refreshList()
            authListPresenter.refreshRequests.onNext(AuthorizedListPresenter.RefreshRequest(true))
            awakeListPresenter.scanRequests.onNext(Unit)
        },
    )
    Scaffold(topBar = {
        TopAppBar(title = { Text(state.value.company) }, actions = {
            IconButton(onClick = { presenter.listener.goToUserManagement() }) {
                Icon(Icons.Filled.Person, contentDescription = stringResource(R.string.users_title))
            }
            AddLockMenu(presenter.listener)
            OrganizationMenu(presenter, state.value)
            IconButton(onClick = { presenter.onSettingsSelected() }) {
                Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.settings))
            }
        })
    }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            activationState?.let { ActivationResult(it, presenter.listener) }
            OutlinedTextField(
                value = viewState.authConfiguration,
                onValueChange = {
                    authListPresenter.listViewModel.events.onNext(AuthorizedListPresenter.Event.AuthListSearchTextChanged(it))
                },
                label = { Text(stringResource(R.string.search)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            )
            Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                LazyColumn(Modifier.fillMaxSize()) {
                    items(locks.items.size) { index ->
                        locks[index]?.let { entry ->
                            LockRow(entry, { presenter.onShareLock(entry.lock) }) { presenter.onLockSelected(entry.lock) }
                        }
                    }
                    // The locks in reach (the Bluetooth scan fills it), under what keeps the scan from them.
                    item { NearbyStatus(awakeListState.value, awakeListPresenter) }
                    items(awakeListState.value.awakeList.size) { index ->
                        Text(awakeListState.value.awakeList[index].name.orEmpty(), Modifier.padding(16.dp))
                    }
                }
                if (locks.items.isEmpty() && viewState.authConfiguration.text.isNotBlank()) {
                    Text(stringResource(R.string.no_results_for_filter), Modifier.align(Alignment.Center).padding(16.dp))
                }
                PullRefreshIndicator(viewState.showProgress, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}

/**
 * The head of the nearby list: what keeps the app from finding locks (Bluetooth off, no lock SDK,
 * location off up to Android 11, no permission; a tap opens the settings that help), or else how
 * to wake a lock when none is in reach.
 */
@Composable
private fun NearbyStatus(state: LocksListViewModel.AwakeListState, presenter: AwakeListPresenter) {
    val (text, settings) = when {
        !state.isBluetoothOn -> R.string.bluetooth_is_off to null
        !presenter.awakeViewModel.isAvailable -> R.string.bluetooth_unavailable to null
        !state.isLocationSourceOn && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ->
            R.string.location_is_off to AwakeListPresenter.Tag.Primary
        !state.hasPermission -> R.string.nearby_devices_permission_denied_header to AwakeListPresenter.Tag.Secondary
        state.awakeList.isEmpty() -> R.string.tap_a_button_on_your_lock_to_wake_it_up to null
        else -> R.string.awake to null
    }
    val modifier = if (settings == null) Modifier else Modifier.clickable { presenter.settingsRequests.onNext(settings) }
    Text(stringResource(text), modifier.fillMaxWidth().padding(16.dp), style = MaterialTheme.typography.subtitle2)
    Divider()
}

/** Adds a lock: by its device id and activation code, or by the QR code that holds both. */
@Composable
private fun AddLockMenu(listener: LocksListPresenter.Listener) {
    var open by remember { mutableStateOf(false) }
    IconButton(onClick = { open = true }) {
        Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.add_lock))
    }
    DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
        DropdownMenuItem(onClick = { open = false; listener.doEnterCode() }) {
            Text(stringResource(R.string.enter_activation_code))
        }
        DropdownMenuItem(onClick = { open = false; listener.doScanCode() }) {
            Text(stringResource(R.string.scan_activation_qr_code))
        }
    }
}

/**
 * What the last activation did, shown once over the list: a new lock (add another one, or open it
 * to edit it), or a device that the user cannot use yet.
 */
@Composable
private fun ActivationResult(activationState: MutableState<ActivationState>, listener: LocksListPresenter.Listener) {
    val activated = activationState.value as? ActivationState.Activated ?: return
    val data = activated.data
    val close = { activationState.value = ActivationState.None }
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(
                when (data) {
                    is ActivateDeviceViewModel.ActivationNewLockData ->
                        stringResource(R.string.lock_activated, data.device.name ?: data.device.deviceId.orEmpty())
                    else -> stringResource(
                        when (data.status) {
                            ActivateDeviceFragment.ACTIVATED_NO_PERMISSION -> R.string.device_activated_no_permission
                            ActivateDeviceFragment.PENDING_EU_UPGRADE -> R.string.device_activation_pending_eu_upgrade
                            else -> R.string.device_activation_pending
                        }
                    )
                }
            )
            Row(Modifier.fillMaxWidth()) {
                TextButton(onClick = { close(); listener.addAnother() }) { Text(stringResource(R.string.add_another)) }
                if (data is ActivateDeviceViewModel.ActivationNewLockData) {
                    TextButton(onClick = { close(); listener.editActivated(data) }) { Text(stringResource(R.string.edit)) }
                }
                TextButton(onClick = close) { Text(stringResource(R.string.ok)) }
            }
        }
    }
}

/**
 * The user's other organizations (customer spaces), when there are any: picking one switches the
 * app to it.
 */
@Composable
private fun OrganizationMenu(presenter: LocksListPresenter, state: LocksListViewModel.LockListsFragmentState) {
    val current = state.authorization?.signInInfo?.customerAccount
    val others = state.availableOrgs.filter { it.code != current }
    if (others.isEmpty()) return
    var open by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { open = true }) { Text(stringResource(R.string.organization)) }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            others.forEach { space ->
                DropdownMenuItem(onClick = {
                    open = false
                    presenter.onCustomerSelected(space)
                }) { Text(space.name) }
            }
        }
    }
}

/** One lock: its name and, when it has any, its notes; shared with others when the user may. */
@Composable
private fun LockRow(entry: LockListEntry, onShare: () -> Unit, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Column(Modifier.weight(1f)) {
            Text(entry.lock.name.orEmpty(), style = MaterialTheme.typography.subtitle1)
            val notes = entry.lock.notes
            if (!notes.isNullOrBlank()) {
                Text(notes, style = MaterialTheme.typography.body2)
            }
        }
        if (entry.state.canShareAccess) {
            TextButton(onClick = onShare) { Text(stringResource(R.string.share)) }
        }
    }
    Divider()
}

/** The pages of a paged list as far as they are loaded; reading a row asks for the rows after it. */
private class PagingItems<T : Any> {
    var items: ItemSnapshotList<T> by mutableStateOf(ItemSnapshotList(0, 0, emptyList()))
        private set

    val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            items = snapshot()
        }
    }

    fun refresh() = presenter.refresh()

    operator fun get(index: Int): T? {
        presenter[index]
        return items[index]
    }
}

@Composable
private fun <T : Any> Flow<PagingData<T>>.collectAsPagingItems(): PagingItems<T> {
    val pagingItems = remember(this) { PagingItems<T>() }
    LaunchedEffect(pagingItems) {
        collectLatest { pagingItems.presenter.collectFrom(it) }
    }
    return pagingItems
}
