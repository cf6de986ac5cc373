/*
 * Registers a timeout clause with a select. A timeout of zero or less completes the select at once
 * by setting internalResult to Unit. A positive timeout schedules a TaggedRunnable through the
 * delay of the select's context.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl

object DelayRegister : PhaseLookup, FunctionReferenceImpl(
    3,
    TimeoutClause::class.java,
    "register",
    "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
    0,
) {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val clause = p1 as TimeoutClause
        val select = p2 as SelectState
        val timeout = clause.timeoutMillis
        if (timeout <= 0L) {
            select.internalResult = Unit
        } else {
            val action = TaggedRunnable(select, clause, 7)
            val context = select.context
            val d = CoroutineContexts.delayOf(
                context,
            ).invokeOnTimeout(
                timeout,
                action,
                context,
            )

            // The handle is stored on the select so the scheduled timeout can be disposed later.
            select.disposableHandle = d
        }

        return Unit
    }
}
