/*
 * Thin wrapper around the Play Services fused location client. Updates are requested with a
 * request/callback pair and delivered on the given looper. They stop when the same callback object
 * is passed to removeLocationUpdates.
 */
package com.cysalix.weather.rainbow.ai.presentation.location

import android.content.Context
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

internal class PlatformFusedLocationProviderClient(context: Context) {
    /**
     * The client is created once, at construction, and shared by both methods.
     */
    private val fusedLocationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    fun removeLocationUpdates(locationCallback: PlatformLocationCallback) {
        fusedLocationProviderClient
            .removeLocationUpdates(locationCallback)
    }

    fun requestLocationUpdates(
        platformLocationRequest: PlatformLocationRequest,
        platformLocationCallback: PlatformLocationCallback,
        looper: Looper
    ) {
        // Callbacks run on the looper's thread, so a main looper means UI-thread delivery.
        fusedLocationProviderClient.requestLocationUpdates(
            platformLocationRequest.locationRequest,
            platformLocationCallback,
            looper
        )
    }
}
