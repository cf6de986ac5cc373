/*
 * Runs one of six collection jobs for a map fragment, chosen by mode, each reading from the
 * fragment's storm view model. Modes 0 to 2 and the fallback turn a view model source into a state
 * flow and hand each value to a MapFragmentCollector with its own index. Modes 3 and 4 feed fresh
 * flows to map action and map event lambdas.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn

class MapFragmentCollector2(
   @JvmField val fragment: MapFragment,
   @JvmField val mode: Byte,
) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(scope: CoroutineScope) {
      when (mode.toInt()) {
         0 -> {
            val viewModel: StormViewModel = fragment.stormViewModel
            // stateIn with only a scope suspends until the first value arrives and keeps the
            // shared flow running in viewModelScope, so it outlives this collection; collecting a
            // StateFlow never completes, so this call returns only on cancellation.
            val stateFlow = FlowConversions.toFlow(viewModel.source).stateIn(viewModel.viewModelScope)
            stateFlow.collect(MapFragmentCollector(fragment, 0))
         }
         1 -> {
            val viewModel: StormViewModel = fragment.stormViewModel
            val stateFlow = viewModel.repository.updates().stateIn(viewModel.viewModelScope)
            stateFlow.collect(MapFragmentCollector(fragment, 1))
         }
         2 -> {
            val viewModel: StormViewModel = fragment.stormViewModel
            val values = (viewModel.repository.store.state as StateHolder).values
            val stateFlow = FlowAdapter(values, 5).stateIn(viewModel.viewModelScope)
            stateFlow.collect(MapFragmentCollector(fragment, 2))
         }
         3 -> {
            val viewModel: StormViewModel = fragment.stormViewModel
            val flow = viewModel.createFlow()
            // collectLatest cancels the lambda's work on the previous value as soon as a newer one
            // arrives.
            flow.collectLatest(MapActionLambda(fragment, null, 3))
         }
         4 -> {
            val viewModel: StormViewModel = fragment.stormViewModel
            val flow = viewModel.createStateFlow()
            flow.collectLatest(MapEventLambda(fragment, null, 4))
         }
         else -> {
            // Any mode above 4 lands here and uses collector index 3, which mode 3 itself does not
            // use.
            val viewModel: StormViewModel = fragment.stormViewModel
            val stateFlow = viewModel.createStateFlow()
            stateFlow.collect(MapFragmentCollector(fragment, 3))
         }
      }
   }
}
