/*
 * Resumable frame that runs SuspendSteps.run again with itself; only result and label are written
 * here.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * Continuation of the suspending [SuspendSteps.run].
 */
class StateMachineContinuation(completion: ContinuationLink) : ContinuationFrame(completion) {
    var resultRef: Ref.ObjectRef<Any?>? = null
    var step: StepState? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, e.g. label 2 becomes Int.MIN_VALUE or 2.
        this.label = this.label or Int.MIN_VALUE
        val resultState = SuspendSteps.run(null, this)
        return resultState
    }
}
