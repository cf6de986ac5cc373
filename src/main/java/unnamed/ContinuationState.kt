/*
 * Carries state for resuming InputEventHandlers.handle: each resumption stores the incoming
 * result, sets the top bit of labelState and re-enters handle with this object.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ContinuationState(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var owner: InputEventHandler? = null
    var floatRef: Ref.FloatRef? = null
    var result: Any? = null
    var labelState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        labelState = labelState or Int.MIN_VALUE
        return InputEventHandlers.handle(null, 0L, this)
    }
}
