/*
 * Collects source into collector through a ForwardingCollector, with a fresh BooleanRef for each
 * invocation.
 */
package unnamed

import kotlin.jvm.internal.Ref

class StartSuspendLambda(
    @JvmField val source: SourceFlow
) : suspend (ValueCollector) -> Unit {

    override suspend fun invoke(collector: ValueCollector) {
        val firstState = Ref.BooleanRef()
        collectSource(source, ForwardingCollector(firstState, collector))
    }
}
