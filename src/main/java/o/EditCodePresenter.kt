package o

import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.CodeEditState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DeviceDetailsState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.Result
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * The presenter of the edit-code screen: the code picked on the access codes screen (the state's
 * code edit) is changed by the screen's events, and Save sends it, with its nickname, to the lock's
 * settings. A save runs as an [Action] on [actions] through [actionTransformer]; the states it
 * brings come back on [results] and become the view model's. The screen shows the view model's
 * states.
 */
class EditCodePresenter(
    private val view: View,
    private val lockRepository: LockRepository,
    private val viewModel: DeviceDetailsViewModel,
) : ObservableTransformer<EditCodePresenter.Event, DeviceDetailsState> {

    interface View {
        fun goBack()

        fun showInternetError()

        fun showUnknownError()

        /** The code was saved: say so and leave. */
        fun showSuccess()
    }

    sealed class Event {
        /** A key of the arrow pad: U, D, L or R. */
        data class ArrowPressed(val arrow: Char) : Event()

        object Save : Event()

        data class NicknameChanged(val nickname: String) : Event()

        data class CodeChanged(val code: String) : Event()

        /** The arrow field's delete key. */
        object DeleteTapped : Event()

        /** The arrow field's selection (start, end). */
        data class SelectionChanged(val selection: Pair<Int, Int>) : Event()

        /** The screen saw the result Changed, Done or the error. */
        object OnChanged : Event()

        object OnDone : Event()

        data class OnError(val error: VaultEnterpriseError) : Event()

        object DismissDuplicateNickname : Event()
    }

    /** A save of [code] and [nickname] as the lock's code [codeType]. */
    sealed class Action {
        data class Save(val lock: Lock, val codeType: CodeType, val code: String, val nickname: String) : Action()
    }

    val actions: PublishSubject<Action> = PublishSubject.create()

    /** Runs the saves; each emits the state with the save running, then with how it ended. */
    val actionTransformer: ObservableTransformer<Action, DeviceDetailsState> = ObservableTransformer { saves ->
        saves.concatMap { action ->
            when (action) {
                is Action.Save -> save(action)
            }
        }
    }

    /** The states that came of the saves. */
    val results: PublishSubject<DeviceDetailsState> = PublishSubject.create()

    init {
        results.observeOn(AndroidSchedulers.mainThread()).subscribe { viewModel.setState(it) }
    }

    private fun save(action: Action.Save): Observable<DeviceDetailsState> =
        lockRepository.lockSettings.updateCode(action.lock, action.codeType, action.code, action.nickname)
            .observeOn(AndroidSchedulers.mainThread())
            .map { lock ->
                val state = viewModel.updateLock(lock)
                state.withCodeEdit(state.codeEdit.copy(isLoading = false, result = Result.Changed))
            }
            .onErrorReturn { error ->
                val state = viewModel.state
                state.withCodeEdit(state.codeEdit.copy(isLoading = false)).withError(ApiError.from(error).type)
            }
            .startWith(Observable.fromCallable {
                val state = viewModel.state
                state.withCodeEdit(state.codeEdit.copy(isLoading = true))
            })

    override fun apply(upstream: Observable<Event>): ObservableSource<DeviceDetailsState> =
        upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::handle)
            .ignoreElements()
            .toObservable<DeviceDetailsState>()
            .mergeWith(viewModel.stateSubject)

    private fun handle(event: Event) {
        val state = viewModel.state
        val edit = state.codeEdit
        val directional = state.lock.hasTrait(LockTrait.HAS_DIRECTIONAL_KEYPAD)
        when (event) {
            is Event.NicknameChanged -> set(state, edit.copy(nickname = event.nickname))
            is Event.CodeChanged -> set(state, edit.copy(code = event.code, showCodeError = false, selection = Pair(event.code.length, event.code.length)))
            is Event.ArrowPressed -> set(state, typeArrow(edit, event.arrow))
            Event.DeleteTapped -> set(state, deleteArrow(edit))
            is Event.SelectionChanged -> {
                val selection = clamp(event.selection, edit.code.length)
                if (selection != edit.selection) set(state, edit.copy(selection = selection))
            }
            Event.Save -> save(state, directional)
            Event.OnChanged -> if (edit.result == Result.Changed) {
                set(state, edit.copy(result = null))
                view.showSuccess()
            }
            Event.OnDone -> if (edit.result == Result.Done) {
                set(state, edit.copy(result = null))
                view.goBack()
            }
            is Event.OnError -> if (state.error == event.error) {
                viewModel.clearError(event.error)
                if (event.error == VaultEnterpriseError.IO_EXCEPTION || event.error == VaultEnterpriseError.SERVER_TIME_OUT) {
                    view.showInternetError()
                } else {
                    view.showUnknownError()
                }
            }
            Event.DismissDuplicateNickname -> set(state, edit.copy(showDuplicateNicknameAlert = false))
        }
    }

    private fun save(state: DeviceDetailsState, directional: Boolean) {
        val edit = state.codeEdit
        val lock = state.lock ?: return
        if (edit.isLoading || edit.codeType is CodeType.None) return
        when {
            !isValidCode(edit.codeType, edit.code, directional) -> set(state, edit.copy(showCodeError = true))
            isDuplicateNickname(lock, edit.codeType, edit.nickname) -> set(state, edit.copy(showDuplicateNicknameAlert = true))
            edit.code == edit.codeType.intendedCode && edit.nickname == edit.codeType.name -> set(state, edit.copy(result = Result.Done))
            else -> actions.onNext(Action.Save(lock, edit.codeType, edit.code, edit.nickname.trim()))
        }
    }

    private fun set(state: DeviceDetailsState, edit: CodeEditState) {
        viewModel.setState(state.withCodeEdit(edit))
    }

    companion object {
        /** The longest code a lock takes (and the shortest, below). */
        const val MAX_CODE_LENGTH = 8
        const val MIN_CODE_LENGTH = 4

        /**
         * Whether the lock takes [code] as its code [codeType]: 4 to 8 digits, or 4 to 8 arrows
         * (U, D, L, R) on a lock with a directional keypad. An empty secondary code removes that
         * code; the primary code cannot be removed.
         */
        @JvmStatic
        fun isValidCode(codeType: CodeType, code: String, directional: Boolean): Boolean = when {
            code.isEmpty() -> codeType is CodeType.Secondary
            code.length < MIN_CODE_LENGTH || code.length > MAX_CODE_LENGTH -> false
            directional -> code.all { it in "UDLR" }
            else -> code.all { it in '0'..'9' }
        }

        /**
         * Whether another code of the lock goes by [nickname] already (letter case aside); codes
         * without a nickname never clash.
         */
        @JvmStatic
        fun isDuplicateNickname(lock: Lock, codeType: CodeType, nickname: String): Boolean {
            val name = nickname.trim()
            if (name.isEmpty()) return false
            val codes = lock.codes ?: return false
            val slot = if (codeType is CodeType.Secondary) codeType.index + 1 else 0
            val others = listOf(
                codes.nicknamePrimary, codes.nicknameSecondary1, codes.nicknameSecondary2,
                codes.nicknameSecondary3, codes.nicknameSecondary4, codes.nicknameSecondary5,
            ).filterIndexed { index, _ -> index != slot }
            return others.any { it != null && it.trim().equals(name, ignoreCase = true) }
        }

        /** [arrow] typed over the selection, the cursor after it; a full code takes no more. */
        @JvmStatic
        fun typeArrow(edit: CodeEditState, arrow: Char): CodeEditState {
            val (start, end) = clamp(edit.selection, edit.code.length)
            if (edit.code.length - (end - start) >= MAX_CODE_LENGTH) return edit.copy(focusRequestId = edit.focusRequestId + 1)
            val code = edit.code.substring(0, start) + arrow + edit.code.substring(end)
            return edit.copy(code = code, selection = Pair(start + 1, start + 1), showCodeError = false, focusRequestId = edit.focusRequestId + 1)
        }

        /** The selection removed, or (without one) the arrow before the cursor. */
        @JvmStatic
        fun deleteArrow(edit: CodeEditState): CodeEditState {
            val (start, end) = clamp(edit.selection, edit.code.length)
            val from = if (start == end) maxOf(0, start - 1) else start
            val code = edit.code.substring(0, from) + edit.code.substring(end)
            return edit.copy(code = code, selection = Pair(from, from), showCodeError = false, focusRequestId = edit.focusRequestId + 1)
        }

        private fun clamp(selection: Pair<Int, Int>, length: Int): Pair<Int, Int> {
            val start = selection.first.coerceIn(0, length)
            val end = selection.second.coerceIn(start, length)
            return Pair(start, end)
        }
    }
}
