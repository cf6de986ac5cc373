package unnamed

import kotlin.jvm.internal.Ref

/**
 * pending is shared across emits and stays null until the first value arrives.
 */
class DeferredCollector(
    val pending: Ref.ObjectRef<Any?>,
    val scope: td1,
    val channel: b21,
) : yk2 {

    // the first value creates the state and completes the result, later values update it
    override fun emit(value: Any?, continuation: ic1): Any? {
        val current = pending.element as a65?
        val updated = if (current != null) {
            (current as cj7).i(value)
            Unit
        } else {
            null
        }
        // updated is null only when nothing was pending, so state is created and sent on the
        // channel once.
        if (updated == null) {
            val state = mc1.d(value)
            yz6.R(scope.coroutineContext)
            channel.S(uc6(state))
            pending.element = state
        }
        return Unit
    }
}
