package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EditLockNotesState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.Result
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The lock notes screen's presenter: the notes being edited (read-only unless [canEdit]) and their
 * save to the lock through [LockRepository.updateLock], to the API. The screen's events become its
 * states; a save asked on [actionSubject] runs through [textSubject], and the screen hands its
 * states back on [resultSubject].
 */
class EditLockNotesPresenter(
    lock: Lock?,
    canEdit: Boolean,
    private val view: View,
    private val lockRepository: LockRepository,
    private val deviceDetailsViewModel: DeviceDetailsViewModel,
) : ObservableTransformer<EditLockNotesEvent, EditLockNotesState> {

    interface View {
        fun goBack()

        fun showSuccess()

        fun showInternetError()

        fun showUnknownError()
    }

    private val states = BehaviorSubject.createDefault(EditLockNotesState(lock, lock?.notes.orEmpty(), canEdit, null))

    /** What the user asked for. */
    val actionSubject: PublishSubject<EditLockNotesAction> = PublishSubject.create()

    /** The states that came of the actions. */
    val resultSubject: Subject<EditLockNotesState>
        get() = states

    /** Runs a save of the notes as they read now: Done when they did not change, Changed once the API has them. */
    val textSubject: ObservableTransformer<EditLockNotesAction, EditLockNotesState> = ObservableTransformer { actions ->
        actions.filter { it == EditLockNotesAction.Save && getPresenterState().canEdit }
            .concatMap { save(getPresenterState()) }
    }

    fun getPresenterState(): EditLockNotesState = states.value!!

    override fun apply(upstream: Observable<EditLockNotesEvent>): ObservableSource<EditLockNotesState> =
        upstream.doOnNext { states.onNext(reduce(getPresenterState(), it)) }
            .ignoreElements()
            .toObservable<EditLockNotesState>()
            .mergeWith(states)

    private fun reduce(state: EditLockNotesState, event: EditLockNotesEvent): EditLockNotesState = when (event) {
        is EditLockNotesEvent.TextChanged -> copy(state, notes = event.text)
        EditLockNotesEvent.Saved -> {
            view.showSuccess()
            copy(state)
        }
        EditLockNotesEvent.Dismissed -> {
            view.goBack()
            copy(state)
        }
        is EditLockNotesEvent.Error -> {
            when (event.error) {
                VaultEnterpriseError.IO_EXCEPTION, VaultEnterpriseError.SERVER_TIME_OUT -> view.showInternetError()
                else -> view.showUnknownError()
            }
            copy(state, error = null)
        }
    }

    private fun save(current: EditLockNotesState): Observable<EditLockNotesState> {
        val lock = current.lock
        if (lock == null || lock.notes.orEmpty() == current.editorText) {
            return Observable.just(copy(current, result = Result.Done))
        }
        val previousNotes = lock.notes
        return lockRepository.read(lock.id).toSingle(lock)
            .flatMapObservable { stored ->
                stored.notes = current.editorText
                lockRepository.updateLock(stored).flatMapMaybe { lockRepository.read(lock.id) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { saved: Lock ->
                deviceDetailsViewModel.updateLock(saved)
                copy(getPresenterState(), lock = saved, loading = false, result = Result.Changed)
            }
            .onErrorReturn {
                lock.notes = previousNotes
                copy(getPresenterState(), loading = false, error = ApiError.from(it).type)
            }
            .startWith(copy(current, loading = true, error = null))
            .subscribeOn(Schedulers.io())
    }

    /** The state with these values; a new state carries no result unless given one. */
    private fun copy(
        state: EditLockNotesState,
        notes: String = state.editorText,
        loading: Boolean = state.saveInProgress,
        error: VaultEnterpriseError? = state.error,
        lock: Lock? = state.lock,
        result: Result? = null,
    ) = EditLockNotesState(lock, notes, state.canEdit, result, loading, error)
}
