package com.cysalix.weather.rainbow.ai.presentation

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLog
import unnamed.GeofenceController

/**
 * Besides the two standard parameters it takes a GeofenceController, so the default WorkerFactory
 * cannot create it; a factory must supply it.
 */
class LocationUpdateWorker(
    appContext: Context,
    params: WorkerParameters,
    private val geofenceController: GeofenceController
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        AppLog.d("start update location worker")
        geofenceController.logger.get()
            .trackEvent("geofencing_radius_reset")
        withContext(Dispatchers.IO) {
            geofenceController.locationStore.updateLocation()
        }
        return Result.success()
    }
}
