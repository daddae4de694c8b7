package com.evvelix.enterprise.vaultenterprise.repository

import io.reactivex.Observable
import retrofit2.HttpException

/**
 * Runs API requests of the lock repository. A request that the API refuses for want of a valid
 * session (HTTP 401) runs once more after the session was made anew; the request must take the
 * session when it is subscribed.
 */
class RequestExecutor(private val repository: LockRepository) {

    fun <T : Any> execute(request: Observable<T>): Observable<T> =
        request.onErrorResumeNext { error: Throwable ->
            if (error is HttpException && error.code() == 401) {
                repository.authenticationUtil.RemoteActionCompatParcelizer().flatMap { request }
            } else {
                Observable.error(error)
            }
        }
}
