/*
 * A coroutine body that makes exactly one suspending call, picked by `kind`, and then finishes.
 * Kinds 0 and 1 build a reader and an `AnchorUpdateLambda` from an anchor state and a callback,
 * pass both to a suspending helper, and always return `Unit`. Kinds 2, 3 and any other value use
 * `target` as a query string against a holder's repository and return the repository's result.
 * `invoke` always builds a fresh instance through `create`, so every run starts with `started`
 * false.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// kind selects which suspending call this lambda performs
internal class SuspendingCallLambda(
    private val kind: Byte,
    completion: Continuation<Any?>?,
    private val argument: Any?,
    private val target: Any?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {

    /**
     * Stands in for a stage counter: false before the suspending call and true after it, so a
     * resume skips the call.
     */
    private var started: Boolean = false

    /**
     * Any `kind` above 3 is rebuilt as 4, which takes the same `else` branch in `invokeSuspend`.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        when (kind.toInt()) {
            0 -> SuspendingCallLambda(0, completion as Continuation<Any?>, argument, target)
            1 -> SuspendingCallLambda(1, completion as Continuation<Any?>, argument, target)
            2 -> SuspendingCallLambda(2, completion as Continuation<Any?>, argument, target)
            3 -> SuspendingCallLambda(3, completion as Continuation<Any?>, argument, target)
            else -> SuspendingCallLambda(4, completion as Continuation<Any?>, argument, target)
        } as Continuation<Unit>

    override fun invoke(completion: Continuation<Any?>): Any? {
        return (create(completion) as SuspendingCallLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var r = result
        when (kind.toInt()) {
            0 -> {
                if (started) {
                    if (!started) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, `throwOnFailure` rethrows a failure from the helper; a successful
                    // value is discarded and `Unit` is returned.
                    ResultChecks.throwOnFailure(r)
                } else {
                    ResultChecks.throwOnFailure(r)
                    val state = argument as AnchoredDragState
                    val reader = AnchorStateReader(state, 2)
                    val block = AnchorUpdateLambda(0, null, target as AnchorCallback, state)
                    // `started` is set before the call, so a resume after suspension does not run
                    // the helper a second time.
                    started = true
                    // When the helper finishes without suspending, execution falls through to
                    // return `Unit` at once.
                    if (androidx.compose.material3.internal.a.b(reader, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            1 -> {
                if (started) {
                    if (!started) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(r)
                } else {
                    ResultChecks.throwOnFailure(r)
                    val state = argument as DraggableAnchorsState
                    val reader = DraggableAnchorsReader(state, 2)
                    val block = AnchorUpdateLambda(1, null, target as AnchorCallback, state)
                    started = true
                    // Same flow as kind 0, but with a `DraggableAnchorsState` and
                    // `Restartables.restartable` as the helper.
                    if (Restartables.restartable(reader, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            2 -> {
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(r)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        r = null
                    }
                } else {
                    ResultChecks.throwOnFailure(r)
                    val repository = (argument as SearchHolder).repository
                    val query = target as String
                    started = true
                    // Example trace: `fetch` suspends, so `COROUTINE_SUSPENDED` goes back to the
                    // caller. On resume with a value, `started` is true, `throwOnFailure` passes,
                    // and that value is returned.
                    r = repository.fetch(query, this)
                    if (r === COROUTINE_SUSPENDED) {
                        r = COROUTINE_SUSPENDED
                    }
                }
                return r
            }
            3 -> {
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(r)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        r = null
                    }
                } else {
                    ResultChecks.throwOnFailure(r)
                    // Kind 3 uses the `LoadingHolder` repository's `load` in place of `fetch`; the
                    // suspend and resume flow is the same as kind 2.
                    val repository = (argument as LoadingHolder).repository
                    val query = target as String
                    started = true
                    r = repository.load(query, this)
                    if (r === COROUTINE_SUSPENDED) {
                        r = COROUTINE_SUSPENDED
                    }
                }
                return r
            }
            else -> {
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(r)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        r = null
                    }
                } else {
                    ResultChecks.throwOnFailure(r)
                    // Reached for kind 4 and any other value; it calls `fetch` on the
                    // `FetchingHolder` repository with `target` as the query.
                    val repository = (argument as FetchingHolder).repository
                    val query = target as String
                    started = true
                    r = repository.fetch(query, this)
                    if (r === COROUTINE_SUSPENDED) {
                        r = COROUTINE_SUSPENDED
                    }
                }
                return r
            }
        }
    }
}
