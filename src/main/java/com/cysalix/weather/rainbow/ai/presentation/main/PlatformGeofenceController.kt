package com.cysalix.weather.rainbow.ai.presentation.main

import android.content.Context
import android.location.Location

/**
 * The Context is supplied on each call, so implementations need not hold one.
 */
interface PlatformGeofenceController {
    /**
     * Replaces the current geofence with a new one at the given location.
     * @param newLocation The location to center the geofence on
     * @param radius The radius of the geofence
     */
    fun replaceGeofence(context: Context, newLocation: Location, radius: Float)
}
