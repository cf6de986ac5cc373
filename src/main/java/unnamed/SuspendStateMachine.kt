/*
 * Keeps the state of a suspended wait for a flow's first value. Each resume stores the result,
 * sets the top bit of labelBits and calls FlowHelper.awaitFirstOrNull with this frame.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SuspendStateMachine(
    completion: ContinuationHandle?
) : ContinuationFrame(completion) {
    @JvmField
    var ownerState: FlowState? = null
    @JvmField
    var valueRef: Ref.ObjectRef<Any?>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var labelBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return FlowHelper.awaitFirstOrNull(null, this)
    }
}
