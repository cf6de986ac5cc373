/*
 * Abstract base for receivers that get geofence-triggered location updates. onReceive itself only
 * logs the intent and battery level. Subclasses route geofence intents, which isGeofenceIntent
 * recognises by action, into onReceivedLocation. That method relabels the location's provider as
 * "geofence", records in analytics whether fine location permission is granted and how accurate
 * the fix is, then hands the location to the subclass's handleLocation on the injected IO scope.
 */
package com.cysalix.weather.rainbow.ai.presentation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.BatteryManager

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import com.cysalix.weather.rainbow.ai.presentation.extension.checkPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController

import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
abstract class GeofenceBroadcastReceiver : Hilt_GeofenceBroadcastReceiver() {

    /**
     * Invoked inside a coroutine launched on ioCoroutineScope, not on the thread that called
     * onReceivedLocation.
     */
    protected abstract fun handleLocation(location: Location, context: Context)

    @Inject
    lateinit var locationRepository: Lazy<LocationRepository>

    @Inject
    lateinit var internalStorage: Lazy<InternalStorage>

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    @AppIoCoroutineScope
    lateinit var ioCoroutineScope: CoroutineScope

    @Inject
    lateinit var geofenceController: GeofenceController

    override fun onReceive(context: Context, intent: Intent?) {
        // The Hilt-generated base injects the fields here, so injected members are usable only
        // after this call.
        super.onReceive(context, intent)
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // Remaining battery capacity as an integer percentage, used only in the debug log.
        val currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        Timber.d("onReceive() intent=$intent, battery=$currentLevel")
    }

    fun onReceivedLocation(
        context: Context,
        newLocation: Location,
        triggeringGeofences: String?
    ) {
        // False when only coarse location is granted, which is reported as "approximate".
        val preciseLocation = context.checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        // Overwrites whatever provider the system set, before the location is logged or handled.
        newLocation.provider = "geofence"
        analyticsManager.locationCollectedInBackground(
            if (preciseLocation) "precise" else "approximate",
            newLocation.accuracy
        )
        // launch returns at once, so handleLocation may still be running after this method and
        // onReceive have returned.
        ioCoroutineScope.launch {
            handleLocation(newLocation, context = context)
        }
        Timber.d("triggeringGeofences = $triggeringGeofences, triggeringLocation = $newLocation")
    }

    /**
     * True only for a non-null intent whose action equals ACTION_GEOFENCE_LOCATION; a null intent
     * or any other action gives false.
     */
    fun isGeofenceIntent(intent: Intent?): Boolean =
        intent != null && intent.action == ACTION_GEOFENCE_LOCATION

    companion object {
        const val ACTION_GEOFENCE_LOCATION = "ACTION_GEOFENCE_LOCATION"
    }
}
