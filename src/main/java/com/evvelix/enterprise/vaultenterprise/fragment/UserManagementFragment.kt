/*
 * Shows the user list screen in Compose and routes its actions. The fragment builds a
 * UserListPresenter around the activity-scoped UsersViewModel with itself as the view; Compose
 * then passes the view model's viewEvents through the presenter to get a view state, while
 * errorSubject drives the error dialogs. On each start it requests a load, shows a toast for any
 * pending user event and listens for customer selections from LocksListViewModel, dropping that
 * listener on stop. Every dialog closes by pushing UserManagementError.Consumed back into
 * errorSubject.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.common.presenter.filterIsInstance
import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UserEventType
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UserManagementError
import o.PreferenceStore as AppPreferences
import androidx.compose.material.MaterialTheme as AppTheme
import o.FragmentInjector
import common.LocksListAction
import common.LocksListEvent
import common.MessageDialog
import common.NetworkErrorDialog
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver
import common.UserListEvent
import common.UserListPresenter
import common.UserListScreen
import o.safeNavigate
import androidx.compose.material.lightColors as themeColors
import androidx.compose.material.Typography as themeTypography
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable

class UserManagementFragment : MLView(), UserListPresenter.UserListView {

    @Inject lateinit var sharedPreferences: AppPreferences
    @Inject lateinit var authorizationRepository: AuthorizationRepository
    @Inject lateinit var networkReceiver: NetworkReceiver
    @Inject lateinit var customerSpaceRepository: CustomerSpaceRepository

    lateinit var presenter: UserListPresenter
    /**
     * activityViewModels gives the instances scoped to the hosting activity, so these are the same
     * view models its other fragments see.
     */
    private val locksListViewModel by activityViewModels<LocksListViewModel>()
    private val usersViewModel by activityViewModels<UsersViewModel>()

    private val startDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach so that networkReceiver and the other injected fields are set
        // before onCreateView builds the presenter.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
       inflater: LayoutInflater, container: ViewGroup?,
       savedInstanceState: Bundle?
    ): View {

        // The presenter must be declared before the compose.
        presenter = UserListPresenter(
           usersViewModel = usersViewModel,
           view = this,
           networkReceiver = networkReceiver
        )

        return ComposeView(requireContext()).apply {
            setContent {
                // The first frame shows the presenter's last known users and the current
                // connectivity before the composed stream emits anything.
                val initialState = UserListPresenter.ViewState(presenter.lastState.users, networkReceiver.isConnected())
                // remember keeps one composed Observable across recompositions; a new chain on
                // each pass would make subscribeAsState subscribe again.
                val viewState = remember { usersViewModel.viewEvents
                   .compose(presenter) }
                   .subscribeAsState(initialState)
                // With null as the starting value, no dialog is drawn until errorSubject emits.
                val errors: State<MLError?> = usersViewModel.errorSubject.subscribeAsState(null)
                // The first callback sends a Request action to the locks list view model and the
                // second reloads the users.
                UserListScreen(
                   viewState,
                   presenter,
                   usersViewModel.viewEvents,
                   { locksListViewModel.actionEvents.onNext(LocksListAction.Request()) },
                   { usersViewModel.reload() }
                )
                // The error dialogs are drawn in this same content inside a Material theme with
                // default light colors and typography.
                AppTheme(themeColors(), themeTypography()) {
                    ErrorDialogs(errors = errors)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Load is sent on every start, so the list is fetched again after returning from the
        // invite or details screens.
        usersViewModel.viewEvents.onNext(UserListEvent.Load)
        checkEvents()

        // Only Selected customer events pass the filter, and map is used just to call
        // selectCustomer for its side effect.
        val disposable = locksListViewModel.events
           .filterIsInstance<LocksListEvent.CustomerEvent.Selected>()
           .map { selectCustomer(it.customerSpace) }
           .subscribe()
        // The subscription is held in startDisposables, which onStop clears, instead of being
        // left unmanaged.
        startDisposables.add(disposable)
    }

    override fun onStop() {
        // The subscription made in onStart is released here and made again on the next start.
        startDisposables.clear()
        super.onStop()
    }

    /**
     * Shows a toast for the pending user event (user created, updated or deleted) and clears it.
     */
    private fun checkEvents() {
        val eventType = usersViewModel.repository.userEvent
        // The event is reset before the toast, so it shows once; for example, USER_UPDATED left by
        // the details screen gives a toast on the next start and nothing on later starts.
        usersViewModel.repository.userEvent = UserEventType.NONE
        when (eventType) {
            UserEventType.USER_CREATED -> {
                // User has been created
                Toast.makeText(requireActivity(), getString(2132017902), Toast.LENGTH_LONG).show()
            }
            UserEventType.USER_UPDATED -> {
                // User details have been updated successfully
                Toast.makeText(requireActivity(), getString(2132017906), Toast.LENGTH_LONG).show()
            }
            UserEventType.USER_DELETED -> {
                // User has been deleted
                Toast.makeText(requireActivity(), getString(2132017903), Toast.LENGTH_LONG).show()
            }
            else -> {
                // Skip for case NONE
            }
        }
    }

    @Composable
    private fun ErrorDialogs(errors: State<MLError?>) {
        // UserManagementError is matched before the MLError cases, and any other value, null
        // included, draws nothing.
        when (val error = errors.value) {
            is UserManagementError -> {
                UserListErrorDialog(error = error)
            }
            is MLError.Network -> {
                NetworkErrorDialog(
                   {
                       // Network settings open first, then Consumed is emitted so the dialog goes
                       // away; dismissing also emits Consumed.
                       launchNetworkSettings()
                       usersViewModel.errorSubject.onNext(UserManagementError.Consumed)
                   },
                   { usersViewModel.errorSubject.onNext(UserManagementError.Consumed) }
                )
            }
            is MLError.Generic -> {
                MessageDialog(onConfirm = { usersViewModel.errorSubject.onNext(UserManagementError.Consumed) })
            }
            else -> {}
        }
    }

    @Composable
    fun UserListErrorDialog(error: UserManagementError) {
        // Consumed draws nothing, which is how an open dialog closes, and the duplicate and
        // invalid-request errors also draw no dialog here.
        when (error) {
            is UserManagementError.Consumed -> { }
            is UserManagementError.DeleteYourselfError -> {
                MessageDialog(message = stringResource(2132017928),
                           onConfirm = { usersViewModel.errorSubject.onNext(UserManagementError.Consumed) }
                )
            }
            is UserManagementError.ProtectedUserError -> {
                MessageDialog(message = stringResource(2132017929),
                           onConfirm = { usersViewModel.errorSubject.onNext(UserManagementError.Consumed) }
                )
            }
            is UserManagementError.DuplicateFellowShipUser,
            is UserManagementError.DuplicatePhoneNumber,
            is UserManagementError.DuplicateUserError,
            is UserManagementError.InvalidRequestError -> { }
            else -> { }
        }
    }

    override fun gotoAddUser() {
        findNavController().safeNavigate(R.id.action_userManagementFragment_to_inviteUserFragment)
    }

    override fun gotoUpdate(item: UserListItem) {
        // When no network is available, nothing is selected and no navigation happens;
        // MLError.Network is emitted instead, and ErrorDialogs shows the network dialog for it.
        if (networkReceiver.isNetworkAvailable(VaultEnterpriseApp.appContext())) {
            usersViewModel.selectUser(item, false)
            findNavController().safeNavigate(R.id.action_userManagementFragment_to_userDetailsFragment)
            return
        }

        usersViewModel.errorSubject.onNext(MLError.Network())
    }

    fun selectCustomer(customer: CustomerSpace) {
        // The value emitted by swapState is handed as reload to the hosting MainNavHostActivity,
        // and the subscription is held in viewDisposables rather than startDisposables.
        val disposable = customerSpaceRepository.swapState(customer)
           .map { reload ->
               (activity as MainNavHostActivity).onCustomerSpaceChanged(reload)
           }
           .subscribe()
        viewDisposables.add(disposable)
    }

    override fun showUserDeletedToast() {
        // Posting to the main looper shows the toast on the main thread even when this is called
        // from another thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(requireContext(), getString(2132017903), Toast.LENGTH_SHORT).show()
        }
    }
}
