/*
 * Resumes a suspended continuation from a worker. run takes the task's stored state, classifies it
 * as a value, an exception or a cancellation, and resumes the wrapped continuation with the
 * matching Result inside that continuation's thread context. Subclasses supply takeState and
 * delegate, and may override how a state maps to a value or an exception. Anything thrown along
 * the way, or by the afterTask call that always follows, is wrapped and reported through
 * handleFatalException.
 */
package app.dispatch

import concurrency.DispatchedContinuation
import concurrency.NO_THREAD_ELEMENTS
import concurrency.restoreThreadContext
import concurrency.updateThreadContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import scheduling.Task

abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : Task() {
    abstract fun takeState(): Any?
    abstract val delegate: Continuation<T>
    open fun onCancellation(state: Any?, cause: CancellationException?) {}

    open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    @Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
    public final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // The cast assumes every delegate is a DispatchedContinuation; if it fails, the
            // ClassCastException lands in the outer catch and is reported as fatal.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val oldContext = continuation.context
            // Install the continuation's thread context while it is resumed
            val oldValue = updateThreadContext(oldContext, countOrElement)
            val undispatchedCompletion =
                if (oldValue !== NO_THREAD_ELEMENTS) updateUndispatchedCompletion(continuation, oldContext, oldValue) else null
            try {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                // Example: resumeMode 1 with a non-exceptional state looks up the Job. Resume mode
                // 0, or any exceptional state, skips the lookup, so a stored exception takes
                // precedence over cancellation.
                val job = if (exception == null && TaskHelpers.isPersistentMode(resumeMode)) context[Job.Key] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(oldContext, oldValue)
                }
            }
        } catch (ex: Throwable) {
            fatalException = ex
        } finally {
            // afterTask always runs, and its own failure is captured rather than thrown, so both
            // errors reach handleFatalException together.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * Returns quietly when both are null. When both exist, the afterTask failure is added as
     * suppressed to the main exception; otherwise whichever is non-null becomes the cause,
     * reported with the delegate's context.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutineExceptionFatal(
            "Fatal exception in coroutines machinery for " + this +
                ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        handleCoroutineException(delegate.context, reason)
    }
}
