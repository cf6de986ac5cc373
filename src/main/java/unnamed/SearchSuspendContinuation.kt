/*
 * Continuation used by owner.updateData. On each resume it stores the incoming value, sets the top
 * bit of labelBits and re-enters updateData with itself.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SearchSuspendContinuation(
    val owner: DataUpdater,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var inputA: Any? = null
    var inputB: Any? = null
    var inputC: Any? = null
    var holder: SettingsObserver? = null
    var resultRef: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var labelBits: Int = 0
    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        // OR-ing in Int.MIN_VALUE sets only the sign bit and leaves the lower bits of labelBits
        // unchanged.
        this.labelBits = labelBits or Int.MIN_VALUE
        return owner.updateData(null, this)
    }
}
