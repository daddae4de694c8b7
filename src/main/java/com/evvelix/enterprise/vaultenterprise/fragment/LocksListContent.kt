/*
 * Draws the locks list screen as a Compose entry point, combining state holders passed to the
 * constructor with presenters and view models read from the owning fragment. Each composition sets
 * the system bar colors, renders LocksListScreen, then overlays the offline grand master dialog
 * only while the delete state is Deleted. Refresh and reload requests go out as events on the
 * locks list view model's event stream, and dismissing the dialog writes Ready into the device
 * details view model's delete state.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.accompanist.systemuicontroller.SystemUiController
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.presenter.AwakeListPresenter
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeleteLockState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import com.evvelix.enterprise.vaultenterprise.presenter.AuthorizedListPresenter.Event as LocksListEvent
import o.LocksListScreen
import o.OfflineGrandMasterDialog

internal class LocksListContent(
    private val systemUiController: SystemUiController,
    private val fragment: LocksListFragment,
    private val state: State<LocksListViewModel.LockListsFragmentState>,
    private val authListState: State<LocksListViewModel.ViewState>,
    private val awakeListState: State<LocksListViewModel.AwakeListState>,
    private val awakeListPresenter: AwakeListPresenter,
    private val activationState: MutableState<ActivateDeviceViewModel.ActivationState>,
    private val deleteLockState: MutableState<DeleteLockState>,
) {
    @Composable
    operator fun invoke() {
        // Runs on every recomposition, so the bar colors are reapplied whenever this content is
        // redrawn.
        systemUiController.setSystemBarsColor(EnterpriseColors.DkMLBlue.color)
        // The main and authorized list presenters come from the fragment, while the refresh and
        // reload lambdas push Refresh and Reload events to the fragment's locks list view model.
        LocksListScreen(
            presenter = fragment.presenter,
            state = state,
            authListState = authListState,
            awakeListState = awakeListState,
            authListPresenter = fragment.authListPresenter,
            awakeListPresenter = awakeListPresenter,
            refreshList = { fragment.locksListViewModel.events.onNext(LocksListEvent.Refresh) },
            reloadList = { fragment.locksListViewModel.events.onNext(LocksListEvent.Reload) },
            activationState = activationState,
        )
        // Reading deleteLockState.value during composition subscribes to it, so a change to
        // Deleted recomposes and shows the dialog, and any other value adds nothing.
        when (deleteLockState.value) {
            // The dialog takes the deleted lock from the state and hands copy and share off to the
            // fragment's methods.
            DeleteLockState.Deleted ->
                OfflineGrandMasterDialog(
                    device = deleteLockState.value.lock!!,
                    copyAction = fragment::copyAction,
                    shareAction = fragment::shareAction,
                    dismiss = {
                        fragment.deviceDetailsViewModel.deleteLockState.value = DeleteLockState.Ready
                    },
                )
            else -> Unit // no op
        }
    }
}
