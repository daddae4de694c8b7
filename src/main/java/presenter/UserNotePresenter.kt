package presenter

import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UserEventType
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UserManagementError
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.toEditRequest
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import me.UserDetailItem

/**
 * The note editor's logic: the note of the user shown, editable by an administrator for a user of
 * the organization; save sends it with the user's details, and the state tells when it is saved.
 */
class UserNotePresenter(
    private val usersViewModel: UsersViewModel,
    private val view: View
) : ObservableTransformer<UserNotePresenter.Action, UserNotePresenter.State> {

    interface View {
        fun finishEditing()
    }

    sealed class Action {
        object Back : Action()
        object Save : Action()
        data class TextChanged(val text: String) : Action()
    }

    data class State(
        val isEditable: Boolean,
        val isLoading: Boolean,
        val note: String,
        val user: UserDetailItem?,
        val isUpdated: Boolean
    )

    private var state: State = usersViewModel.searchState.userDetailItem.let { user ->
        State(
            isEditable = user != null && usersViewModel.searchState.authorization?.userInfo?.isAdmin == true &&
                !usersViewModel.isReadOnly(),
            isLoading = false,
            note = user?.notes.orEmpty(),
            user = user,
            isUpdated = false
        )
    }

    fun currentState(): State = state

    override fun apply(actions: Observable<Action>): ObservableSource<State> {
        val fromActions = actions.observeOn(AndroidSchedulers.mainThread()).concatMap { action ->
            when (action) {
                is Action.Back -> {
                    view.finishEditing()
                    Observable.empty()
                }
                is Action.TextChanged -> Observable.just(state.copy(note = action.text))
                is Action.Save -> save()
            }
        }
        // A save ends when the details come back updated, or with an error.
        // (looked at after the view model has set the user event of the new state)
        val fromSaves = usersViewModel.stateSubject.observeOn(AndroidSchedulers.mainThread()).filter { state.isLoading }.concatMap {
            if (usersViewModel.repository.userEvent == UserEventType.USER_UPDATED) {
                usersViewModel.repository.userEvent = UserEventType.NONE
                Observable.just(state.copy(isLoading = false, isUpdated = true, user = it.userDetailItem))
            } else {
                Observable.empty()
            }
        }
        val fromErrors = usersViewModel.errorSubject.observeOn(AndroidSchedulers.mainThread()).filter { state.isLoading && it !is UserManagementError.Consumed }
            .map { state.copy(isLoading = false) }
        // A text change that changes nothing (the field showing the note it was given) makes no state.
        return Observable.merge(fromActions, fromSaves, fromErrors)
            .startWith(state)
            .distinctUntilChanged()
            .doOnNext { state = it }
    }

    private fun save(): Observable<State> {
        val user = state.user ?: return Observable.empty()
        if (!state.isEditable || state.isLoading) return Observable.empty()
        val request = user.toEditRequest()
        request.notes = state.note
        usersViewModel.editUser(request)
        return Observable.just(state.copy(isLoading = true))
    }

}
