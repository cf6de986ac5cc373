/*
 * Runs a block under a time limit and gives null instead of a timeout exception. withTimeoutOrNull
 * builds a TimeoutCoroutine over the caller's continuation and passes it to
 * runWithTimeoutInternal. That function schedules the timeout, ties its disposal to completion and
 * starts the block without dispatching. It then turns the outcome into a value,
 * COROUTINE_SUSPENDED, or a rethrown exception.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Schedules the timeout of [coroutine] and starts [block] in it without dispatching.
 * Returns [COROUTINE_SUSPENDED] when the block suspends or still waits for children.
 */
fun <T> runWithTimeout(coroutine: TimeoutCoroutine<T>, block: CoroutineScope.() -> T): Any? = runWithTimeoutInternal(coroutine, block)

private fun <T> runWithTimeoutInternal(coroutine: TimeoutCoroutine<T>, block: Any): Any? {
    // The timeout is registered before the block starts, so a block that never suspends is covered
    // too; the handle is disposed when the coroutine completes.
    val handle = delayOf(coroutine.uCont.context).invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
    coroutine.invokeOnCompletion(handler = DisposeOnCompletion(handle))
    var result: Any? = try {
        // A block that is not a BaseContinuationImpl is wrapped first; otherwise it is called
        // directly, with the coroutine as both receiver and continuation.
        if (block !is BaseContinuationImpl) {
            wrapWithContinuationImpl(block, coroutine, coroutine)
        } else {
            @Suppress("UNCHECKED_CAST")
            (block as Function2<Any?, Any?, Any?>).invoke(coroutine, coroutine)
        }
    } catch (e: Throwable) {
        // A throw becomes a completion state rather than escaping, so it goes through
        // makeCompletingOnce like a normal result.
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // The block has finished, but its children are still running; the caller resumes later.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only the timeout of this very coroutine is not rethrown here
        if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) throw cause
        // If the block itself failed, its own exception is rethrown even though the state records
        // this coroutine's timeout.
        if (result is CompletedExceptionally) throw result.cause
    } else {
        result = unboxState(state)
    }
    return result
}

suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A zero or negative limit returns null at once, without running block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutCoroutine<T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
            coroutine = timeoutCoroutine
            runWithTimeoutInternal(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        // Only a timeout raised for this call's own coroutine becomes null; for example, a timeout
        // from an inner withTimeout propagates.
        if (e.coroutine !== coroutine) throw e
        return null
    }
}
