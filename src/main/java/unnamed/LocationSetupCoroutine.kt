/*
 * A suspend block bound to MainActivity whose mode picks one of five startup jobs. The jobs are:
 * collect the main view model's events, collect saved locations, run a block through the lifecycle
 * helper at RESUMED, clear the keep-splash flag after a delay, or fetch the last known location
 * and register two fused location update requests. Each mode has a single suspension point, and
 * started records that its call was issued, so a resumption skips straight to the code after it.
 * create copies the activity and mode into a fresh instance, and invoke runs that copy from the
 * start.
 */
package unnamed

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class LocationSetupCoroutine(
    @JvmField val activity: MainActivity,
    completion: Continuation<Any?>?,
    @JvmField val mode: Byte
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    // Whether the block has already been started once.
    @JvmField
    var started: Boolean = false

    /**
     * Each call returns a new instance with the same mode, so started begins false again; any mode
     * outside 0 to 3 maps to 4.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val activity = this.activity
        when (this.mode.toInt()) {
            0 -> return LocationSetupCoroutine(activity, completion, 0)
            1 -> return LocationSetupCoroutine(activity, completion, 1)
            2 -> return LocationSetupCoroutine(activity, completion, 2)
            3 -> return LocationSetupCoroutine(activity, completion, 3)
            else -> return LocationSetupCoroutine(activity, completion, 4)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? {
        // The scope is cast but not passed on; the fresh instance starts with Unit as its result.
        return (create(scope as CoroutineScope, completion as Continuation<Any?>) as LocationSetupCoroutine)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val activity = this.activity
        when (this.mode.toInt()) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                // On resumption the result is checked for failure, so an exception the suspended
                // call ended with is rethrown here; first entry checks it the same way before
                // starting work.
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val events = activity.mainViewModel().events()
                    val collector = ActivityFlowCollector(activity, 0)
                    started = true
                    // If collect finishes without suspending, the block completes at once with
                    // Unit.
                    if (events.collect(collector, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val savedLocations = activity.locationsViewModel().savedLocations
                    val collector = ActivityFlowCollector(activity, 1)
                    started = true
                    if (savedLocations.flow.collect(collector, this) == suspended) {
                        return suspended
                    }
                }
                // The collected flow never completes normally.
                CoroutineHelper.unreachable()
                return null
            }
            2 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val origin: LifecycleState2 = LifecycleState2.RESUMED
                    val block = NavigationStateStore(activity, null, 8)
                    started = true
                    // The lifecycle helper is called with RESUMED and the navigation block; Unit
                    // is returned once it returns.
                    if (LifecycleHelpers.repeatOnLifecycle(activity, origin, block, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            3 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    started = true
                    // The splash flag is cleared only after delay(3000) returns, whether it
                    // suspended or not.
                    if (Delays.delay(3000L, this) == suspended) {
                        return suspended
                    }
                }
                activity.setKeepSplash(false)
                return Unit
            }
            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                var outcome = result
                if (started) {
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val viewModel = activity.locationsViewModel()
                    started = true
                    // getLastKnownLocation runs directly on this continuation, so it returns
                    // either the suspended marker or the location itself; after a suspension the
                    // location arrives through result instead.
                    outcome = (viewModel.locationRepository.get() as LocationWeatherRepository)::getLastKnownLocation
                        .startCoroutineUninterceptedOrReturn(this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                // A null location skips the immediate update but both listeners are still
                // registered.
                val location = outcome as Location?
                if (location != null) {
                    activity.onLocationUpdate(location, false)
                }
                val logger = AppLogger.logger
                logger.log("setupFastLocationListener")
                // The fast request uses interval 1000, a minimum interval of 500, a maximum delay
                // of 1000 and no minimum distance, without waiting for an accurate fix.
                val locationRequestBuilder = LocationRequestBuilder(100, 1000L)
                locationRequestBuilder.waitForAccurateLocation = false
                locationRequestBuilder.granularity = 1
                locationRequestBuilder.setMinUpdateIntervalMillis(500L)
                locationRequestBuilder.setMaxUpdateDelayMillis(1000L)
                locationRequestBuilder.minUpdateDistanceMeters = 0.0f
                val fastRequest: LocationRequest = locationRequestBuilder.build()
                val fastCallback = MainLocationCallback(activity, 0)
                // Each callback is stored on the activity before it is registered.
                activity.fastLocationCallback = fastCallback
                val clients = activity.locationClients()
                val mainLooper = Looper.getMainLooper()
                (clients.client as FusedLocationClient).requestLocationUpdates(fastRequest, fastCallback, mainLooper)
                logger.log("setupLocationCallback")
                // The second request is slower and coarser: interval 8000, minimum interval 3000,
                // maximum delay 8000, and only moves of at least 100 meters.
                val locationRequestBuilder2 = LocationRequestBuilder(100, 8000L)
                locationRequestBuilder2.waitForAccurateLocation = false
                locationRequestBuilder2.setMinUpdateIntervalMillis(3000L)
                locationRequestBuilder2.setMaxUpdateDelayMillis(8000L)
                locationRequestBuilder2.minUpdateDistanceMeters = 100.0f
                val request: LocationRequest = locationRequestBuilder2.build()
                val callback = MainLocationCallback(activity, 1)
                activity.locationCallback = callback
                val clients2 = activity.locationClients()
                val mainLooper2 = Looper.getMainLooper()
                (clients2.client as FusedLocationClient).requestLocationUpdates(request, callback, mainLooper2)
                return Unit
            }
        }
    }
}
