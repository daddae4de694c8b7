package app

import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.Result
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** What the lock name screen shows for its presenter. */
interface LockNameView {
    fun goBack()

    fun showInternetError()

    fun showUnknownError()
}

/** The user asked to save the name and note. */
object SaveLockName

/**
 * The lock name screen's presenter for a lock: the name and note being edited, and their save to
 * the lock (through [LockRepository.updateLock], to the API). A saved lock is shown from then on
 * by the details screen.
 */
abstract class LockNamePresenter(
    private val view: LockNameView,
    protected val lockRepository: LockRepository,
    protected val deviceDetailsViewModel: DeviceDetailsViewModel,
    initialState: LockNameState,
) : Presenter<LockNameState, Any>(initialState) {

    override fun updateName(name: String) = setState(copy(state, name = name))

    override fun updateNote(note: String) = setState(copy(state, note = note))

    override fun save() = actions.onNext(SaveLockName)

    /** A save runs while no other does; a second tap while saving waits for the first. */
    override val actionProcessor: ObservableTransformer<Any, LockNameState> = ObservableTransformer { actions ->
        actions.filter { it == SaveLockName }.concatMap { saveLock(state) }
    }

    /**
     * Saves the edited name and note on the lock: Done when there is nothing to save, Changed once
     * the API has them, or the error of the API call.
     */
    protected fun saveLock(current: LockNameState): Observable<LockNameState> {
        val lock = current.lock
        if (lock == null || (lock.name.orEmpty() == current.editorText && lock.notes.orEmpty() == current.noteEditorText)) {
            return Observable.just(copy(current, result = Result.Done))
        }
        val previousName = lock.name
        val previousNotes = lock.notes
        return lockRepository.read(lock.id).toSingle(lock)
            .flatMapObservable { stored ->
                stored.name = current.editorText
                stored.notes = current.noteEditorText
                lockRepository.updateLock(stored)
                    .flatMapMaybe { lockRepository.read(lock.id) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { saved: Lock ->
                deviceDetailsViewModel.updateLock(saved)
                copy(state, lock = saved, loading = false, result = Result.Changed)
            }
            .onErrorReturn {
                lock.name = previousName
                lock.notes = previousNotes
                copy(state, loading = false, error = ApiError.from(it).type)
            }
            .startWith(copy(current, loading = true, error = null))
            .subscribeOn(Schedulers.io())
    }

    /** An error the screen shows is reported once: no connection, or anything else. */
    override fun reduce(state: LockNameState, event: UiEvent): LockNameState = when (event) {
        is UiEvent.Error -> {
            when (event.error) {
                VaultEnterpriseError.IO_EXCEPTION, VaultEnterpriseError.SERVER_TIME_OUT -> view.showInternetError()
                else -> view.showUnknownError()
            }
            copy(state, error = null)
        }
    }

    protected fun copy(
        state: LockNameState,
        name: String = state.editorText,
        note: String = state.noteEditorText,
        loading: Boolean = state.saveInProgress,
        error: VaultEnterpriseError? = state.error,
        lock: Lock? = state.lock,
        result: Result? = null,
    ): LockNameState = LockNameState(name, result, loading, error, state.canEdit, state.placeholder, lock, note, state.isNewLock)
}
