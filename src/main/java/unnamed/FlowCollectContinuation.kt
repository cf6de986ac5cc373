/*
 * Resumption state for CombiningFlow.collect: each resume stores the result in result, sets the
 * sign bit of label and re-enters collect with a null first argument and this continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class FlowCollectContinuation(val flow: CombiningFlow, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    var savedFlow: CombiningFlow? = null
    var state: yk2? = null
    var lastValue: Ref.ObjectRef<*>? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return flow.collect(null, this)
    }
}
