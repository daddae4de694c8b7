package app

import com.evvelix.enterprise.vaultenterprise.presenter.RequestResultType
import io.reactivex.Observable

/** How a request runs, as a value a screen's state is reduced from. */
data class RequestResult(
    val type: RequestResultType,
    val error: Throwable? = null,
)

/**
 * The request's run as results: InProgress first when progress is to be shown, Success for each
 * value, and a failure as an Error result (the stream then completes instead of failing).
 */
fun <T : Any> Observable<T>.toRequestResult(showProgress: Boolean): Observable<RequestResult> {
    val results = map { RequestResult(RequestResultType.Success) }
        .onErrorReturn { RequestResult(RequestResultType.Error, it) }
    return if (showProgress) results.startWith(RequestResult(RequestResultType.InProgress)) else results
}
