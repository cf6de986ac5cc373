package unnamed

import kotlin.jvm.internal.Ref

class SuspendContinuation4(ic: Resumable<Any?>) : ColorStop2(ic) {

    @JvmField
    var resultRef: Ref.ObjectRef<*>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    /**
     * Saves the resumed value and re-enters the suspend function, which continues from its saved
     * label.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit tells the callee that it is being resumed
        this.label = this.label or Int.MIN_VALUE
        return SuspendFunctions.awaitResult(null, null, this)
    }
}
