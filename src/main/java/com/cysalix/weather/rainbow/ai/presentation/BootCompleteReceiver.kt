package com.cysalix.weather.rainbow.ai.presentation

import android.content.Context
import android.content.Intent
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * After a reboot the system has dropped every geofence, so location collection is restarted.
 */
@AndroidEntryPoint
class BootCompleteReceiver : Hilt_BootCompleteReceiver() {

    /**
     * Lazy defers building these until the launched coroutine calls get().
     */
    @Inject
    lateinit var geofenceController: Lazy<GeofenceController>

    @Inject
    lateinit var locationRepository: Lazy<LocationRepository>

    @Inject
    @AppIoCoroutineScope
    lateinit var ioCoroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // Any other action, or a null intent, is ignored.
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action) {
            Timber.d("onBootCompleted")
            // onReceive returns without waiting; the restart runs in the injected scope.
            ioCoroutineScope.launch {
                locationRepository.get().restartLocationCollecting(geofenceController.get())
            }
        }
    }
}
