package actions

import com.evvelix.enterprise.core.model.Authorization
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/** A sign-in that the user asked for. */
data class SignInAction(val customerAccount: String, val email: String, val password: String)

/** What became of a sign-in. */
sealed class SignInResult {
    object InProgress : SignInResult()

    /** Signed in; the stored authorization tells which screen the user needs first. */
    data class SignedIn(val authorization: Authorization) : SignInResult()

    data class Failed(val error: SignInError) : SignInResult()
}

/**
 * The sign-in screen's requests and their results. The handlers registered here do the work, on
 * behalf of the view model, so a sign-in goes on while the screen is recreated.
 */
class SignInActions {
    private val requests = PublishSubject.create<SignInAction>()
    private val results = PublishSubject.create<SignInResult>()
    private val registrations = CompositeDisposable()

    /** The handler does each sign-in asked for from now on; a new one drops the one in flight. */
    fun register(handler: SignInHandler) {
        registrations.add(requests.switchMap { handler.handle(it) }.subscribe { results.onNext(it) })
    }

    fun signIn(customerAccount: String, email: String, password: String) =
        requests.onNext(SignInAction(customerAccount, email, password))

    fun results(): Observable<SignInResult> = results

    /** Ends the handlers' work; the view model is gone. */
    fun clear() = registrations.clear()
}
