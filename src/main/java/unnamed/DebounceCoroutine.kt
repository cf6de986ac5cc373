/*
 * Debounces the source flow with a fixed 200 ms window: a select loop holds the newest value from
 * a channel and emits it once 200 ms pass without another.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

// Emits the latest upstream value once no newer one has arrived for 200 ms.
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun debounceCollect(
    scope: CoroutineScope,
    source: Flow2, collector: FlowCollector<Any?>, timeoutSelector: AwaitedResult
) {
    // Capacity 0 makes this a rendezvous channel, so the forwarder suspends until the loop takes
    // each value.
    val values = scope.produce<Any?>(EmptyCoroutineContext, 0, UpstreamForwarder(source, null, 1))

    val latestValue = Ref.ObjectRef<Any?>()
    while (latestValue.element !== FlowMarkers.DONE) {
        val timeoutMillis = Ref.LongRef()
        if (latestValue.element != null) {
            timeoutMillis.element = 200L
            if (timeoutMillis.element < 0L) {
                Errors.illegalArgument("Debounce timeout should not be negative")
                return
            }

            if (timeoutMillis.element == 0L) {
                var value = latestValue.element
                // NULL_VALUE stands for a real null element, since a plain null in the Ref means
                // nothing is pending.
                if (value === FlowMarkers.NULL_VALUE) value = null
                collector.emit(value)
                latestValue.element = null
            }
        }

        select<Unit> {
            // The timeout clause exists only while a value is pending, so an idle loop just waits
            // on the channel.
            if (latestValue.element != null) {
                onTimeout(timeoutMillis.element, TimeoutEmitter(null, collector, latestValue))
            }
            values.onReceiveCatching(ReceiveHandler(null, collector, latestValue))
        }
    }
}
