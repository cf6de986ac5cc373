package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Continuation that runs [block] with [receiver] on its first resumption and passes the
 * result through on the second.
 */
class ScopedCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Continuation<Any?>,
) : kc1(completion, context) {
    private var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        // Label 1 means the block already ran and suspended. This resumption carries its result.
        if (label != 0) {
            if (label == 1) {
                this.label = 2
                return result.getOrThrow()
            }
            // Any resumption after the second is rejected.
            Errors.illegalState("This coroutine had already completed")
            return null
        }
        this.label = 1
        // A failed first resumption rethrows here, before the block runs.
        result.getOrThrow()
        // If the block suspends, its result arrives through label 1 on the next resumption.
        return block.invoke(receiver, this)
    }
}
