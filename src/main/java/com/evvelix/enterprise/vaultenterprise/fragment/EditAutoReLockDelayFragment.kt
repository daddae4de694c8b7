package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.compose.enterpriseColors
import com.evvelix.enterprise.vaultenterprise.compose.enterpriseTypography
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import o.FragmentInjector
import o.showNoConnectionDialog
import o.showUnknownErrorDialog

/**
 * The auto-relock delay of the lock shown on the details screen: the delays the lock may take, the
 * one it has (or the one that waits for it) picked. Save sends the delay picked to the lock's
 * settings (the VE API keeps it pending until the lock takes it over Bluetooth) and goes back.
 */
class EditAutoReLockDelayFragment : MLView() {

    @Inject
    lateinit var lockRepository: LockRepository

    val viewModel: DeviceDetailsViewModel by activityViewModels()

    /** The delay picked (seconds). */
    private val picked = mutableStateOf<Int?>(null)

    /** Whether the save runs. */
    private val saving = mutableStateOf(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val lock = viewModel.state.lock
        if (picked.value == null && lock != null) {
            picked.value = currentDelay(lock)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme(colors = enterpriseColors(), typography = enterpriseTypography()) {
                    Scaffold(topBar = { AppBar() }) { padding ->
                        Column(Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())) {
                            if (saving.value) LinearProgressIndicator(Modifier.fillMaxWidth())
                            lock?.let { DelayOptions(it) }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun AppBar() {
        TopAppBar(
            title = { Text(stringResource(R.string.auto_relock)) },
            navigationIcon = {
                IconButton(onClick = { activity?.onBackPressedDispatcher?.onBackPressed() }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = {
                if (DeviceDetailsViewModel.DeviceStateRules.isAllowed(viewModel.state, Permission.EditLockSettings)) {
                    IconButton(onClick = ::save, enabled = !saving.value) {
                        Icon(Icons.Filled.Check, contentDescription = stringResource(R.string.save))
                    }
                }
            },
            backgroundColor = EnterpriseColors.Background.color,
            elevation = 0.dp,
        )
    }

    @Composable
    private fun DelayOptions(lock: Lock) {
        delayOptions(currentDelay(lock)).forEach { seconds ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .selectable(selected = picked.value == seconds, enabled = !saving.value) { picked.value = seconds }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = picked.value == seconds, onClick = null)
                Text(stringResource(R.string.relock_delay, seconds.toString()), Modifier.padding(start = 16.dp))
            }
        }
    }

    private fun save() {
        val lock = viewModel.state.lock ?: return
        val seconds = picked.value ?: return
        if (seconds == currentDelay(lock)) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            return
        }
        saving.value = true
        lockRepository.lockSettings.updateAutoRelockDelay(lock, seconds)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { saved ->
                    saving.value = false
                    viewModel.updateLock(saved)
                    activity?.onBackPressedDispatcher?.onBackPressed()
                },
                onError = { error ->
                    saving.value = false
                    val type = ApiError.from(error).type
                    if (type == VaultEnterpriseError.IO_EXCEPTION || type == VaultEnterpriseError.SERVER_TIME_OUT) {
                        showNoConnectionDialog(requireActivity(), null)
                    } else {
                        showUnknownErrorDialog(requireActivity())
                    }
                },
            )
            .addTo(viewDisposables)
    }

    companion object {
        /** The delays (seconds) the screen offers. */
        val DELAYS = listOf(5, 10, 15, 20, 30, 45, 60)

        /** The lock's delay: the one that waits for the lock, else the one it has. */
        fun currentDelay(lock: Lock): Int = lock.deviceInfo?.pendingRelockTime ?: lock.deviceInfo?.relockTime ?: DELAYS.first()

        /** The delays offered: the usual ones, and the lock's own where it is none of them. */
        fun delayOptions(current: Int): List<Int> = (DELAYS + current).filter { it > 0 }.distinct().sorted()
    }
}
