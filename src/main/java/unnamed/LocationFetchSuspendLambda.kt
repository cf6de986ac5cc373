/*
 * One coroutine body serves two flows, and the kind chosen by the constructor decides which one
 * runs. invoke copies its arguments into a fresh instance and runs invokeSuspend on that instance.
 * In kind 0, settings, current location and forecast go to the fragment's updateMyLocationUi. In
 * the other kind, a forecast request for the model's saved location is built and passed to the
 * model's load. Each flow makes at most one suspending call, and started ensures that a resume
 * finishes with Unit instead of repeating that call.
 */
package unnamed

import android.app.Application
import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment

/**
 * Suspend lambda with three inputs shared by two call sites: [kind] 0 refreshes the location list
 * of a [LocationListBSDialogFragment], any other value loads the forecast of the saved location.
 */
class LocationFetchSuspendLambda : SuspendLambda, QuadFunction {
    /**
     * Set to true just before the suspending call, so that resuming after a suspension skips
     * straight to returning Unit.
     */
    var started: Boolean = false
    var settings: UserSettingsDataStore? = null
    var second: Any? = null
    /**
     * Set to 1 by the model constructor and to 0 by the fragment constructor.
     */
    val kind: Byte
    val target: Any?
    var third: Any? = null

    /**
     * The arity of 4 covers three inputs plus the continuation.
     */
    constructor(loader: LocationForecastModel, scope: CoroutineScope, completion: Continuation) : super(4, completion) {
        kind = 1
        third = loader
        target = scope
    }

    constructor(fragment: LocationListBSDialogFragment, completion: Continuation) : super(4, completion) {
        kind = 0
        target = fragment
    }

    /**
     * The receiver only keeps its target and model; each call builds a new instance that holds
     * that call's inputs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val target = this.target
        return when (kind.toInt()) {
            0 -> {
                val settings = p1 as UserSettingsDataStore
                val currentLocation = p2 as CurLocationDataStore
                val forecast = p3 as ForecastDataStore
                val completion = p4 as Continuation
                val lambda = LocationFetchSuspendLambda(target as LocationListBSDialogFragment, completion)
                lambda.settings = settings
                lambda.second = currentLocation
                lambda.third = forecast
                lambda.invokeSuspend(Unit)
            }

            else -> {
                // In this branch the first input is not used: p2 is the timestamp and p3 is the
                // settings.
                val timestamp = p2 as Long?
                val settings = p3 as UserSettingsDataStore
                val completion = p4 as Continuation
                val lambda = LocationFetchSuspendLambda(third as LocationForecastModel, target as CoroutineScope, completion)
                lambda.second = timestamp
                lambda.settings = settings
                lambda.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val settings = this.settings
                val currentLocation = second as CurLocationDataStore?
                val forecast = third as ForecastDataStore?
                ResultKt.throwOnFailure(result)
                if (!started) {
                    val fragment = target as LocationListBSDialogFragment
                    // The captured inputs are cleared before suspending, so the instance does not
                    // hold on to them while it waits.
                    this.settings = null
                    second = null
                    third = null
                    started = true
                    // COROUTINE_SUSPENDED is passed up to the caller, and the coroutine later
                    // resumes here with started set to true.
                    if (fragment.updateMyLocationUi(settings, currentLocation, forecast, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            else -> {
                val loader = third as LocationForecastModel
                val timestamp = second as Long?
                val settings = this.settings
                ResultKt.throwOnFailure(result)
                // When the timestamp is null, no request is built and the coroutine ends with
                // Unit.
                if (!started && timestamp != null) {
                    val application: Application = loader.application
                    val forecastService = loader.forecastServiceProvider.get() as ForecastService
                    val forecastConfig = loader.forecastConfigProvider.get() as ForecastConfig
                    val savedLocation: SavedLocationDataStore = loader.savedLocation
                    // fromLngLat takes the longitude first.
                    val point = Point.fromLngLat(savedLocation.longitude, savedLocation.latitude)
                    val request = ForecastRequests.build(
                        application, forecastService, forecastConfig, settings, timestamp, point
                    )
                    val requestFlow = RequestFlow(request, 2)
                    second = null
                    this.settings = null
                    started = true
                    if (loader.load(requestFlow, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
