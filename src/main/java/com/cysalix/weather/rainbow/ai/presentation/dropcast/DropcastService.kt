package com.cysalix.weather.rainbow.ai.presentation.dropcast

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager

import androidx.core.app.ServiceCompat
import androidx.datastore.preferences.core.edit

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.ForecastResp

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.AnalyticsManager
import unnamed.AnalyticsTracker2
import unnamed.AppComponentImpl
import unnamed.AppLog
import unnamed.ComponentBase
import unnamed.ComponentManager
import unnamed.ContentSlots
import unnamed.CoroutineScopeOwner
import unnamed.ForecastRepository
import unnamed.ForecastSource
import unnamed.LocationData
import unnamed.PrecipitationNotifier
import unnamed.ServiceInitializer
import unnamed.SharedState
import unnamed.StopReceiver
import unnamed.TimeConstants
import unnamed.WeatherDataRepository
import unnamed.persistForecast

class DropcastService : Service(), CoroutineScopeOwner {

    lateinit var ioCoroutineScope: CoroutineScope
    lateinit var weatherRepository: ForecastSource
    lateinit var internalStorage: WeatherDataRepository
    lateinit var notifController: PrecipitationNotifier
    lateinit var analyticsManager: AnalyticsManager

    private var lastForecastUpdate: Long = 0L

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private val componentLock = Any()

    /**
     * Double-checked locking: the manager is built at most once, and the common path takes no
     * lock.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // Never null here, since the shown code sets this field but never clears it.
        return componentManager!!.generatedComponent()
    }

    private var initialized = false

    private val powerManagerLazy = lazy(ServiceInitializer(this, 0))
    private val stopReceiverLazy = lazy(ServiceInitializer(this, 1))

    private var wakeLock: PowerManager.WakeLock? = null

    private var mainJob: Job? = null
    private var secondaryJob: Job? = null

    private var stopReason: String? = null
    private var isSilent = true

    /**
     * Runs once per instance; the flag stops a second call from re-reading the providers.
     */
    private fun injectDependencies() {
        if (initialized) return
        initialized = true
        val depsProvider = (generatedComponent() as ComponentBase) as AppComponentImpl
        val appComponent = depsProvider.impl
        ioCoroutineScope = appComponent.scopeProvider.get() as CoroutineScope
        weatherRepository = appComponent.forecastSourceProvider.get() as ForecastSource
        internalStorage = appComponent.storageProvider.get() as WeatherDataRepository
        notifController = appComponent.notifierProvider.get() as PrecipitationNotifier
        analyticsManager = appComponent.analyticsProvider.get() as AnalyticsManager
    }

    private fun log(msg: String) {
        AppLog.logger.info("DropcastService: $msg")
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        log("onCreate")
        // Dependencies are injected before super.onCreate so that every lateinit field is set
        // before any other setup.
        injectDependencies()
        super.onCreate()

        val pm = powerManagerLazy.value as PowerManager?
        wakeLock = pm?.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "weatherapp:DropcastService:wakelock"
        )
        // Acquired without a timeout, so the CPU stays awake until onDestroy releases it.
        wakeLock?.acquire()

        ContentSlots.registerReceiver(
            this,
            stopReceiverLazy.value as StopReceiver,
            IntentFilter(STOP_ACTION),
            null,
        )

        // Polls once a minute until cancelled in onDestroy. A missing latitude or longitude stops
        // the whole service, not just this pass.
        mainJob = ioCoroutineScope.launch {
            while (isActive) {
                val forecast = (weatherRepository as ForecastRepository).observeForecast().firstOrNull()
                val latitude = forecast?.lat
                val longitude = forecast?.lon
                if (latitude == null || longitude == null) {
                    stopWithReason("location is null", "error")
                    return@launch
                }
                updateForecastIfNeed(latitude, longitude)
                delay(MINUTE_MILLIS)
            }
        }
    }

    private suspend fun updateForecastIfNeed(latitude: Double, longitude: Double) {
        log("updateForecastIfNeed")
        try {
            val flow = (weatherRepository as ForecastRepository).observeForecast()
            val cache = flow.firstOrNull()
            // With no stored snapshot this is 0, so any current time counts as a new hour and
            // forces a full refresh.
            val snapshotTimestamp = internalStorage.readSnapshot() ?: 0L
            val currentTime = System.currentTimeMillis()
            // Full refresh when nothing is cached or a new hour began since the stored snapshot;
            // otherwise only the precipitation part is refreshed once it is stale
            if (cache == null || currentTime / HOUR_MILLIS > snapshotTimestamp / HOUR_MILLIS) {
                // For example, a snapshot at 10:59 and a check at 11:00 fall in hours 10 and 11,
                // so a full refresh runs even though only a minute has passed.
                updateFullForecast(
                    latitude = latitude,
                    longitude = longitude,
                    snapshot = snapshotTimestamp,
                    forecast = cache,
                )
            } else {
                // lastForecastUpdate starts at 0, so the first precipitation check after creation
                // is always stale.
                if (currentTime - lastForecastUpdate > STALE_MILLIS) {
                    updatePrecipitation(
                        latitude = latitude,
                        longitude = longitude,
                        forecastDataStore = cache,
                    )
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, so one failed pass does not end the minute loop.
            AppLog.logger.error(e, "DropcastService: failed to update forecast")
        }
    }

    private suspend fun updatePrecipitation(
        latitude: Double,
        longitude: Double,
        forecastDataStore: ForecastDataStore,
    ) {
        val newSnapshot = (weatherRepository as ForecastRepository)
            .fetchNextPrecipitationTime()
            .getOrNull()
        log("forecast precipitation snapshot=${forecastDataStore.snapshotTimestamp} newSnapshot=$newSnapshot")
        if (newSnapshot == null) {
            return
        }
        // The server's next snapshot matches the cached one, so nothing would change.
        if (forecastDataStore.snapshotTimestamp?.let { newSnapshot == it } == true) {
            return
        }
        log("update forecast precipitation")
        val newMinutely = (weatherRepository as ForecastRepository).fetchMinutelyForecast(
            lon = longitude,
            lat = latitude,
            snapshotTimestamp = newSnapshot
        ) ?: return
        log("save forecast with new precipitation")
        // When no response is cached, the state is saved with null data.
        val updatedResponse = forecastDataStore.data?.let { forecastResponse ->
            ForecastResp(
                minutelyForecast = newMinutely,
                hourlyForecast = forecastResponse.hourlyForecast,
                dailyForecast = forecastResponse.dailyForecast,
                currentWeather = forecastResponse.currentWeather,
                coverage = forecastResponse.coverage,
                timezone = forecastResponse.timezone,
            )
        }
        val updatedState = ForecastDataStore(
            isError = forecastDataStore.isError,
            isLoading = forecastDataStore.isLoading,
            lastUpdate = forecastDataStore.lastUpdate,
            snapshotTimestamp = forecastDataStore.snapshotTimestamp,
            lon = forecastDataStore.lon,
            lat = forecastDataStore.lat,
            data = updatedResponse,
        )
        persistForecast(weatherRepository, updatedState)
        lastForecastUpdate = System.currentTimeMillis()
    }

    private suspend fun updateFullForecast(
        latitude: Double,
        longitude: Double,
        snapshot: Long,
        forecast: ForecastDataStore?,
    ) {
        val newSnapshot = (weatherRepository as ForecastRepository)
            .fetchNextPrecipitationTime()
            .getOrNull()
        log("forecast full snapshot=$snapshot newSnapshot=$newSnapshot")
        if (newSnapshot == null || newSnapshot == snapshot) return
        log("update forecast full")
        val updatedForecast = (weatherRepository as ForecastRepository).fetchForecast(
            longitude,
            latitude,
            newSnapshot,
            forecast
        ) ?: return
        log("save new forecast and new snapshot")
        // The new snapshot key is written before the forecast, so it is stored even if persisting
        // the forecast then fails.
        internalStorage.dataStore.edit { preferences ->
            preferences[WeatherDataRepository.snapshotKey] = newSnapshot
        }
        persistForecast(weatherRepository, updatedForecast)
        lastForecastUpdate = System.currentTimeMillis()
    }

    private fun stopWithReason(logMessage: String, reason: String) {
        log("stop because $logMessage")
        // Stored for onDestroy, which reports it to analytics after stopSelf takes effect.
        stopReason = reason
        stopSelf()
    }

    /**
     * Called when the foreground-service time limit for this type runs out; each overload matches
     * a different platform level.
     */
    override fun onTimeout(startId: Int) {
        stopWithReason("timeout is reached", "timeout")
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        stopWithReason("timeout is reached", "timeout")
    }

    override fun onDestroy() {
        log("onDestroy")
        super.onDestroy()
        // A stop without a recorded reason, such as through the stop broadcast, is reported as
        // app_opened.
        val reason = stopReason ?: "app_opened"
        (analyticsManager as AnalyticsTracker2).track(
            "live_activity_stopped",
            mapOf("reason" to reason)
        )
        mainJob?.cancel()
        secondaryJob?.cancel()
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(stopReceiverLazy.value as StopReceiver)
        wakeLock?.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand")
        // With the extra absent or no intent given, the service counts as silent.
        isSilent = intent?.getBooleanExtra("is_silent", true) ?: true
        try {
            val notification = notifController.createPrecipitationNotification(this)
            // Foreground service types exist only from Q; below that the plain call is used.
            val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            } else {
                0
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // From UPSIDE_DOWN_CAKE the dataSync type must be passed explicitly when starting
                // in the foreground.
                startForeground(1, notification, serviceType)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(this, 1, notification, serviceType)
            } else {
                startForeground(1, notification)
            }
        } catch (e: ForegroundServiceStartNotAllowedException) {
            AppLog.logger.warn(e, "DropcastService: startForeground is not allowed")
            (analyticsManager as AnalyticsTracker2).track("live_activity_limit_exceeded")
            intent?.getParcelableExtra<LocationData>("notif_dto")?.let { locationData ->
                val collapseKey = intent.getStringExtra("collapse_key")
                notifController.showPrecipitationNotification(
                    this,
                    locationData,
                    collapseKey,
                )
            }
            stopWithReason("service start is not allowed", "limit_exceeded")
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        private val MINUTE_MILLIS = 1.minutes.inWholeMilliseconds
        private val STALE_MILLIS = TimeConstants.precipitationRefreshMillis
        private val HOUR_MILLIS = 1.hours.inWholeMilliseconds
        private val FIVE_SECONDS_MILLIS = 5.seconds.inWholeMilliseconds
        private val mainHandler = Handler(Looper.getMainLooper())
        private var sharedState: SharedState? = null
        /**
         * Built from the class name, so the action is unique to this service.
         */
        val STOP_ACTION = DropcastService::class.java.name + ".ACTION_STOP"
    }
}
