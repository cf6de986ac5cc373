/*
 * Applies one of several collection behaviours to an upstream flow, chosen by the kind byte fixed
 * at construction. Most kinds wrap the downstream collector in a ModeCollector, with a mode number
 * taken from a fixed table. Kind 2 instead uses a CountingCollector with a shared counter, and it
 * swallows an AbortFlowException only when that exception carries this call's own owner token.
 * Negative kinds and kinds above 10 fall through to mode 14.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

class FlowOperator(val upstream: Flow2, val kind: Byte) :
    Flow2 {
    override suspend fun collect(collector: FlowCollector2) {
        when (kind) {
            // The mode is not the kind number: kind 0 gives mode 0, kind 1 gives mode 4 and kind 3
            // gives mode 5.
            0.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    0
                )
            )
            1.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    4
                )
            )
            2.toByte() -> {
                // An abort raised for this owner ends the collection normally
                val owner = Any()
                // Counter shared with the CountingCollector; it starts at 0 on every collect call.
                val ref = Ref.IntRef()
                try {
                    upstream.collect(CountingCollector(ref, collector, owner))
                } catch (e: AbortFlowException) {
                    // The != check goes through equals, which for a plain Any is identity, so only
                    // this call's own token matches.
                    if (e.owner != owner) throw e
                }
            }
            3.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    5
                )
            )
            4.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    7
                )
            )
            5.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    8
                )
            )
            6.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    9
                )
            )
            7.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    10
                )
            )
            8.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    11
                )
            )
            9.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    12
                )
            )
            10.toByte() -> upstream.collect(
                ModeCollector(
                    collector,
                    13
                )
            )
            else -> upstream.collect(ModeCollector(collector, 14))
        }
    }
}
