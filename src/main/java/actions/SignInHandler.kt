package actions

import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import data.SignInRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import logging.ErrorLogger
import o.NetworkErrors
import tracking.AccountTracker

/** The failures that the sign-in screen tells apart. */
enum class SignInError {
    /** The customer account, e-mail or password is wrong. */
    WRONG_CREDENTIALS,

    /** The server could not be reached. */
    NO_CONNECTION,

    OTHER;

    companion object {
        @JvmStatic
        fun of(error: Throwable): SignInError = when {
            NetworkErrors.isOffline(error) -> NO_CONNECTION
            ApiError.from(error).type == VaultEnterpriseError.AUTHENTICATION_FAILED -> WRONG_CREDENTIALS
            else -> OTHER
        }
    }
}

/**
 * Signs in: the region of the customer account, the sign-in call to that region's API, and the new
 * session stored (with the account and the sign-in details, as AuthenticationUtil refreshes it).
 * The account is then tracked for the organization fields.
 */
class SignInHandler(
    private val authorizationRepository: AuthorizationRepository,
    private val errorLogger: ErrorLogger,
    private val tracker: AccountTracker,
    private val signInRepository: SignInRepository
) {
    fun handle(action: SignInAction): Observable<SignInResult> =
        signInRepository.selectRegion(action.customerAccount)
            .flatMap { authorizationRepository.authorize(action.customerAccount, action.email, action.password) }
            .flatMap { response ->
                authorizationRepository.save(
                    response.token, response.expiration, action.email, action.password, response, action.customerAccount
                )
            }
            .map<SignInResult> { authorization ->
                tracker.track(action.customerAccount)
                SignInResult.SignedIn(authorization)
            }
            .onErrorReturn { error ->
                errorLogger.log(error)
                SignInResult.Failed(SignInError.of(error))
            }
            .startWith(SignInResult.InProgress)
            .subscribeOn(Schedulers.io())
}
