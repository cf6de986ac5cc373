/*
 * Keeps the state of a suspended settings load. The fields hold values needed after suspension,
 * and each resume stores the result, sets the top bit of labelBits and calls SettingsLoader.load
 * with this frame.
 */
package unnamed

import kotlin.jvm.internal.Ref

class LoadContinuation(
    completion: ContinuationHandle?
) : ContinuationFrame(completion) {
    @JvmField
    var routeInput: SettingsState? = null
    @JvmField
    var sourceState: SettingsSource? = null
    @JvmField
    var block: Function1<*, *>? = null
    @JvmField
    var resultRef: Ref.ObjectRef<Any?>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var labelBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return SettingsLoader.load(null, null, 0L, null, this)
    }
}
