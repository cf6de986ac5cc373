package com.cysalix.weather.rainbow.ai.presentation.location

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.BatteryManager
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AnalyticsManager
import unnamed.AnalyticsProvider
import unnamed.AppComponentImpl
import unnamed.GeofenceErrorCodes
import unnamed.GeofenceStarter
import unnamed.appComponent
import unnamed.appLog
import unnamed.b72
import unnamed.d79
import unnamed.hasPermission

class GoogleGeofenceBroadcastReceiver : BroadcastReceiver() {

    @Inject lateinit var geofenceStarter: GeofenceStarter
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var analyticsProvider: AnalyticsProvider
    @Inject lateinit var fallbackAnalyticsProvider: AnalyticsProvider
    @Inject lateinit var ioCoroutineScope: CoroutineScope

    @Volatile
    private var injected = false
    private val lock = Any()

    /**
     * The framework creates receivers without injection, so the first call injects from the app
     * component. The volatile flag and the second check under the lock make inject() run at most
     * once across threads.
     */
    private fun ensureInjected(context: Context) {
        if (injected) return
        synchronized(lock) {
            if (injected) return
            (context.appComponent as AppComponentImpl).inject(this@GoogleGeofenceBroadcastReceiver)
            injected = true
        }
    }

    private fun logBatteryState(context: Context, intent: Intent?) {
        ensureInjected(context)
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val batLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        appLog.debug("onReceive() intent=$intent, battery=$batLevel")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        handleReceive(context, intent)
    }

    private fun handleReceive(context: Context, intent: Intent?) {
        ensureInjected(context)
        logBatteryState(context, intent)

        if (intent == null || intent.action != "ACTION_GEOFENCE_LOCATION") {
            return
        }

        // -1 means the intent carried no error code.
        val errorCode = intent.getIntExtra("gms_error_code", -1)
        val geofenceTransition = intent.getIntExtra(
            "com.google.android.location.intent.extra.transition",
            -1
        ).let { transition ->
            // Unknown transition types are treated as -1
            when (transition) {
                Geofence.GEOFENCE_TRANSITION_ENTER,
                Geofence.GEOFENCE_TRANSITION_EXIT,
                Geofence.GEOFENCE_TRANSITION_DWELL -> transition
                else -> -1
            }
        }
        // Each list entry is a byte array holding a marshalled Parcel. The extra is cast straight
        // to ArrayList, so another type throws.
        val triggeringGeofences = intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list")
            ?.let { geofenceList ->
                (geofenceList as ArrayList<*>).map { bytes ->
                    bytes as ByteArray
                    val parcel = Parcel.obtain().apply {
                        unmarshall(bytes, 0, bytes.size)
                        // unmarshall leaves the read position at the end; without the reset,
                        // createFromParcel would read past the data.
                        setDataPosition(0)
                    }
                    d79.CREATOR.createFromParcel(parcel).also {
                        // The parcel is recycled only after createFromParcel returns.
                        parcel.recycle()
                    }
                }
            }

        val triggeringLocation = intent.getParcelableExtra<Parcelable>("com.google.android.location.intent.extra.triggering_location").let {
            it as Location?
        }

        // An event is built only when geofences or an error code are present; an intent with
        // neither is dropped without logging.
        val geofencingEvent = if (triggeringGeofences != null || errorCode != -1) {
            b72(0).apply {
                this.a = errorCode
                this.b = geofenceTransition
                this.c = triggeringGeofences
                this.d = triggeringLocation
            }
        } else {
            null
        }

        if (geofencingEvent != null) {
            // Any error code other than -1 is logged, and no transition is handled.
            if (geofencingEvent.a != -1) {
                val errorMessage = when (geofencingEvent.a) {
                    GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "GEOFENCE_NOT_AVAILABLE"
                    GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "GEOFENCE_TOO_MANY_GEOFENCES"
                    GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
                    GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION -> "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"
                    else -> GeofenceErrorCodes.toErrorString(geofencingEvent.a)
                }
                appLog.error(errorMessage)
                return
            }

            val geofenceTransition = geofencingEvent.b
            val triggeringLocation = geofencingEvent.d as Location?

            when (geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> {

                }
                Geofence.GEOFENCE_TRANSITION_DWELL -> {

                }
                // Only an exit with a non-null location returns early; every other case reaches
                // the error log below.
                Geofence.GEOFENCE_TRANSITION_EXIT -> {
                    if (triggeringLocation != null) {
                        val triggeringGeofencesIdsList = (geofencingEvent.c as List<*>?)?.joinToString()
                        // Only ACCESS_FINE_LOCATION counts as precise; any other grant is reported
                        // as approximate.
                        val permissionType = if (context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) "precise" else "approximate"
                        // The provider is overwritten before tracking and before the location is
                        // passed to geofenceStarter.
                        triggeringLocation.provider = "geofence"
                        analyticsManager.track(
                            "location_collected_in_background",
                            mapOf("type" to permissionType, "accuracy" to triggeringLocation.accuracy)
                        )
                        // Runs on ioCoroutineScope; onReceive returns without waiting for it.
                        ioCoroutineScope.launch {
                            geofenceStarter.applyTriggeringLocation(triggeringLocation, context)
                        }
                        appLog.debug("triggeringGeofences = $triggeringGeofencesIdsList, triggeringLocation = $triggeringLocation")
                        return
                    }
                }
            }

            appLog.error("Invalid type transition=$geofenceTransition triggeringLocation = $triggeringLocation")
        }
    }

}
