/*
 * Turns a Mapbox DeviceLocationProvider into a stream for a producer scope. It first polls for
 * either Android location permission, then sends the last known location, then live updates. A
 * single getLastLocation request's Cancelable and the scope both go to a LocationUpdatesObserver.
 * That observer stays registered until the scope closes.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.mapbox.common.Cancelable
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.Location
import com.mapbox.maps.MapboxLogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay

/**
 * Waits until a location permission is granted, retrying with a doubling delay capped at
 * five seconds, then forwards the provider's locations to [scope] until it is closed.
 */
internal suspend fun observeLocation(
    context: Context,
    provider: DeviceLocationProvider,
    scope: ProducerScope<Location>,
) {
    val tag = "MapboxLocationProvider"
    if (!hasLocationPermission(context)) {
        var delayUpdatePermissionMillis = 500L
        MapboxLogger.logW(
            tag,
            "Missing location permission, location component will not take " +
                "effect before location permission is granted.",
        )
        delay(delayUpdatePermissionMillis)

        while (!hasLocationPermission(context)) {
            // Waits run 500, 1000, 2000 and 4000 ms, then hold at 5000 ms for as long as
            // permission is missing.
            delayUpdatePermissionMillis = (delayUpdatePermissionMillis * 2)
                .coerceAtMost(5000L)
            MapboxLogger.logW(
                tag,
                "Missing location permission, location component will not take " +
                    "effect before location permission is granted.",
            )
            delay(delayUpdatePermissionMillis)
        }
    }

    // trySend does not suspend, and a result with a null value sends nothing.
    val lastLocation: Cancelable = provider.getLastLocation { result ->
        result.value?.let { scope.trySend(it) }
    }
    val observer = LocationUpdatesObserver(lastLocation, scope)
    provider.addLocationObserver(observer)
    // Suspends until the scope closes; only then is the observer removed from the provider.
    scope.awaitClose { provider.removeLocationObserver(observer) }
}

/**
 * A grant of either coarse or fine location is enough.
 */
private fun hasLocationPermission(context: Context): Boolean =
    PermissionStatus.check(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
        PermissionStatus.check(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
