/*
 * Adapts a cancellable task to a one-argument callback that cancels the task when invoked.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class CancelLambda(
    val job: CancellableTask,
    val kind: Byte,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        when (kind) {
            0.toByte() -> job.cancel()
            else -> job.cancel()
        }
    }
}
