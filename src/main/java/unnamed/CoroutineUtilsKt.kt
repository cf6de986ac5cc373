/*
 * Starts and calls suspend blocks by hand. createCoroutineUnintercepted uses the block's own
 * create when it has one. Otherwise it wraps the completion in a start object chosen by whether
 * the completion's context is the empty context. callSuspend wraps the completion the same way and
 * invokes the block directly.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

fun createCoroutineUnintercepted(
    receiver: CoroutineContinuation<Any?>?,
    completion: CoroutineContinuation<Any?>,
    block: Function2<*, *, *>
): CoroutineContinuation<Any?> {
    if (block is SuspendFunctionMarker) {
        return block.create(receiver, completion)
    }
    val context = completion.context
    if (context === EmptyCoroutineContext) {
        return RestrictedCoroutineStart(completion, receiver, block)
    }
    return ContextCoroutineStart(completion, context, block, receiver)
}

/**
 * Falls back to this continuation when it is not interceptable or when intercepted() returns null.
 */
fun CoroutineContinuation<Any?>.intercepted(): CoroutineContinuation<Any?> =
    (this as? InterceptableContinuation)?.intercepted() ?: this

fun callSuspend(
    block: Function2<*, *, *>,
    receiver: Any?,
    completion: CoroutineContinuation<Any?>
): Any? {
    val context = completion.context
    // Wraps the completion so the suspend block can be invoked directly
    val wrapped: SuspendFunctionMarker = if (context === EmptyCoroutineContext) {
        RestrictedSuspendWrapper(completion)
    } else {
        ContextSuspendWrapper(completion, context)
    }
    @Suppress("UNCHECKED_CAST")
    return (block as Function2<Any?, Any?, Any?>).invoke(receiver, wrapped)
}
