/*
 * Runs as a coroutine body for one of two view models, with the mode fixed by the constructor
 * used. Mode 0 copies the current ForecastDataStore into forecastCache with its second argument
 * set to true. It then fetches a forecast for the point within radiusMeters and saves it only
 * while activeLocation holds a value. Mode 1 fetches location details for a saved location's
 * coordinates and, if any are found, stores them through weatherRepository under the location's
 * id. label records which step a resume continues from, and it is always set before the suspending
 * call it guards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class LocationFetchSuspendLambda2 private constructor(
    val mode: Byte,
    val repository: BaseViewModel,
    val radiusMeters: Long,
    val input: Any,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    // Step to continue from when the coroutine is resumed
    var label: Int = 0

    /**
     * Builds mode 0, with the Point as input.
     */
    constructor(viewModel: MapViewModel, point: Point, radiusMeters: Long, completion: Continuation<Any?>?) :
            this(0, viewModel, radiusMeters, point, completion)

    /**
     * Builds mode 1, with the saved location as input.
     */
    constructor(
        viewModel: SavedLocationsViewModel,
        radiusMeters: Long,
        location: SavedLocationDataStore,
        completion: Continuation<Any?>?,
    ) : this(1, viewModel, radiusMeters, location, completion)

    /**
     * The copy keeps mode, view model, radius and input, but label starts again at 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LocationFetchSuspendLambda2(mode, repository, radiusMeters, input, completion as Continuation<Any?>)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        (create(scope, continuation) as LocationFetchSuspendLambda2).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (mode == 0.toByte()) {
            val point = input as Point
            val viewModel = repository as MapViewModel
            val cache = viewModel.forecastCache
            val fetched: Any?
            when (label) {
                // Labels 0 and 1 share one branch. Only label 0 writes the cache copy, so a resume
                // at 1 goes straight to the fetch.
                0, 1 -> {
                    result.getOrThrow()
                    if (label == 0) {
                        // With no current value, the copy gets true as its first argument and null
                        // for location, forecast and updatedAt.
                        val value = viewModel.forecastState.state.value as ForecastDataStore?
                        val store = ForecastDataStore(
                            value?.isDefault ?: true,
                            true,
                            value?.location,
                            value?.forecast,
                            value?.updatedAt,
                        )
                        label = 1
                        // update's return value is not checked for suspension, and execution
                        // continues directly to the fetch.
                        cache.update(null, store)
                    }
                    label = 2
                    // Longitude is passed before latitude, in that order.
                    fetched = Helpers.fetchForecast(
                        viewModel.locationRepository,
                        point.longitude(),
                        point.latitude(),
                        radiusMeters,
                        this,
                    )
                    if (fetched == COROUTINE_SUSPENDED) {
                        return fetched
                    }
                }
                // This is a resume after the fetch suspended, so the result carries the fetched
                // store.
                2 -> fetched = result.getOrThrow()
                // This is a resume after save suspended, so nothing is left except completing.
                3 -> {
                    result.getOrThrow()
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val store = fetched as ForecastDataStore
            // Without an active location, the fetched store is dropped and the coroutine still
            // completes with Unit.
            if (viewModel.activeLocation.state.value != null) {
                label = 3
                cache.save(store)
            }
            return Unit
        }

        val location = input as SavedLocationDataStore
        val viewModel = repository as SavedLocationsViewModel
        val fetched: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                val locationRepository = viewModel.locationRepository
                // fromLngLat takes longitude first, so the stored latitude and longitude are
                // swapped into that order.
                val point = Point.fromLngLat(location.longitude, location.latitude)
                label = 1
                fetched = (locationRepository as LocationRepositoryImpl).fetchLocationDetails(radiusMeters, point, this)
                if (fetched == COROUTINE_SUSPENDED) {
                    return fetched
                }
            }
            1 -> fetched = result.getOrThrow()
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Null details skip the save, and the coroutine completes with Unit.
        val details = fetched as LocationDetails?
        if (details != null) {
            val weatherRepository = viewModel.weatherRepository
            label = 2
            // label 2 is set first, so a resume after this suspension lands in the branch that
            // just returns Unit.
            if (weatherRepository.saveLocationDetails(location.id, details, this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
