/*
 * Wraps a MultiActionLambda as a ValueConsumer that passes each accepted value on; equality and
 * hash use the wrapped function, so adapters around one function compare equal.
 */
package unnamed

import kotlin.jvm.internal.FunctionAdapter

class FunctionConsumerAdapter(private val function: MultiActionLambda) : ValueConsumer<Any?>, FunctionAdapter {

    override fun accept(t: Any?) { function(t) }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is ValueConsumer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
