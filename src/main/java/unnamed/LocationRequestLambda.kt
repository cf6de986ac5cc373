/*
 * Runs one of six location-related suspend actions chosen by kind, casting owner to the type that
 * action needs and reading locationIndex as a position, a list slot or a count.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment

// Several coroutine bodies share this class; kind selects which one runs.
class LocationRequestLambda(
    val owner: Any?,
    val locationIndex: Int,
    val kind: Byte,
) {
    /**
     * This constructor fixes kind to 3, the main-fragment branch.
     */
    constructor(locationIndex: Int, fragment: MainFragment) : this(fragment, locationIndex, 3)

    suspend fun execute(): Any? {
        when (kind.toInt()) {
            0 -> {
                val repository = owner as ScrollRangeNode
                val scrollSource = repository.scrollSource
                scrollSource.scrollToItem(locationIndex)
            }

            1 -> {
                val repository = owner as DesignRatingViewModel
                // Hands locationIndex to a task run in the data store's context.
                val weatherRepositoryImpl = repository.repositoryProvider.get() as WeatherDataRepository
                CoroutineRunner.runInContext(
                    weatherRepositoryImpl.dataStore, CoroutineTask3(
                        locationIndex, null, 5
                    )
                )
            }

            2 -> {
                val viewModel = (owner as LocationListBSDialogFragment).getViewModel()
                val viewModelScope = MixedColorUtils.getViewModelCoroutineScope(viewModel)
                val savedLocationList = FlowUtils.toStateFlow(viewModel.locationRepository.locationsFlow(), viewModelScope).value
                // Index 0 has no saved entry, so saved locations start at 1; an out-of-range index
                // gives null rather than throwing.
                return savedLocationList.getOrNull(locationIndex - 1)
            }

            3 -> {
                val fragment = owner as MainFragment
                // Index 0 means the current location; any other index maps to saved slot index -
                // 1, so 3 reads the entry at position 2.
                val coords = if (locationIndex == 0) {
                    fragment.getMainViewModel().currentLocation.state.value?.let {
                        it.longitude to it.latitude
                    } ?: (null to null)
                } else {
                    fragment.getMainViewModel().savedLocations.state.value.getOrNull(locationIndex - 1)?.let {
                        it.longitude to it.latitude
                    } ?: (null to null)
                }
                // Coordinates count as present only when both are non-null; missing ones fall back
                // to 0.0, so the floats are always set.
                val isNotNull = coords.first != null && coords.second != null
                val longitude = (coords.first ?: 0.0).toFloat()
                val latitude = (coords.second ?: 0.0).toFloat()
                val result1 = LocationRequestArgs(
                    "MAIN_FRAGMENT_REQUEST_KEY",
                    locationIndex,
                    isNotNull,
                    longitude,
                    latitude
                )
                val mainDispatcher = fragment.getMainDispatcher()
                // The task carrying the request args runs under the fragment's main dispatcher.
                val coroutineTask1 = CoroutineTask3(9, null, fragment, result1)
                CoroutineLauncher.withDispatcher(mainDispatcher, coroutineTask1)
            }

            4 -> {
                val fragment = owner as ScrollStateHolder
                val adapter = fragment.scrollState
                val value = AnimationSpecs.defaultSpec
                val location = adapter.position.currentIndex()
                // Scrolls by the distance from the current item, so a target of 5 from item 2
                // scrolls by 3.
                ScrollAnimations.animateScrollBy(adapter, locationIndex - location, value)
            }

            else -> {
                val viewModel = owner as FlowProcessor
                var location = viewModel.savedLocation
                // A saved location without a name takes the UI state's location name, or an empty
                // name if that is null.
                if (location.name.isEmpty()) {
                    location = SavedLocationDataStore.withName(
                        location, viewModel.uiState().value.locationName ?: ""
                    )
                }
                val repository = viewModel.repositoryProvider.get() as WeatherDataRepository
                CoroutineRunner.runInContext(
                    repository.dataStore, BackgroundTaskCoroutine(5, null, repository, location)
                )
                val tracker = viewModel.analyticsProvider.get() as AnalyticsTracker2
                tracker as InstrumentedAnalytics
                // Here locationIndex is logged as the locations count rather than used as a
                // position.
                tracker.track("add_location", EventParams.of("locations_count" to locationIndex))
                val taskCoroutine = ViewModelTask(10, null, viewModel, LocationAddedEvent.instance)
                // After saving and tracking, a task carrying the location-added event is launched
                // on the view model.
                CoroutineLauncher.launch(viewModel, null, null, taskCoroutine, 3)
            }
        }
        // Only kind 2 returns a value; every other branch returns Unit.
        return Unit
    }
}
