/*
 * Collects Flow2 values, checking the optional job and awaiting origCollector before handing each
 * value to a new coroutine in collectScope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LaunchingCollector(
    private val origJob: ScopeJob?,
    private val origCollector: Awaiter,
    private val collectScope: CoroutineScope,
    private val collector: CollectTarget,
) : FlowCollector<Flow2> {

    override suspend fun emit(value: Flow2) {
        if (origJob != null) {
            if (!origJob.isActive()) {
                throw origJob.getCancellationException()
            }
        }

        origCollector.await()

        // emit returns once this is launched, so work for successive values may overlap.
        collectScope.launch(block = MultiSuspendLambda(value, collector, origCollector, null, 7))
    }
}
