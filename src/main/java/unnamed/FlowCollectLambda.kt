/*
 * Collects source.flow into a ForwardingCollector that wraps collector together with a fresh
 * shared reference cell.
 */
package unnamed

import kotlin.jvm.internal.Ref

suspend fun CoroutineScope2.FlowCollectLambda(source: FlowHolder, collector: FlowCollector2) {
    val lastValue = Ref.ObjectRef<Any?>()
    source.flow.collect(ForwardingCollector(lastValue, this, source, collector))
}
