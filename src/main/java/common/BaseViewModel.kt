package common

import androidx.lifecycle.ViewModel
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The base of the view models that publish their state and errors as streams (the entry rights
 * editor): the state as it changes, the errors to show, what happened last, and the work that ends
 * with the view model.
 */
abstract class BaseViewModel<T : Any> : ViewModel() {
    /** Each state the view model publishes. */
    var stateSubject: PublishSubject<T> = PublishSubject.create()

    /** The errors for the screen to show. */
    val errors: PublishSubject<MLError> = PublishSubject.create()

    /** What the last completed action was (its type), for the screen to tell the user. */
    val event = Event()

    /** The work that ends with the view model. */
    val disposables = CompositeDisposable()

    class Event {
        var type: Enum<*>? = null
    }

    fun postError(error: MLError) = errors.onNext(error)

    /** Forgets what happened last; view models reset their own state as well. */
    open fun reset() {
        event.type = null
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
