package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Compares each element of the emitting context with the collector's context and
 * checks that emissions come from the collector's own job or a scoped child of it.
 */
class FlowInvariantCheck(val owner: CheckedCollector) :
    Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val ctxElement = owner.collectContext[key]
        // Except for the job, the emitting and collecting contexts must hold the identical
        // element; Int.MIN_VALUE marks a mismatch.
        if (key !== ContextKeys.RESULT_KIND) {
            return if (element !== ctxElement) Int.MIN_VALUE else count + 1
        }

        val rightChild = ctxElement as ScopeJob?
        var leftMostChild = element as ScopeJob?
        while (true) {
            if (leftMostChild == null) break
            if (leftMostChild === rightChild || leftMostChild !is ScopedCoroutine) break

            // Step up to the parent job through the volatile parent handle
            val parentHandle = UnsafeAccess.unsafe.getObjectVolatile(
                leftMostChild as JobBase,
                JobBase.parentHandleOffset
            ) as ParentLink?
            leftMostChild = parentHandle?.parent
        }

        check(leftMostChild === rightChild) {
            "Flow invariant is violated:\n" +
                    "\t\tEmission from another coroutine is detected.\n" +
                    "\t\tChild of $leftMostChild, expected child of $rightChild.\n" +
                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
        }
        // A null collector job adds nothing to the count.
        return if (rightChild != null) count + 1 else count
    }
}
