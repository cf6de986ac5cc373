/*
 * Runs as a coroutine body that moves an AnimatedValue to the index given by zoom. Mode 0 waits on
 * layoutReady and then snaps to the clamped index at offset 0.0f. Any other mode runs the index
 * animation through animateToIndexDefault. The started flag makes sure a resume skips the
 * suspending call, so the wait or animation starts only once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class MapRefreshSuspendLambda private constructor(
    val mode: Byte,
    val owner: AnimatedValue,
    val zoom: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {

    // Set once the suspending call has been started, so a resume skips it
    var started: Boolean = false

    /**
     * This public constructor takes mode last and reorders the arguments for the primary one.
     */
    constructor(owner: AnimatedValue, zoom: Int, completion: Continuation<Any?>?, mode: Byte) :
            this(mode, owner, zoom, completion)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        MapRefreshSuspendLambda(mode, owner, zoom, completion as Continuation<Any?>)

    override fun invoke(scope: Any?, continuation: Continuation<Any?>): Any? =
        (create(scope, continuation) as MapRefreshSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On a resume, this rethrows any failure from await or the animation before anything else
        // runs.
        result.getOrThrow()
        if (mode == 0.toByte()) {
            if (!started) {
                started = true
                if (owner.layoutReady.await(this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // The snap runs both on a first pass that did not suspend and on the resume after the
            // wait.
            owner.snapToPosition(0.0f, owner.clampIndex(zoom), true)
            return Unit
        }
        if (!started) {
            started = true
            if (AnimatedValue.animateToIndexDefault(owner, zoom, null, this, 6) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
