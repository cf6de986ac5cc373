/*
 * A suspending block that collects a flow in one of two ways chosen by mode. Mode 0 collects the
 * given flow directly through a ModeCollector wrapping a ForwardingAction. Mode 1 transforms the
 * owner's source with an OwnerFlowLambda and sends the results to a DispatcherCollector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FlowCollectionLambda private constructor(
   @JvmField val mode: Byte,
   @JvmField val owner: FlowOwner,
   @JvmField val flow: Flow<Any?>,
   @JvmField val lifecycleDispatcher: LifecycleDispatcher,
) : suspend (CoroutineScope) -> Unit {

   /**
    * Argument order alone picks the mode: owner first gives mode 1, flow first gives mode 0.
    */
   constructor(owner: FlowOwner, flow: Flow<Any?>, lifecycleDispatcher: LifecycleDispatcher) :
      this(1, owner, flow, lifecycleDispatcher)

   constructor(flow: Flow<Any?>, lifecycleDispatcher: LifecycleDispatcher, owner: FlowOwner) :
      this(0, owner, flow, lifecycleDispatcher)

   override suspend fun invoke(scope: CoroutineScope) {
      when (mode.toInt()) {
         0 -> {
            val action = ForwardingAction(lifecycleDispatcher, owner, 2)
            val collector = ModeCollector(action, 3)
            flow.collect(collector)
         }
         else -> {
            val dedupe = FlowOperators.transform(owner.source as ValueSource, OwnerFlowLambda(0, null, owner, flow))
            dedupe.collect(DispatcherCollector(lifecycleDispatcher, 0))
         }
      }
   }
}
