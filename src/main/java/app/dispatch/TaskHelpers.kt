/*
 * Gathers stateless static helpers. dispatchResume resumes a continuation from a DispatchedTask's
 * state, either directly or inside its thread context. Several predicates and an offset helper
 * classify pointer changes against a size packed into a Long, and createDataStore builds a
 * DataStoreDelegate on the shared dispatcher pool.
 */
package app.dispatch

import concurrency.DispatchedContinuation
import concurrency.NO_THREAD_ELEMENTS
import concurrency.restoreThreadContext
import concurrency.updateThreadContext
import datastore.CorruptionHandler
import geometry.Offset
import geometry.Size
import kotlin.coroutines.Continuation
import net.Url
import net.UrlListener
import pointer.PointerState
import pointer.PointerType
import preferences.DataStoreDelegate
import preferences.DefaultProduceMigrations

class TaskHelpers : UrlListener {
    companion object {
        @JvmStatic
        fun dispatchResume(task: DispatchedTask<*>, delegate: Continuation<*>, useDispatch: Boolean) {
            val state = task.takeState() // NOTE: Must take state in any case, even if cancelled
            val exception = task.getExceptionalResult(state)
            // A non-null exceptional result takes precedence; otherwise the state goes through
            // getSuccessfulResult, which by default is an unchecked cast of the state itself.
            val result = if (exception != null) Result.failure(exception) else Result.success(task.getSuccessfulResult<Any?>(state))
            // If useDispatch is false, the delegate is resumed as is, with no context switch. If
            // it is true, the delegate must be a DispatchedContinuation, and its inner
            // continuation is resumed as in DispatchedTask.run but without the cancellation check.
            if (useDispatch) {
                val dc: DispatchedContinuation<*> = delegate as DispatchedContinuation<*>
                val continuation: Continuation<Any?> = dc.continuation as Continuation<Any?>
                val context = continuation.context
                // Install the continuation's thread context while it is resumed
                val oldValue = updateThreadContext(context, dc.countOrElement)
                val undispatchedCompletion =
                    if (oldValue !== NO_THREAD_ELEMENTS) updateUndispatchedCompletion(continuation, context, oldValue) else null
                try {
                    continuation.resumeWith(result)
                } finally {
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result as Result<Nothing>)
            }
        }

        @JvmStatic
        fun isPressedNotDown(state: PointerState) = !state.previousPressed && state.pressed

        @JvmStatic
        fun isReleasedOutside(state: PointerState) = !state.isConsumed() && state.previousPressed && !state.pressed

        @JvmStatic
        fun isDownOutside(state: PointerState) = state.previousPressed && !state.pressed

        /**
         * DispatchedTask.run checks the Job for cancellation only when this returns true; any
         * other mode value returns false.
         */
        @JvmStatic
        fun isPersistentMode(mode: Int) = mode == 1 || mode == 2

        // size packs the width in the high 32 bits and the height in the low 32 bits
        @JvmStatic
        fun isOutOfBounds(state: PointerState, size: Long): Boolean {
            val position = state.position
            val x = Offset.getX(position)
            val y = Offset.getY(position)
            // Example: a width of 100 and a height of 50 pack as (100 shl 32) or 50. Position
            // (100, 50) counts as inside because the edges are inclusive, while (100.5, 10) is
            // outside.
            return x < 0 || x > (size shr 32).toInt() || y < 0f || y > (size and 0xFFFFFFFF).toInt()
        }

        @JvmStatic
        fun isOutOfBoundsWithSlop(state: PointerState, size: Long, slop: Long): Boolean {
            val type = state.type
            // Only pointer types matching 1 get the slop margin; all others fall back to the plain
            // bounds check.
            val extendTouchTarget = PointerType.matches(type, 1)
            if (!extendTouchTarget) return isOutOfBounds(state, size)
            val position = state.position
            val x = Offset.getX(position)
            val y = Offset.getY(position)
            val extendedLeft = -Size.getWidth(slop)
            val extendedRight = Size.getWidth(slop) + (size shr 32).toInt()
            val extendedTop = -Size.getHeight(slop)
            val extendedBottom = Size.getHeight(slop) + (size and 0xFFFFFFFF).toInt()
            // Example: a width of 100 with a slop width of 8 accepts x from -8 to 108.
            return x < extendedLeft || x > extendedRight || y < extendedTop || y > extendedBottom
        }

        @JvmStatic
        fun getTargetOffset(state: PointerState, ignoreConsumed: Boolean): Long {
            val previousPosition = state.previousPosition
            val pointerOffset = Offset.minus(state.position, previousPosition)
            // The movement since the previous position is always computed, but ZERO is returned
            // for a consumed change unless ignoreConsumed is true.
            return if (!ignoreConsumed && state.isConsumed()) Offset.ZERO else pointerOffset
        }

        @JvmStatic
        fun createDataStore(name: String, corruptionHandler: CorruptionHandler): DataStoreDelegate {
            val dispatcher = DispatcherPool.shared
            val job = ScopeJob(null)
            // Each call creates a new ScopeJob, so each returned delegate's scope has its own job
            // on the shared dispatcher.
            val scope = createScope(dispatcher + job)
            return DataStoreDelegate(
                name,
                corruptionHandler,
                DefaultProduceMigrations,
                scope
            )
        }
    }

    override fun onUrl(url: Url) {
    }

    override fun onUrlList(url: Url, items: List<*>) {
    }
}
