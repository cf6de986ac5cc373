/*
 * Picks one of three sets of four map-related flows from the fragment's storm view model, chosen
 * by the variant byte, and collects their combination in the given scope. Invoke returns only if
 * the combined flow completes, which cannot happen while it includes a state flow built with
 * stateIn, so in practice it ends by cancellation.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Combines four flows of the map view model and collects them until cancelled.
 * [variant] selects which flows are combined and which handler receives them.
 */
internal class MapDataLoader(
    private val fragment: MapFragment,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each stateIn call suspends, so the sources are subscribed in sequence: a later source is not
     * started until the earlier ones have produced a first value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0.toByte() -> {
                val firstResult = fragment.stormViewModel.mapStateFlow()

                val secondResult = with(fragment.stormViewModel) {
                    // stateIn(scope) suspends until the first value arrives and keeps the
                    // upstream running in scope, so the sharing ends when this collection is
                    // cancelled.
                    repository.getSavedLocationPinsFlow().stateIn(scope)
                }

                val thirdResult = with(fragment.stormViewModel) {
                    repository.observeCurrentLocation().stateIn(scope)
                }

                val fourthResult = with(fragment.stormViewModel) {
                    val source = repository
                    // The cast to StoreImpl is what exposes the updates; a store of any other
                    // class throws ClassCastException here.
                    StoreFlow((source.localSource.store as StoreImpl).updates, source, 5)
                        .stateIn(scope)
                }

                // Combine waits until all four flows have emitted once, then passes the latest
                // four values to the handler each time any one of them emits. The collect call
                // discards the handler's results.
                combine(firstResult, secondResult, thirdResult, fourthResult,
                    SavedLocationPinsUpdate(fragment, null)).collect()
            }
            // Keeps the map and pins sources of variant 0 but takes overlay state fourth.
            1.toByte() -> {
                val firstResult = fragment.stormViewModel.mapStateFlow()

                val secondResult = with(fragment.stormViewModel) {
                    repository.getSavedLocationPinsFlow().stateIn(scope)
                }

                val thirdResult = with(fragment.stormViewModel) {
                    yj3.F(sharedState).stateIn(scope)
                }

                val fourthResult = fragment.stormViewModel.overlayStateFlow()

                combine(firstResult, secondResult, thirdResult, fourthResult,
                    WeatherUpdateSuspendLambda(fragment, null, 0)).collect()
            }
            else -> {
                // Every other byte, for example 2 or -1, lands here, with overlay state second and
                // pins third.
                val firstResult = fragment.stormViewModel.mapStateFlow()

                val secondResult = fragment.stormViewModel.overlayStateFlow()

                val thirdResult = with(fragment.stormViewModel) {
                    repository.getSavedLocationPinsFlow().stateIn(scope)
                }

                val fourthResult = fragment.stormViewModel.detailStateFlow()

                // Reuses variant 1's handler class with 1 instead of 0, though its inputs arrive
                // in a different order.
                combine(firstResult, secondResult, thirdResult, fourthResult,
                    WeatherUpdateSuspendLambda(fragment, null, 1)).collect()
            }
        }
    }
}
