/*
 * Runs one suspendable step for host. invoke makes a fresh instance through create and calls
 * invokeSuspend. On first entry, invokeSuspend builds a SourceLambda from host.source and passes
 * it, with this instance, to ti0.n. If that call suspends, invokeSuspend returns
 * COROUTINE_SUSPENDED.
 */
package unnamed

class ForecastFetchCoroutine(
    @JvmField val host: ForecastFetchHost,
    completion: ic1?,
) : kq7(2, completion), (Any?, Any?) -> Any? {
    // Whether the body has already been started and is now being resumed
    @JvmField
    var started: Boolean = false

    override fun create(value: Any?, completion: ic1): ic1 {
        return ForecastFetchCoroutine(host, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as td1, completion as ic1) as ForecastFetchCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = ud1.COROUTINE_SUSPENDED
        val resumed = started
        if (resumed) {
            if (resumed) {
                u76.m(result)
                return result
            }
            on.q("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        u76.m(result)
        val source = host.source
        // Set before the call, so a later resume returns the result it receives instead of
        // starting the body again.
        started = true
        val outcome = ti0.n(SourceLambda(source, null, 7.toByte()), this)
        if (outcome === suspended) {
            return suspended
        }
        return outcome
    }
}
