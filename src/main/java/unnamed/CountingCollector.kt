package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * count is a shared Ref.IntRef, so the tally survives across emits and is seen by whoever created
 * it.
 */
class CountingCollector<T>(
   @JvmField val count: Ref.IntRef,
   @JvmField val downstream: FlowCollector<T>,
   @JvmField val limit: Any,
) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      val consumed: Int = ++count.element

      // Only values counted below one are passed on directly; otherwise the value goes to emitAbort.
      if (consumed < 1) {
         downstream.emit(value)
         return
      }
      FlowAbort.emitAbort(downstream, value, limit)
   }
}
