package com.cysalix.weather.rainbow.ai.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Blue
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Free
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Mono
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider5x2
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AbstractWidgetProvider
import unnamed.AppLog
import unnamed.WidgetUtils

/**
 * After a reboot, re-enqueues the work of every placed widget and, with background location
 * access, refreshes the weather.
 */
@AndroidEntryPoint
class BootCompleteReceiver : BroadcastReceiver() {

    @Inject
    lateinit var schedulerProvider: Lazy<CoroutinesIoScheduler>

    /**
     * Lazy defers building the repository until the launched coroutine calls get(), so it is not
     * built when background location access is missing.
     */
    @Inject
    lateinit var repositoryProvider: Lazy<WeatherRepository>

    @Inject
    lateinit var ioCoroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent?) {
        // Any other action, or a null intent, is ignored.
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action) {
            AppLog.d("onBootCompleted")
            val workConstraints = Constraints(
                requiredNetworkType = NetworkType.CONNECTED
            )
            // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
            val workRequest = PeriodicWorkRequestBuilder<LocationUpdateWorker>(15, TimeUnit.MINUTES)
                .setConstraints(workConstraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 60L, TimeUnit.SECONDS)
                .build()
            val workManager = WorkManager.getInstance(context)
            val widgetProviders: List<Class<out AbstractWidgetProvider>> = listOf(
                WidgetProvider2X2Free::class.java,
                WidgetProvider2X2Blue::class.java,
                WidgetProvider2X2Mono::class.java,
                WidgetProvider5x2::class.java,
            )
            widgetProviders.forEach {
                if (AbstractWidgetProvider.isProviderExists(context, it)) {
                    // The unique name is per provider class, and CANCEL_AND_REENQUEUE replaces any
                    // chain already under it, so repeated boots keep one chain per provider.
                    workManager.enqueueUniquePeriodicWork(
                        "${it.name}_work",
                        ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                        workRequest
                    )
                }
            }
            if (WidgetUtils.hasBackgroundLocationPermission(context)) {
                // onReceive returns without waiting for this update; it runs in the injected
                // scope.
                ioCoroutineScope.launch {
                    repositoryProvider.get().updateWeatherAutomatically()
                }
            }
        }
    }
}
