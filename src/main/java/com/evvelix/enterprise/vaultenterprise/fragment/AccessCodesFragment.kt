/*
 * Shows a lock's access codes on a Compose screen hosted in a fragment, with read-only rows or
 * rows that can be tapped to edit. Taps push AccessCodesEvent values into a PublishSubject, which
 * is run through AccessCodesPresenter. The resulting DeviceDetailsState stream is drawn, starting
 * from the activity-scoped view model's current state. The presenter is built in onCreateView from
 * the repository injected in onAttach, so injection has to happen before the view exists. The
 * fragment passes itself to the presenter as the Provider, whose goBack and gotoEditCode it
 * implements.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ListItem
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.LockStatus
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.core.model.enums.SKU
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.compose.enterpriseColors
import com.evvelix.enterprise.vaultenterprise.compose.enterpriseTypography
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DataBaseState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DeviceDetailsState
import dagger.android.support.AndroidSupportInjection
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import presentation.AccessCodesEvent
import presentation.AccessCodesPresenter
import presentation.Provider

/**
 * Acts as both the view that draws state and the Provider that the presenter is given for
 * navigation.
 */
class AccessCodesFragment : MLView(), Provider {
    /**
     * Set by AndroidSupportInjection in onAttach; onCreateView reads it, so it must be injected
     * first.
     */
    @Inject lateinit var lockRepository: LockRepository
    /**
     * Assigned anew on every onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AccessCodesPresenter
    /**
     * Scoped to the activity, so this screen reads the same DeviceDetailsViewModel instance as
     * other fragments of that activity; its state seeds the first frame.
     */
    val deviceDetailsViewModel by activityViewModels<DeviceDetailsViewModel>()
    /**
     * A hot subject with no replay, so an event emitted before the presenter chain is subscribed
     * is dropped.
     */
    val events = PublishSubject.create<AccessCodesEvent>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach and before onCreateView, which needs lockRepository.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing this gives the presenter the Provider callbacks goBack and gotoEditCode.
        presenter = AccessCodesPresenter(deviceDetailsViewModel, lockRepository, this)
        return ComposeView(requireContext()).apply {
            setContent {
                // Reapplied on every composition of this content.
                rememberSystemUiController().setStatusBarColor(EnterpriseColors.Background.color)
                // Reading value here makes the content recompose each time the presenter emits a
                // new state.
                AccessCodesContent(state().value)
            }
        }
    }

    // Runs the UI events through the presenter and exposes the resulting screen state.
    // Remembered, so that a composition does not drop the subscription that a tap just reached.
    @Composable
    private fun state(): State<DeviceDetailsState> =
        remember { events.compose(presenter)
            .subscribeOn(Schedulers.io()) }
            .subscribeAsState(deviceDetailsViewModel.state)

    @Composable
    private fun AccessCodesContent(state: DeviceDetailsState) {
        MaterialTheme(colors = enterpriseColors(), typography = enterpriseTypography()) {
            Scaffold(
                topBar = { AppBar(state) }
            ) {
                // Remembered so the scroll position survives recomposition when state changes.
                val scrollState = rememberScrollState()
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {
                    // The four secondary rows use zero-based indices 0 to 3, matching the four
                    // codes SecondaryCodeItem can look up.
                    PrimaryCodeRow(state)
                    Spacer(modifier = Modifier.height(16.dp))
                    PrimaryDirectionalCodeRow(state)
                    Spacer(modifier = Modifier.height(16.dp))
                    SecondaryCodeItem(state, 0)
                    Spacer(modifier = Modifier.height(12.dp))
                    SecondaryCodeItem(state, 1)
                    Spacer(modifier = Modifier.height(12.dp))
                    SecondaryCodeItem(state, 2)
                    Spacer(modifier = Modifier.height(12.dp))
                    SecondaryCodeItem(state, 3)
                }
            }
        }
    }

    /**
     * activity is null once the fragment is detached, and in that case nothing happens.
     */
    override fun goBack() {
        with(activity) {
            if (this != null) {
                onBackPressed()
            }
        }
    }

    /**
     * Navigates only while the current destination is still this fragment, because the action is
     * defined from accessCodesFragment. A second tap after leaving would otherwise try an action
     * the new destination does not have.
     */
    override fun gotoEditCode() {
        with(findNavController().currentDestination) {
            if (this != null) {
                if (id == R.id.accessCodesFragment) {
                    findNavController().navigate(R.id.action_accessCodesFragment_to_editCodeFragment)
                }
            }
        }
    }

    @Composable
    internal fun AppBar(state: DeviceDetailsState) {
        MaterialTheme(colors = enterpriseColors(), typography = enterpriseTypography()) {
            Column {
                TopAppBar(
                    title = { Text(text = stringResource(id = R.string.access_codes)) },
                    navigationIcon = {
                        IconButton(onClick = { goBack() }) {
                            // No content description is given, so accessibility services get no
                            // label for this back button.
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {},
                    backgroundColor = EnterpriseColors.Background.color,
                    elevation = 0.dp
                )
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    internal fun PrimaryDirectionalCodeRow(state: DeviceDetailsState) {
        // While the lock has not loaded, the row is not drawn at all.
        with(state.dataBaseState.lock) {
            if (this != null) {
                ListItem(
                    modifier = if (DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.EditLockSettings)) {
                        Modifier.clickable { events.onNext(AccessCodesEvent.EditPrimaryCodeClicked) }
                    } else Modifier,
                    overlineText = { Text(text = stringResource(id = R.string.primary_directional_code)) },
                    text = { Text(text = codes?.primaryDirectional.orEmpty()) }
                )
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    internal fun PrimaryCodeRow(state: DeviceDetailsState) {
        // Drawn only once a lock is present, like the other rows.
        with(state.dataBaseState.lock) {
            if (this != null) {
                ListItem(
                    modifier = if (DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.EditLockSettings)) {
                        Modifier.clickable { events.onNext(AccessCodesEvent.EditPrimaryCodeClicked) }
                    } else Modifier,
                    overlineText = { Text(text = stringResource(id = R.string.primary_code)) },
                    text = { Text(text = codes?.primary.orEmpty()) }
                )
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    internal fun SecondaryCodeItem(state: DeviceDetailsState, index: Int) {
        // With a null lock this slot renders nothing.
        with(state.dataBaseState.lock) {
            if (this != null) {
                ListItem(
                    modifier = if (DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.EditLockSettings)) {
                        // The event carries the zero-based index, so the presenter can tell which
                        // secondary code was tapped.
                        Modifier.clickable { events.onNext(AccessCodesEvent.EditSecondaryCodeClicked(index)) }
                    } else Modifier,
                    overlineText = { Text(text = stringResource(id = R.string.secondary_code, index + 1)) },
                    text = {
                        Text(
                            text = codes?.let { listOf(it.secondaryCode1, it.secondaryCode2, it.secondaryCode3, it.secondaryCode4) }
                                ?.getOrNull(index)
                                .orEmpty()
                        )
                    }
                )
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    fun Preview() {
        // Sample lock data that exists only for the design-time preview.
        val lock: Lock = Lock(
            serialNumber = "ABC123",
            partNumber = "East Garage Lock Box",
            model = SKU.PORTABLE_LOCK_BOX,
            deviceInfo = LockDeviceInfo(
                lockStatus = LockStatus.LOCKED,
            ),
            notes = "These are the Notes Notes Notes These are the Notes Notes Notes These are the Notes Notes Notes These are the Notes Notes Notes These are the Notes Notes Notes These are the Notes Notes Notes These are the Notes Notes Notes These are the Notes Notes Notes",
            codes = LockCodes(
                primary = "231241",
                primaryDirectional = "289311",
                secondary1 = "123451",
                secondary4 = "32341"
            ),
        )
        // Marks loading as finished with an empty locks list, so the preview shows the populated
        // screen.
        val dataBaseState = DataBaseState(
            lock = lock,
            isLoading = false,
            locks = emptyList()
        )
        // Draws the content directly from a hand-built state; the presenter and subscription are
        // not involved, and DeviceDetailsState fields not named here take their declared defaults.
        return AccessCodesContent(
            DeviceDetailsState(
                dataBaseState = dataBaseState,
            )
        )
    }
}
