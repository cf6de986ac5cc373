/*
 * Continuation frame that records its resumed result and hands itself back to FlowHelper.execute.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SuspendContinuation2(completion: CoroutineContinuation<Any?>?) :
    ContinuationFrame(completion) {
    var stateHolder: PendingTask? = null
    var ref: Ref.ObjectRef<Any?>? = null
    var job: StyleEffectCollector? = null
    var result: Any? = null
    var suspendFlags = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of suspendFlags before re-entering execute with this frame as its only
        // non-null argument.
        suspendFlags = suspendFlags or Integer.MIN_VALUE
        return FlowHelper.execute(null, null, this)
    }
}
