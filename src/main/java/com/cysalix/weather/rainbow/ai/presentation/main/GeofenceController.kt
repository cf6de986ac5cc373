/*
 * Chooses the radius of a geofence centred on a new location and passes it to
 * PlatformGeofenceController. A call does nothing unless both foreground and background location
 * permissions are granted. The radius is either a fixed default or is extrapolated from the speed
 * between the stored current location and the new one. restartLocationCollecting uploads the last
 * known location and then places a default-sized fence. resetGeofenceToDefault logs an event and
 * asks the repository to restart collection, passing this controller.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.toLocation
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.extension.isBgLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

@Singleton
class GeofenceController @Inject constructor(
    private val locationRepository: LocationRepository,
    private val platformGeofenceController: PlatformGeofenceController,
    private val analyticsManager: Lazy<AnalyticsManager>
) {

    init {
        Timber.d("GeofenceStarter init")
    }

    /**
     * The lint suppression relies on the permission check at the start of the body.
     */
    @SuppressLint("MissingPermission")
    fun replaceGeofence(
        context: Context,
        curLocationDataStore: CurLocationDataStore?,
        newLocation: Location,
        isResetToDefault: Boolean = false
    ) {
        if (context.isLocationPermissionGranted().not()
            || context.isBgLocationPermissionGranted().not()
        ) {
            Timber.d("not enough permissions")
            return
        }

        // With isResetToDefault set, the stored location is ignored and the radius is 500 m.
        val wantedGeofenceRadius = when (isResetToDefault) {
            true -> GEOFENCE_DEFAULT_DISTANCE
            false -> getRadius(
                curLocationDataStore = curLocationDataStore,
                location = newLocation
            )
        }

        platformGeofenceController.replaceGeofence(
            context = context,
            newLocation = newLocation,
            radius = wantedGeofenceRadius
        )
    }

    // Radius covering the distance expected to be travelled in five minutes at the observed speed.
    private fun getRadius(
        curLocationDataStore: CurLocationDataStore?,
        location: Location
    ): Float {
        val curLocation = curLocationDataStore?.toLocation()
        val result = when {
            curLocationDataStore == null || curLocation == null -> {
                GEOFENCE_DEFAULT_DISTANCE
            }

            else -> {
                // This is the elapsed time from the stored timestamp to the device clock now. It
                // is negative if the stored timestamp is in the future.
                val timeDiff = Device.millis.toDuration(DurationUnit.MILLISECONDS) -
                        curLocationDataStore.timestamp.toDuration(DurationUnit.MILLISECONDS)
                val distanceDiff = curLocation.distanceTo(location)
                // This is the distance divided by the whole elapsed seconds, times 300 s. For
                // example, 3000 m over 60 s gives 15000 m. Under one second, the divisor is 0, and
                // the Float result is Infinity, or NaN when the distance is 0. Both fall outside
                // the range below and so yield the default.
                val wantedGeofenceRadius = (distanceDiff / timeDiff.inWholeSeconds
                        * 5.minutes.inWholeSeconds)

                Timber.d(
                    "curLocationDataStore=$curLocationDataStore, timeDiff=$timeDiff" +
                            ", distanceDiff=$distanceDiff, wantedGeofenceRadius=$wantedGeofenceRadius"
                )

                // The radius is kept only if it is at least 500 and below 80000 and more than 20 s
                // have passed. For example, 15000 after 60 s is kept, while 15000 after 10 s
                // becomes 500.
                when (wantedGeofenceRadius) {
                    in GEOFENCE_DEFAULT_DISTANCE..<GEOFENCE_MAX_DISTANCE -> when (timeDiff > 20.seconds) {
                        true -> wantedGeofenceRadius
                        false -> null
                    }

                    else -> null
                } ?: GEOFENCE_DEFAULT_DISTANCE
            }
        }
        return result
    }

    suspend fun resetGeofenceToDefault() {
        analyticsManager.get().geofencingRadiusReset()
        locationRepository.restartLocationCollecting(this)
    }

    /**
     * Uploads the last known location and centres a default-sized geofence on it. Nothing happens
     * when no location is known.
     */
    suspend fun restartLocationCollecting(context: Context) {
        val location = locationRepository.getLastKnownLocation() ?: return
        locationRepository.handleNewLocation(location, isFromBackground = true, forceUpdate = true)
        // A null store with isResetToDefault gives 500 m. The permission check can still skip the
        // fence, even after the location was handled.
        replaceGeofence(context, null, location, isResetToDefault = true)
    }

    companion object {
        const val GEOFENCE_MAX_DISTANCE = 80_000f
        const val GEOFENCE_DEFAULT_DISTANCE = 500f
        const val GEOFENCE_REQUEST_ID = "RAINBOW_GEOFENCE_REQUEST_ID"
    }
}
