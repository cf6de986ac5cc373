package com.cysalix.weather.rainbow.ai.presentation.dropcast

import android.app.ForegroundServiceStartNotAllowedException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager

import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.cysalix.weather.rainbow.ai.presentation.notification.PrecipEventNotifDto
import com.cysalix.weather.rainbow.ai.presentation.notification.PrecipStatus

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Live precipitation in the notification shade: a foreground service whose notification follows the
 * minute forecast of the current location. It stops when no precipitation is ahead, on the Close
 * action (or a swipe), when the main screen is opened, and when the foreground time limit is
 * reached.
 */
@AndroidEntryPoint
class DropcastService : Hilt_DropcastService() {

    @Inject
    @AppIoCoroutineScope
    lateinit var ioCoroutineScope: CoroutineScope

    @Inject
    lateinit var weatherRepository: WeatherRepository

    @Inject
    lateinit var internalStorage: InternalStorage

    @Inject
    lateinit var notifController: NotifController

    private var lastForecastUpdate: Long = 0L

    private val powerManager by lazy { ContextCompat.getSystemService(this, PowerManager::class.java) }
    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            stopWithReason("stop action")
        }
    }

    private var wakeLock: PowerManager.WakeLock? = null

    private var mainJob: Job? = null

    private var isSilent = true
    private var isNotificationShown = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        log("onCreate")
        // The Hilt base injects every lateinit field before any other setup.
        super.onCreate()

        wakeLock = powerManager?.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "weatherapp:DropcastService:wakelock"
        )
        // Acquired without a timeout, so the CPU stays awake until onDestroy releases it.
        wakeLock?.acquire()

        ContextCompat.registerReceiver(
            this,
            stopReceiver,
            IntentFilter(STOP_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )

        // Polls once a minute until cancelled in onDestroy. A missing latitude or longitude stops
        // the whole service, not just this pass.
        mainJob = ioCoroutineScope.launch {
            while (isActive) {
                val location = internalStorage.getCurLocation()
                val latitude = location?.latitude
                val longitude = location?.longitude
                if (latitude == null || longitude == null) {
                    stopWithReason("location is null")
                    return@launch
                }
                updateForecastIfNeed(latitude, longitude)
                showNotification()
                delay(MINUTE_MILLIS)
            }
        }
    }

    private suspend fun updateForecastIfNeed(latitude: Double, longitude: Double) {
        log("updateForecastIfNeed")
        try {
            val cache = weatherRepository.forecastFlow.firstOrNull()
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
            Timber.e(e, "DropcastService: failed to update forecast")
        }
    }

    private suspend fun updatePrecipitation(
        latitude: Double,
        longitude: Double,
        forecastDataStore: ForecastDataStore,
    ) {
        val newSnapshot = weatherRepository.getSnapshot().getOrNull()
        log("forecast precipitation snapshot=${forecastDataStore.snapshotTimestamp} newSnapshot=$newSnapshot")
        if (newSnapshot == null) {
            return
        }
        // The server's next snapshot matches the cached one, so nothing would change.
        if (forecastDataStore.snapshotTimestamp?.let { newSnapshot == it } == true) {
            return
        }
        log("update forecast precipitation")
        val newMinutely = weatherRepository.getForecast(
            lon = longitude,
            lat = latitude,
            snapshotTimestamp = newSnapshot,
        )?.data?.minutelyForecast ?: return
        log("save forecast with new precipitation")
        // Only the minute forecast is taken over; the snapshot stays the one of the hour's full
        // refresh. When no response is cached, the state is saved with null data.
        weatherRepository.saveForecast(
            forecastDataStore.copy(data = forecastDataStore.data?.copy(minutelyForecast = newMinutely))
        )
        lastForecastUpdate = System.currentTimeMillis()
    }

    private suspend fun updateFullForecast(
        latitude: Double,
        longitude: Double,
        snapshot: Long,
        forecast: ForecastDataStore?,
    ) {
        val newSnapshot = weatherRepository.getSnapshot().getOrNull()
        log("forecast full snapshot=$snapshot newSnapshot=$newSnapshot")
        if (newSnapshot == null || newSnapshot == snapshot) return
        log("update forecast full")
        val updatedForecast = weatherRepository.getForecast(
            longitude,
            latitude,
            newSnapshot,
            forecast
        ) ?: return
        log("save new forecast and new snapshot")
        // The new snapshot is written before the forecast, so it is stored even if persisting
        // the forecast then fails.
        weatherRepository.saveSnapshot(newSnapshot, isError = false)
        weatherRepository.saveForecast(updatedForecast, isUpdateLastPrecipType = true)
        lastForecastUpdate = System.currentTimeMillis()
    }

    /**
     * Only the first notification of a run that was started loudly alerts; updates replace it
     * silently. With no precipitation ahead the service stops.
     */
    private suspend fun showNotification() {
        val event = weatherRepository.forecastFlow.firstOrNull()?.toPrecipEvent()
        if (event == null) {
            stopWithReason("no precipitation ahead")
            return
        }
        log("show dropcast notification")
        notifController.sendDropcastNotif(this, event, silent = isSilent || isNotificationShown)
        isNotificationShown = true
    }

    private fun stopWithReason(logMessage: String) {
        log("stop because $logMessage")
        stopSelf()
    }

    /**
     * Called when the foreground-service time limit for this type runs out; each overload matches
     * a different platform level.
     */
    override fun onTimeout(startId: Int) {
        stopWithReason("timeout is reached")
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        stopWithReason("timeout is reached")
    }

    override fun onDestroy() {
        log("onDestroy")
        super.onDestroy()
        mainJob?.cancel()
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(stopReceiver)
        wakeLock?.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand")
        // With the extra absent or no intent given, the service counts as silent.
        isSilent = intent?.getBooleanExtra(EXTRA_IS_SILENT, true) ?: true
        try {
            val notification = notifController.getDropcastNotif(this, null, silent = true)
            // Foreground service types exist only from Q; below that the plain call is used.
            val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            } else {
                0
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // From UPSIDE_DOWN_CAKE the dataSync type must be passed explicitly when starting
                // in the foreground.
                startForeground(NotifController.NOTIF_ID_DROPCAST, notification, serviceType)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(this, NotifController.NOTIF_ID_DROPCAST, notification, serviceType)
            } else {
                startForeground(NotifController.NOTIF_ID_DROPCAST, notification)
            }
        } catch (e: ForegroundServiceStartNotAllowedException) {
            Timber.w(e, "DropcastService: startForeground is not allowed")
            // The push that started the service still gets its plain precipitation notification.
            intent?.let { IntentCompat.getParcelableExtra(it, EXTRA_NOTIF_DTO, PrecipEventNotifDto::class.java) }?.let { dto ->
                notifController.sendPrecipNotif(this, dto, intent.getStringExtra(EXTRA_COLLAPSE_KEY))
            }
            stopWithReason("service start is not allowed")
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        private const val EXTRA_IS_SILENT = "is_silent"
        private const val EXTRA_NOTIF_DTO = "notif_dto"
        private const val EXTRA_COLLAPSE_KEY = "collapse_key"
        private val MINUTE_MILLIS = 1.minutes.inWholeMilliseconds
        private val STALE_MILLIS = MINUTE_MILLIS
        private val HOUR_MILLIS = 1.hours.inWholeMilliseconds

        /**
         * The main screen queues a stop on this handler this long after it resumes; start drops it.
         */
        val taskDelayMillis = 5.seconds.inWholeMilliseconds
        val handler = Handler(Looper.getMainLooper())

        /**
         * Guards pendingTask, so a start and a resume of the main screen do not interleave.
         */
        val lock = Any()
        var pendingTask: Runnable? = null

        /**
         * Built from the class name, so the action is unique to this service.
         */
        val STOP_ACTION = DropcastService::class.java.name + ".ACTION_STOP"

        fun log(msg: String) {
            Timber.i("DropcastService: $msg")
        }

        /**
         * A queued stop is removed first, so it cannot run after this start. isSilent false lets
         * the first precipitation notification alert; dto and collapseKey are the push's, for the
         * plain notification when the service may not go to the foreground.
         */
        fun start(context: Context, isSilent: Boolean, dto: PrecipEventNotifDto?, collapseKey: String?) {
            synchronized(lock) {
                pendingTask?.let { handler.removeCallbacks(it) }
                pendingTask = null
                val intent = Intent(context, DropcastService::class.java)
                    .putExtra(EXTRA_IS_SILENT, isSilent)
                    .putExtra(EXTRA_NOTIF_DTO, dto)
                    .putExtra(EXTRA_COLLAPSE_KEY, collapseKey)
                context.startService(intent)
            }
        }

        /**
         * The stop the main screen queues when it resumes: the live notification ends once the
         * app is open.
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, DropcastService::class.java))
        }
    }
}

/**
 * The next run of precipitating minutes as a precipitation event, in the push's units
 * (seconds). A run that reaches the end of the minute forecast has no known end. The live
 * notification and the widgets' prediction tell of it.
 */
fun ForecastDataStore.toPrecipEvent(): PrecipEventNotifDto? {
    val now = System.currentTimeMillis()
    val minutes = data?.minutelyForecast?.minutes?.filter { (it.timestampEnd ?: 0L) > now } ?: return null
    val startIndex = minutes.indexOfFirst { (it.precipRate ?: 0f) > 0f }
    if (startIndex < 0) return null
    val run = minutes.drop(startIndex).takeWhile { (it.precipRate ?: 0f) > 0f }
    val start = run.first().timestampBegin ?: return null
    val end = run.last().timestampEnd.takeIf { startIndex + run.size < minutes.size }
    return PrecipEventNotifDto(
        isConfident = true,
        precipRate = run.maxOf { it.precipRate ?: 0f },
        precipType = if (run.first().precipType == PrecipType.Snow) {
            PrecipEventNotifDto.PRECIP_TYPE_SNOW
        } else {
            PrecipEventNotifDto.PRECIP_TYPE_RAIN
        },
        status = if (start > now) PrecipStatus.START else PrecipStatus.OBSERVATION,
        timestamp = start.milliseconds.inWholeSeconds,
        duration = end?.let { (it - start).milliseconds.inWholeSeconds },
    )
}
