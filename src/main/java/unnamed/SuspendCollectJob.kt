/*
 * Launches a collecting job, waits on source, and emits a final event that depends on whether the
 * await gave true. If the job has already finished, the last handle in holder is emitted as a
 * success or a failure. Otherwise the job is cancelled and joined, and on true a fresh DelayHandle
 * for hold is emitted, then emitted again as a success. holder.handle is cleared on both paths.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.SuspendCollectJob(source: CollectSource, hold: Long, callback: EventSink, holder: HandleHolder) {
    val job = CoroutineLauncher.launch(this, null, null, CollectBody(holder, hold, callback, null, 0), 3)
    val released = source.await() as Boolean
    if (!job.isActive()) {
        val last = holder.handle
        if (last != null) {
            callback.emit(if (released) SuccessWrapper(last) else FailureWrapper(last))
        }
        holder.handle = null
        return
    }
    job.cancel(null)
    job.join()
    if (released) {
        val last = DelayHandle(hold)
        callback.emit(last)
        callback.emit(SuccessWrapper(last))
    }
    holder.handle = null
}
