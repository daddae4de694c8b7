package common

import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UserEventType
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UserManagementError
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/** What the users list screen asks for. */
sealed class UserListEvent {
    /** The screen is shown: the users are watched and synced with the server. */
    object Load : UserListEvent()

    data class Search(val text: String) : UserListEvent()

    data class Open(val item: UserListItem) : UserListEvent()

    object Add : UserListEvent()

    data class Delete(val item: UserListItem) : UserListEvent()
}

/**
 * The users list screen's logic: turns its events into its state and into the view's navigation.
 * Only an administrator invites or deletes users; nobody deletes the own user or a protected one.
 */
class UserListPresenter(
    private val usersViewModel: UsersViewModel,
    private val view: UserListView,
    private val networkReceiver: NetworkReceiver
) : ObservableTransformer<UserListEvent, UserListPresenter.ViewState> {

    interface UserListView {
        fun gotoAddUser()
        fun gotoUpdate(item: UserListItem)
        fun showUserDeletedToast()
    }

    data class ViewState(
        val users: List<UserListItem>,
        val isConnected: Boolean,
        val isRefreshing: Boolean = false,
        val searchText: String = "",
        val isAdmin: Boolean = false,
        val canSwap: Boolean = false,
        val allUsers: List<UserListItem> = users
    )

    var lastState = ViewState(emptyList(), true)
        private set

    private val states = BehaviorSubject.create<ViewState>()

    private var listDisposable: Disposable? = null

    override fun apply(upstream: Observable<UserListEvent>): ObservableSource<ViewState> {
        val disposables = CompositeDisposable()
        disposables.add(upstream.observeOn(AndroidSchedulers.mainThread()).subscribe({ handle(it, disposables) }, VaultEnterpriseApp::logError))
        return states.doOnDispose { disposables.dispose() }
    }

    private fun handle(event: UserListEvent, disposables: CompositeDisposable) {
        when (event) {
            is UserListEvent.Load -> load(disposables)
            is UserListEvent.Search -> publish(lastState.copy(searchText = event.text))
            is UserListEvent.Open -> view.gotoUpdate(event.item)
            is UserListEvent.Add -> if (lastState.isAdmin) view.gotoAddUser()
            is UserListEvent.Delete -> delete(event.item)
        }
    }

    private fun load(disposables: CompositeDisposable) {
        usersViewModel.loadUsers()
        listDisposable?.dispose()
        listDisposable = Observable.combineLatest(
                usersViewModel.repository.observeUsers(null),
                usersViewModel.stateSubject.startWith(usersViewModel.searchState)
            ) { users: List<UserListItem>, state: UsersViewModel.UsersState -> Pair(users, state) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (users, state) ->
                    publish(
                        lastState.copy(
                            allUsers = users,
                            isConnected = networkReceiver.isConnected(),
                            isRefreshing = state.isRefreshing,
                            isAdmin = state.authorization?.userInfo?.isAdmin ?: false,
                            canSwap = state.canSwap
                        )
                    )
                    if (usersViewModel.repository.userEvent == UserEventType.USER_DELETED) {
                        usersViewModel.repository.userEvent = UserEventType.NONE
                        view.showUserDeletedToast()
                    }
                }, VaultEnterpriseApp::logError)
            .also { disposables.add(it) }
        usersViewModel.reload()
    }

    /** The rules of deleting from the list: an administrator, not the own user, not a protected one. */
    fun delete(item: UserListItem) {
        val errors = usersViewModel.errorSubject
        when {
            !lastState.isAdmin -> Unit
            usersViewModel.isSelected(item.id) -> errors.onNext(UserManagementError.DeleteYourselfError)
            item.isProtected -> errors.onNext(UserManagementError.ProtectedUserError)
            !networkReceiver.isConnected() -> errors.onNext(MLError.Network())
            else -> usersViewModel.delete(item.id)
        }
    }

    private fun publish(state: ViewState) {
        val filtered = if (state.searchText.isBlank()) state.allUsers
        else state.allUsers.filter { it.matchesFilter(state.searchText.trim()) }
        lastState = state.copy(users = filtered)
        states.onNext(lastState)
    }
}
