/*
 * Runs as a coroutine body that takes a WeatherDataRepository from the provider. In mode 0 it
 * reports whether loadCurrentPoint produced a non-null value. In any other mode it returns
 * loadFlag's result unchanged. The started flag turns the body into two steps: the first entry
 * starts the repository call, and a resume after suspension only reads the value passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class BooleanSuspendLambda(
    val provider: AnalyticsProvider,
    completion: Continuation<Any?>?,
    val mode: Byte,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    // Set once the repository call has been started, so a resume only reads the result
    var started: Boolean = false

    /**
     * The copy keeps provider and mode, but started begins as false again, so each created
     * coroutine makes its own repository call.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        BooleanSuspendLambda(provider, completion as Continuation<Any?>, mode)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        (create(scope, continuation) as BooleanSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On a resume, this rethrows a failure from the repository call before either mode uses
        // the value.
        val resumed = result.getOrThrow()
        if (mode == 0.toByte()) {
            val point = if (started) {
                resumed
            } else {
                val repository = provider.get() as WeatherDataRepository
                started = true
                repository.loadCurrentPoint(this)
            }
            // The suspension marker is passed straight up. Later, the resumed value becomes the
            // point that is tested for null.
            if (point == COROUTINE_SUSPENDED) {
                return point
            }
            return point != null
        } else {
            // loadFlag's return is passed through as it is, including COROUTINE_SUSPENDED, so this
            // branch needs no separate check.
            if (started) {
                return resumed
            }
            val repository = provider.get() as WeatherDataRepository
            started = true
            return repository.loadFlag(this)
        }
    }
}
