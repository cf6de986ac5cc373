/*
 * Suspends until the lifecycle observer resumes it, while `RepeatObserver` starts and cancels
 * `block` as the lifecycle crosses `state`. On every exit, including cancellation, the launched
 * job is cancelled and the observer is removed.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

suspend fun LifecycleHolder.repeatOnLifecycleCoroutine(
    state: LifecycleState2,
    scope: LaunchScope,
    block: Function2<Any?, Any?, Any?>)
{
    // A destroyed lifecycle never emits events again, so the function returns at once.
    if (this.currentState() === LifecycleState2.DESTROYED) {
        return
    }
    val launchedJob = Ref.ObjectRef<LaunchedJob?>()
    val observer = Ref.ObjectRef<LifecycleListener?>()
    try {
        // Suspends until the registered observer resumes the continuation.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val cancellable = ResumableContinuation(1, ContinuationUtils.intercepted(continuation))
            cancellable.initCancellability()
            // The event that starts `block` and the event that cancels it are derived from the
            // target state.
            val startEvent = LifecycleEventType.upTo(state)
            val cancelEvent = LifecycleEventType.downFrom(state)
            val mutex = Mutexes.newMutex()
            val listener = RepeatObserver(startEvent, launchedJob, scope, cancelEvent, cancellable, mutex, block)
            observer.element = listener
            this.addObserver(listener)
            cancellable.getResult()
        }
    } finally {
        // Runs on both normal completion and cancellation, so no launched job or observer outlives
        // this call.
        launchedJob.element?.cancel(null)
        observer.element?.let { this.removeObserver(it) }
    }
}
