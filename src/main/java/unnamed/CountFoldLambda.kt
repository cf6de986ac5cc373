package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

// Counts the elements of a coroutine context when used as a fold operation.
class CountFoldLambda(arity: Int) : Lambda<Int>(arity), (Int, CoroutineContext.Element) -> Int {

    companion object {
        /**
         * One shared instance. Arity 2 matches the (count, element) call.
         */
        @JvmField
        val COUNTER: CountFoldLambda = CountFoldLambda(2)
    }

    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        // The element is never read. Folding from 0 over three elements gives 3.
        return count + 1
    }
}
