package com.cysalix.weather.rainbow.ai.presentation.location

import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Receives the Play services geofence broadcast. Only an exit with a triggering location is handed
 * on; errors and other transitions are logged.
 */
@AndroidEntryPoint
class GoogleGeofenceBroadcastReceiver : Hilt_GoogleGeofenceBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (!isGeofenceIntent(intent)) {
            return
        }
        // An intent with neither geofences nor an error code gives no event and is dropped.
        val geofencingEvent = GeofencingEvent.fromIntent(intent!!) ?: return
        if (geofencingEvent.hasError()) {
            // Any error code is logged, and no transition is handled.
            val errorMessage = when (val code = geofencingEvent.errorCode) {
                GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "GEOFENCE_NOT_AVAILABLE"
                GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "GEOFENCE_TOO_MANY_GEOFENCES"
                GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
                GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION -> "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"
                else -> GeofenceStatusCodes.getStatusCodeString(code)
            }
            Timber.e(errorMessage)
            return
        }

        val geofenceTransition = geofencingEvent.geofenceTransition
        val triggeringLocation = geofencingEvent.triggeringLocation
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT && triggeringLocation != null) {
            val triggeringGeofencesIdsList = geofencingEvent.triggeringGeofences?.joinToString { it.requestId }
            onReceivedLocation(context, triggeringLocation, triggeringGeofencesIdsList)
            return
        }
        Timber.e("Invalid type transition=$geofenceTransition triggeringLocation = $triggeringLocation")
    }

    /**
     * Runs on the IO scope: the stored location is read first, so the new fence's radius follows
     * the speed between the two fixes; then the new location is uploaded and the fence moved.
     */
    override fun handleLocation(location: Location, context: Context) = runBlocking {
        val curLocation = internalStorage.get().getCurLocation()
        locationRepository.get().handleNewLocation(location, isFromBackground = true)
        geofenceController.replaceGeofence(context, curLocation, location)
    }
}
