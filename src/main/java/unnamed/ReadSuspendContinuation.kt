/*
 * Carries state for a suspended read. invokeSuspend stores the resumed result, sets the sign bit
 * of label, and re-enters TimeoutHelpers.withTimeoutOrNull with itself as the continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ReadSuspendContinuation(completion: Continuation<Any?>?) : ContinuationBase(completion) {
    @JvmField
    var resultRef: Ref.ObjectRef<*>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return TimeoutHelpers.withTimeoutOrNull(0L, null, this)
    }
}
