/*
 * Acts as a continuation that records what it is resumed with, with an empty coroutine context.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SuspendResultHolder : SuspendResultScope(), Continuation<Any?> {
    override val context: CoroutineContext get() = EmptyCoroutineContext
    var result: Any? = null
    var doneMarker: Unit? = null
    var continuation: Continuation<Any?>? = null
    var scope: ResultBlock? = null

    /**
     * Clears the stored continuation, then stores the outcome as the Result wrapper itself.
     */
    override fun resumeWith(result: Result<Any?>) {
        this.continuation = null
        this.result = result
    }
}
