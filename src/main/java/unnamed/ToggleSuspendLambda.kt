/*
 * Suspend lambda whose kind picks one of two behaviors: kind 0 only checks its result and
 * finishes, while kind 1 makes its gate visible and hands the gate a continuation. create makes a
 * fresh frame with the same source and kind, and invoke runs such a frame with Unit.
 */
package unnamed

class ToggleSuspendLambda(
    val source: Any?,
    completion: ContinuationLink?,
    val kind: Byte
) : SuspendLambdaFrame(1, completion), Function1<Any?, Any?> {
    var started = false

    override fun create(completion: ContinuationLink): ContinuationLink = when (kind.toInt()) {
        0 -> ToggleSuspendLambda(source as SyncController, completion, 0)
        else -> ToggleSuspendLambda(source as ConfirmationGate, completion, 1)
    }

    override fun invoke(p1: Any?): Any? =
        (create(p1 as ContinuationLink) as ToggleSuspendLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val marker = CoroutineMarkers.COROUTINE_SUSPENDED
        if (kind.toInt() == 0) {
            if (started) {
                ResultChecks.check(result)
            } else {
                ResultChecks.check(result)
                started = true
            }
        } else {
            if (started) {
                ResultChecks.check(result)
            } else {
                ResultChecks.check(result)
                val gate = source as ConfirmationGate
                started = true
                // On the first run, the cancellable frame wraps the intercepted continuation and
                // is stored in the gate after visible is set; if getResult yields the marker, the
                // marker is returned, and a later resume takes the started path and returns Unit.
                val cancellable = CancellableFrame(1, Intercepts.intercepted(this))
                cancellable.initCancellability()
                val gateState = gate.state
                gateState.visible.value = true
                gate.continuation = cancellable
                if (cancellable.getResult() == marker) return marker
            }
        }
        return Unit
    }
}
