package com.cysalix.weather.rainbow.ai.presentation

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Besides the two standard parameters it takes a GeofenceController, so the default WorkerFactory
 * cannot create it; the Hilt worker factory supplies it.
 */
@HiltWorker
class LocationUpdateWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val geofenceController: GeofenceController
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        Timber.d("start update location worker")
        withContext(Dispatchers.IO) {
            geofenceController.resetGeofenceToDefault()
        }
        return Result.success()
    }
}
