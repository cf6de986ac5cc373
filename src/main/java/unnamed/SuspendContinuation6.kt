/*
 * Suspension state for ContinuationQueue.awaitSignal: on resumption it stores the result, sets the
 * sign bit of label and calls awaitSignal again with itself.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SuspendContinuation6(
    val source: ContinuationQueue,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var resultRef: Ref.ObjectRef<*>? = null

    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        this.label = this.label or Int.MIN_VALUE
        return source.awaitSignal(this)
    }
}
