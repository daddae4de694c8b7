package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.LockStatus
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.core.model.enums.Role
import com.evvelix.enterprise.core.model.enums.SKU
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.AdminEditLevel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeleteLockState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DeviceDetailsState
import extensions.LockExtensions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import o.FragmentInjector
import o.LockDetailsEvent
import o.safeNavigate

/**
 * The lock details screen, opened from the locks list: the lock's name and status, its codes,
 * its settings (name, notes, groups, about the lock), its history and location, and the removal
 * of the lock. Rows lead to their edit screens by the actions of the navigation graph; what the
 * user may do follows the permission rules of [DeviceDetailsViewModel]. The lock shown is the one
 * the list picked through [DeviceDetailsViewModel.selectDevice].
 *
 * The location card has no map: the project has no maps library.
 */
class DetailsCardStyleFragment : MLView() {

    @Inject
    lateinit var lockRepository: LockRepository

    @Inject
    lateinit var authorizationRepository: AuthorizationRepository

    /** Shared with the locks list and the edit screens, which work on the same lock. */
    val viewModel: DeviceDetailsViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val state = remember { viewModel.stateSubject.observeOn(AndroidSchedulers.mainThread()) }
                    .subscribeAsState(viewModel.state)
                val deleteLockState = viewModel.deleteLockState
                MaterialTheme {
                    DetailsContent(state.value)
                    Alerts(state.value, deleteLockState.value)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handled while the view lives; the view's disposables end with it.
        viewModel.events.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ::handle)
            .addTo(viewDisposables)
        viewModel.getSheetEvents().observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ::handle)
            .addTo(viewDisposables)
    }

    override fun onStart() {
        super.onStart()
        reloadLock()
    }

    /**
     * The lock as it is stored now (an edit screen may have changed it), and once a session the
     * lock as the API has it.
     */
    private fun reloadLock() {
        val lock = viewModel.state.lock ?: return
        lockRepository.read(lock.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { viewModel.updateLock(it) }, onError = { VaultEnterpriseApp.log(TAG, "lock not read: $it") })
            .addTo(viewDisposables)
        if (!viewModel.session.lockRefreshed) {
            viewModel.session.lockRefreshed = true
            lockRepository.lockHelper.fetchLock(lock, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { viewModel.updateLock(it) }, onError = { VaultEnterpriseApp.log(TAG, "lock not refreshed: $it") })
                .addTo(viewDisposables)
        }
    }

    private fun handle(event: LockDetailsEvent) {
        val state = viewModel.state
        val lock = state.lock ?: return
        val directions = when (event) {
            LockDetailsEvent.Action.ShareLock ->
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToTempCodeWorkflowFragment()
            LockDetailsEvent.Action.ManageAccess ->
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToIndividualAccessFragment()
            LockDetailsEvent.Action.History ->
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToHistoryFragment()
            LockDetailsEvent.Action.EditName ->
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToEditLockNameFragment()
            LockDetailsEvent.Action.EditNotes ->
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToEditLockNotesFragment()
            LockDetailsEvent.Action.AccessCodes ->
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToAccessCodesFragment()
            LockDetailsEvent.Action.AutoRelockDelay ->
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToEditAutoReLockDelayFragment()
            LockDetailsEvent.Action.Groups ->
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToEditDeviceGroups(lock, editLevel(state))
            LockDetailsEvent.Action.FirmwareUpdate -> {
                val version = lock.deviceInfo?.updatableFirmwareVersion ?: return
                DetailsCardStyleFragmentDirections.actionDetailsCardStyleFragmentToFirmwareUpdateFragment(lock.deviceId, version)
            }
            LockDetailsEvent.Action.DeleteLock -> {
                viewModel.deleteLockState.value = DeleteLockState.Confirming
                return
            }
        }
        findNavController().safeNavigate(directions)
    }

    /** How far the user may change the lock's groups: by the user's role for the lock. */
    private fun editLevel(state: DeviceDetailsState): AdminEditLevel = when (state.device.role) {
        Role.ADMIN -> AdminEditLevel.FULL_ADMIN
        Role.GROUP_ADMIN -> AdminEditLevel.GROUP_ADMIN
        else -> AdminEditLevel.NOT_ADMIN
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun DetailsContent(state: DeviceDetailsState) {
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val scope = rememberCoroutineScope()
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = {
                // Both sharing choices; the share button opens this only when both are allowed.
                SheetRow(stringResource(R.string.temporary_code)) {
                    scope.launch { sheetState.hide() }
                    viewModel.getSheetEvents().onNext(LockDetailsEvent.Action.ShareLock)
                }
                SheetRow(stringResource(R.string.individual_access)) {
                    scope.launch { sheetState.hide() }
                    viewModel.getSheetEvents().onNext(LockDetailsEvent.Action.ManageAccess)
                }
            },
        ) {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {},
                        navigationIcon = {
                            IconButton(onClick = { findNavController().popBackStack() }) {
                                Icon(Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        actions = { AppBarContent(state, scope, this@DetailsCardStyleFragment, sheetState) },
                        backgroundColor = colorForLockStatus(state.lock?.deviceInfo?.lockStatus),
                        elevation = 0.dp,
                    )
                },
            ) { padding ->
                val lock = state.lock
                val listState = rememberLazyListState()
                val scrolledY = remember { Ref.FloatRef() }
                val previousOffset = remember { Ref.IntRef() }
                LazyColumn(Modifier.padding(padding).fillMaxSize(), state = listState) {
                    item {
                        Hero(
                            state,
                            Modifier
                                .background(colorForLockStatus(lock?.deviceInfo?.lockStatus))
                                .graphicsLayer(ScrollOffsetListener(scrolledY, listState, previousOffset)),
                        )
                    }
                    if (lock != null) {
                        if (lock.deviceInfo?.isJammed == true) {
                            item { AlertCard(stringResource(R.string.ENT_Locks_Settings_Access_JammedAlert_Title)) }
                        }
                        if (DeviceDetailsViewModel.DeviceStateRules.canViewCodes(state)) {
                            item { AccessCardContent(state, lock) }
                        }
                        item { SettingsCardContent(state, lock) }
                        if (DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.ViewHistory)) {
                            item {
                                CardContainer {
                                    LinkRow(stringResource(R.string.history_title)) {
                                        viewModel.events.onNext(LockDetailsEvent.Action.History)
                                    }
                                }
                            }
                        }
                        item {
                            val imageSubText = stringResource(
                                if (isSystemInDarkTheme()) R.string.ENTERPRISE_Locks_EditProperties_ImgSubheader_Text_Dark
                                else R.string.ENTERPRISE_Locks_EditProperties_ImgSubheader_Text_Light
                            )
                            LocationCardContent(lock.number, lock.sku.name, imageSubText, lock.sku)
                        }
                        if (DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.CanDeleteLock)) {
                            item {
                                CardContainer {
                                    LinkRow(stringResource(R.string.delete_lock), color = Color(0xFFD32F2F)) {
                                        viewModel.events.onNext(LockDetailsEvent.Action.DeleteLock)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The lock's picture, name and status; [modifier] gives the colour of its status behind them,
     * and moves them with the list's scroll.
     */
    @Composable
    fun Hero(state: DeviceDetailsState, modifier: Modifier = Modifier) {
        val lock = state.lock
        Column(
            modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(bitmapForLockType(lock?.sku)),
                contentDescription = null,
                modifier = Modifier.size(84.dp).padding(8.dp),
            )
            Text(lock?.name.orEmpty(), style = MaterialTheme.typography.h5, color = Color.White)
            if (lock != null && lock.sku == SKU.MECHANICAL_LOCK) {
                Text(stringResource(R.string.mechanical_lock_info), color = Color.White)
            } else if (lock != null && LockExtensions.isEnrolled(lock)) {
                KmsLockDetails(lock, statusText(lock.deviceInfo?.lockStatus))
            }
        }
    }

    /** The status the lock last reported, for a lock whose key the user holds. */
    @Composable
    fun KmsLockDetails(lock: Lock, statusTextRes: Int) {
        Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(statusTextRes), color = Color.White)
            val battery = lock.deviceInfo?.batteryLevel ?: 0
            if (battery > 0) {
                Text(" • $battery%", color = Color.White)
            }
        }
    }

    /** The text of a lock status: pairs such as expired awake / not found share one text. */
    private fun statusText(code: Int?): Int = when (LockStatus.values().getOrNull(code ?: -1)) {
        LockStatus.AUTHORIZED_AWAKE_UNKNOWN, LockStatus.WORKING -> R.string.awake
        LockStatus.EXPIRED_AWAKE, LockStatus.EXPIRED_NOT_FOUND -> R.string.status_expired
        LockStatus.UNLOCKED, LockStatus.OPENED, LockStatus.OPEN_LOCKED -> R.string.status_open
        LockStatus.LOCKED, LockStatus.PENDING_RELOCK -> R.string.locked
        LockStatus.UNAUTHORIZED_AWAKE, LockStatus.UNAUTHORIZED_NOT_FOUND -> R.string.status_not_authorized
        LockStatus.UPDATE_FIRMWARE, LockStatus.UPDATING_FIRMWARE -> R.string.status_update_firmware
        else -> R.string.status_not_in_range
    }

    /** The hero's colour: danger for a lock the user may not open, the app's blue otherwise. */
    @Composable
    fun colorForLockStatus(status: Int?): Color = when (LockStatus.values().getOrNull(status ?: -1)) {
        LockStatus.EXPIRED_AWAKE, LockStatus.EXPIRED_NOT_FOUND,
        LockStatus.UNAUTHORIZED_AWAKE, LockStatus.UNAUTHORIZED_NOT_FOUND -> Color(0xFFC62828)
        else -> EnterpriseColors.DkMLBlue.color
    }

    /** The picture of the kind of lock. */
    fun bitmapForLockType(sku: SKU?): Int = R.drawable.ic_padlock

    @Composable
    fun AlertCard(title: String) {
        CardContainer {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Warning, contentDescription = null, tint = Color(0xFFC62828))
                Text(title, Modifier.padding(start = 8.dp), color = Color(0xFFC62828))
            }
        }
    }

    /** The lock's primary code where the user may see it, and the way to all of its codes. */
    @Composable
    fun AccessCardContent(state: DeviceDetailsState, lock: Lock) {
        CardContainer {
            val primary = lock.codes?.primaryCode
            if (!primary.isNullOrEmpty() && DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.ViewPrimaryCode)) {
                Column(Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
                    ComposableSingletonsDetailsCardStyleFragment10.lambda10()
                    Text(primary, style = MaterialTheme.typography.h6, modifier = Modifier.padding(start = 4.dp))
                }
                Divider()
            }
            Row(
                Modifier.fillMaxWidth().clickable { viewModel.events.onNext(LockDetailsEvent.Action.AccessCodes) }.padding(16.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                ComposableSingletonsDetailsCardStyleFragment11.lambda11()
            }
        }
    }

    /** Name, notes, groups and what is known of the lock; edit icons where the user may edit. */
    @Composable
    fun SettingsCardContent(state: DeviceDetailsState, lock: Lock) {
        val canEdit = DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.EditLockSettings)
        CardContainer {
            SettingRow(stringResource(R.string.edit_lock_name_title_lock_name), lock.name.orEmpty(), canEdit) {
                viewModel.events.onNext(LockDetailsEvent.Action.EditName)
            }
            Divider()
            SettingRow(stringResource(R.string.notes), lock.notes.orEmpty(), canEdit, maxLines = 3) {
                viewModel.events.onNext(LockDetailsEvent.Action.EditNotes)
            }
            if (lock.sku != SKU.MECHANICAL_LOCK) {
                Divider()
                Box(Modifier.fillMaxWidth().clickable(enabled = canEdit) { viewModel.events.onNext(LockDetailsEvent.Action.AutoRelockDelay) }.padding(16.dp)) {
                    AutoRelockDelayRowContent(state)
                }
            }
            if (DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.ViewGroups)) {
                Divider()
                // the count of the lock's groups; their screen lets change them where the user may
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.events.onNext(LockDetailsEvent.Action.Groups) }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.groups), Modifier.weight(1f))
                    Text((lock.groups?.size ?: 0).toString(), Modifier.padding(end = 8.dp))
                    Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.groups))
                }
            }
            Divider()
            AboutLockRow(lock)
        }
    }

    /** About this lock, with a warning when a newer firmware waits for it. */
    @Composable
    private fun AboutLockRow(lock: Lock) {
        val update = lock.deviceInfo?.updatableFirmwareVersion
        val showWarning = update != null && update > (lock.deviceInfo?.firmwareVersion ?: 0)
        Column(
            Modifier
                .fillMaxWidth()
                .clickable(enabled = showWarning) { viewModel.events.onNext(LockDetailsEvent.Action.FirmwareUpdate) }
                .padding(16.dp),
        ) {
            Text(stringResource(R.string.about_lock), style = MaterialTheme.typography.subtitle1)
            if (showWarning) {
                Text(stringResource(R.string.firmware_update_warning), color = Color(0xFFC62828))
            }
        }
    }

    /**
     * The lock's picture with its subheader (the theme's text), beside the lock's serial number and
     * model. No map is drawn.
     */
    @Composable
    fun LocationCardContent(lockSerialNumber: String?, lockModelName: String, imageSubText: String, sku: SKU?) {
        CardContainer {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.location), style = MaterialTheme.typography.subtitle1)
                Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(painterResource(bitmapForLockType(sku)), contentDescription = null, modifier = Modifier.size(60.dp))
                        Text(imageSubText, style = MaterialTheme.typography.caption, color = Color.Gray)
                    }
                    Column(Modifier.padding(start = 16.dp)) {
                        lockSerialNumber?.let { Text(stringResource(R.string.serial_number, it)) }
                        Text(lockModelName)
                    }
                }
            }
        }
    }

    /** The dialogs of removing the lock; a removed lock goes back to the list, which shows its code. */
    @Composable
    fun Alerts(state: DeviceDetailsState, deleteLockState: DeleteLockState) {
        val ready = { viewModel.deleteLockState.value = DeleteLockState.Ready }
        when (deleteLockState) {
            DeleteLockState.Confirming -> AlertDialog(
                onDismissRequest = ready,
                text = { Text(stringResource(R.string.delete_lock_question, state.lock?.name.orEmpty())) },
                confirmButton = {
                    TextButton(onClick = { state.lock?.let { viewModel.deleteLock(it) } ?: ready() }) {
                        Text(stringResource(R.string.delete))
                    }
                },
                dismissButton = { TextButton(onClick = ready) { Text(stringResource(R.string.cancel)) } },
            )
            DeleteLockState.InProgress -> AlertDialog(
                onDismissRequest = {},
                text = { LinearProgressIndicator(Modifier.fillMaxWidth()) },
                confirmButton = {},
            )
            DeleteLockState.IOError, DeleteLockState.UnknownError -> AlertDialog(
                onDismissRequest = ready,
                title = {
                    Text(stringResource(if (deleteLockState == DeleteLockState.IOError) R.string.no_connection_title else R.string.error))
                },
                text = {
                    Text(stringResource(if (deleteLockState == DeleteLockState.IOError) R.string.no_connection_message else R.string.delete_lock_failed))
                },
                confirmButton = { TextButton(onClick = ready) { Text(stringResource(R.string.ok)) } },
            )
            DeleteLockState.Deleted -> LaunchedEffect(deleteLockState) {
                findNavController().popBackStack(R.id.locksListFragment, false)
            }
            else -> Unit
        }
    }

    @Composable
    private fun CardContainer(content: @Composable ColumnScope.() -> Unit) {
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), elevation = 2.dp) {
            Column(content = content)
        }
    }

    @Composable
    private fun SettingRow(label: String, value: String, canEdit: Boolean, maxLines: Int = 1, onEdit: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clickable(enabled = canEdit, onClick = onEdit).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(label, style = MaterialTheme.typography.caption, color = Color.Gray)
                Text(value, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
            }
            if (canEdit) {
                Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.edit))
            }
        }
    }

    @Composable
    private fun LinkRow(label: String, color: Color = Color.Unspecified, onClick: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(label, Modifier.weight(1f), color = color)
            Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }

    @Composable
    private fun SheetRow(label: String, onClick: () -> Unit) {
        Text(label, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp))
    }

    companion object {
        private const val TAG = "DetailsCardStyle"
    }
}
