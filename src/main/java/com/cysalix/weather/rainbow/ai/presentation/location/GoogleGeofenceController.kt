/*
 * Keeps a single exit geofence around the latest location through Play Services. Each call first
 * removes the previous fence by its fixed request id. It then builds a circular, never-expiring
 * fence of the given radius around newLocation. Finally it registers that fence with a broadcast
 * PendingIntent aimed at GoogleGeofenceBroadcastReceiver. Success and failure are only logged, so
 * the caller learns nothing about the outcome.
 */
package com.cysalix.weather.rainbow.ai.presentation.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.cysalix.weather.rainbow.ai.presentation.main.PlatformGeofenceController
import javax.inject.Inject
import timber.log.Timber

class GoogleGeofenceController @Inject constructor() : PlatformGeofenceController {
    /**
     * The caller must already hold location permission, since the lint check is suppressed here.
     */
    @SuppressLint("MissingPermission")
    override fun replaceGeofence(context: Context, newLocation: Location, radius: Float) {
        val geofencingClient = LocationServices.getGeofencingClient(context)
        // Removal is fired without waiting for its result. The fence added below reuses the same
        // id.
        geofencingClient.removeGeofences(listOf("RAINBOW_GEOFENCE_REQUEST_ID"))
        val geofence = Geofence.Builder()
            .setRequestId("RAINBOW_GEOFENCE_REQUEST_ID")
            .setCircularRegion(
                newLocation.latitude,
                newLocation.longitude,
                radius
            )
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .build()

        val geofenceRequest = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
            .addGeofences(listOf(geofence))
            .build()

        val intent = Intent(context, GoogleGeofenceBroadcastReceiver::class.java)
        intent.action = "ACTION_GEOFENCE_LOCATION"
        // Request code 0 and the fixed action mean every call reuses the same PendingIntent, with
        // extras refreshed by FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 a mutability flag is required. The intent is made mutable so Play
                // Services can add the geofence event data.
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        geofencingClient.addGeofences(geofenceRequest, pendingIntent).run {
            addOnSuccessListener {
                Timber.d("Geofences added for $newLocation")
            }

            addOnFailureListener {
                Timber.d(it, "Failed to add geofences")
            }
        }
    }
}
