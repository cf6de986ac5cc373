/*
 * A Flow2 whose collect behaviour depends on the type byte; f1, f2 and pred are cast to whatever
 * the chosen branch needs. Type 0 runs a two-flow task in a scope, and 2 combines f1 with a
 * ValueFlow. Any other type collects f1 through a style-state collector that uses pred as a
 * string. A type paired with the wrong argument types fails with ClassCastException only when
 * collect runs.
 */
package unnamed

import kotlin.Pair
import kotlin.jvm.internal.Ref

class CombiningFlow(val f1: Any, val f2: Any, val pred: Any, val type: Byte) :
    Flow2 {

    override suspend fun collect(collector: FlowCollector) {
        when (type.toInt()) {
            0 -> {
                ContextUtils.runInScope(
                    CoroutineTask2(
                        f1 as Flow2,
                        f2 as Flow2,
                        collector,
                        pred as FlowTransform,
                        null,
                        1
                    )
                )
            }

            1 -> {
                val obj = Ref.ObjectRef<Pair<Any?, Any?>>()
                // For type 1, f1 is the seed pair and is emitted before any value from f2. The Ref
                // that holds it is then handed to the accumulating collector, so both work on the
                // same current pair.
                obj.element = f1 as Pair<Any?, Any?>
                collector.emit(obj.element)
                (f2 as Flow).collect(AccumulatingCollector(obj, pred as FlowTransform, collector))
            }

            2 -> {
                BlockingCoroutines.combine(
                    collector,
                    FlowEmitSuspendLambda(pred as FlowTransform, null, 4),
                    CompositionLocalDefaultsA.instance,
                    arrayOf<Flow2>(f1 as Flow2, f2 as ValueFlow)
                )
            }

            else -> {
                (f1 as Flow2).collect(StyleStateCollector(collector, f2 as LocalDataStore, pred as String, 2))
            }
        }
    }
}
