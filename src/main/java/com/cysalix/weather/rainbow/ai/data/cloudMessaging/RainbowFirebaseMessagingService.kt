/*
 * Receives Firebase Cloud Messaging pushes and turns them into background work, localized
 * precipitation, text and storm notifications, or a directly built marketing notification.
 * Hilt-style wiring fills the lazy dependency fields in onCreate, so every later callback depends
 * on that having run first. onMessageReceived logs the raw data, routes on the "type" key (or on
 * "analyticsId" when no type is present) and decodes JSON event payloads with the decodeOrNull
 * helper at the bottom. For precipitation events it picks a body text and an analytics label from
 * the event kind, the precipitation type, an intensity level computed by rainIntensity or
 * snowIntensity, and a remote-config segment. It then builds a deep link and hands the work to
 * ShowPrecipitationNotificationJob.
 */
package com.cysalix.weather.rainbow.ai.data.cloudMessaging

import analytics.AnalyticsManager
import analytics.AnalyticsManagerImpl
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import appcomponent.ServiceComponentImpl
import com.facebook.appevents.q
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.LocationUpdateWorker
import config.NotificationConfigRepositoryImpl
import config.RemoteConfigSource
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import di.LazyDependency
import domain.PrecipitationType
import domain.RainIntensity
import domain.SnowIntensity
import fcm.TokenUpdateJob
import java.io.IOException
import java.net.URL
import java.util.Date
import jsonformat.JsonFormat
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import lazyinit.LazyCache
import logging.AppLogger
import navigation.DeepLinkBuilder
import notificationconfig.NotificationConfiguration
import notificationconfig.NotificationSegment
import notifications.NotificationController
import notifications.PrecipitationEventDto
import notifications.PrecipitationEventType
import notifications.ShowPrecipitationNotificationJob
import notifications.ShowStormNotificationJob
import notifications.StormNotificationDto
import notifications.TextNotificationDto
import serializers.SerializerLookup

/**
 * Service entry point that also exposes its generated component, so the injection in inject() can
 * cast it to ServiceComponentImpl and reach the singleton providers.
 */
class RainbowFirebaseMessagingService : FirebaseMessagingService(), GeneratedComponentManager<Any> {

    /**
     * The four LazyDependency fields are lateinit and are assigned only in inject(), so reading
     * any of them before onCreate has run throws UninitializedPropertyAccessException. Each use
     * calls get() and casts the result to the concrete type it needs.
     */
    lateinit var tokenManager: LazyDependency
    lateinit var jsonx: LazyDependency
    lateinit var notifController: LazyDependency
    lateinit var analyticsManager: LazyDependency

    /**
     * Volatile so that a thread reading it outside the synchronized block sees a fully published
     * instance; the null check plus lock in generatedComponent relies on this.
     */
    @Volatile
    var componentManager: ServiceComponentManager? = null
    /**
     * Dedicated monitor object for the lazy creation of componentManager.
     */
    val componentManagerLock = Any()
    /**
     * Guards inject() so the dependency fields are assigned at most once per service instance.
     */
    var injected = false

    /**
     * Double-checked locking: the first check skips the lock once the manager exists, and the
     * second check, under the lock, stops two racing threads from each creating a
     * ServiceComponentManager. The non-null assertion holds because both paths leave
     * componentManager set.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Wires the dependencies and then runs the platform onCreate; onCreate delegates here, so
     * super.onCreate is reached through this method. A second call skips the wiring but still
     * calls super.onCreate.
     */
    fun inject() {
        if (!injected) {
            injected = true
            // The cast to ServiceComponentImpl assumes the generated component is that type; any
            // other type throws ClassCastException here, before any field is set.
            val singletonComponent = (generatedComponent() as ServiceComponentImpl).singletonComponent
            tokenManager = LazyCache.lazy(singletonComponent.tokenManagerProvider)
            jsonx = LazyCache.lazy(singletonComponent.jsonxProvider)
            notifController = LazyCache.lazy(singletonComponent.notificationControllerProvider)
            analyticsManager = LazyCache.lazy(singletonComponent.analyticsManagerProvider)
            // Resolved for its side effects only; the instance is not kept.
            singletonComponent.appPreferencesProvider.get()
        }
        // Called after the wiring so the superclass onCreate runs with the fields already
        // assigned.
        super.onCreate()
    }

    /**
     * Delegates entirely to inject(), which itself calls super.onCreate.
     */
    override fun onCreate() {
        inject()
    }

    /**
     * Routing runs in a fixed order: gate check, optional delivery analytics, then a "type"
     * switch; only when "type" is absent does the "analyticsId" marketing path apply. Each handled
     * type returns from its own branch, so only unknown types reach the warning below. The data
     * map comes from the push payload, so every key may be missing.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val log = AppLogger.log
        // Logs the whole data map for every incoming message, including silent pushes and unknown
        // types.
        log.debug("data=${message.data}")
        // Computed before the gate so that location-update pushes are processed even when the
        // check on the next line fails.
        val isSilentPush = message.data["type"] == "updateLocation"
        // If this check fails, every message other than an updateLocation push is dropped here,
        // before any analytics or decoding.
        if (!androidx.databinding.a.A(this, *emptyArray<String>()) && !isSilentPush) return
        val controller = notifController.get() as NotificationController
        // Delivery is logged for any message carrying a notificationId, whatever its type and
        // whether or not it later shows anything.
        val notificationId = message.data["notificationId"]
        if (notificationId != null) {
            val analytics = controller.analyticsManager.get() as AnalyticsManagerImpl
            analytics.logEvent("monitored_push_notification_received", mapOf("notification_id" to notificationId))
        }
        // Messages that have neither "type" nor "analyticsId" fall through both branches and do
        // nothing beyond the logging above.
        if (message.data.containsKey("type")) {
            val data = message.data
            val type = data["type"]
            // A "type" key mapped to null is reported as missing rather than unsupported.
            if (type != null) {
                when (type) {
                    "updateLocation" -> {
                        val analytics = analyticsManager.get() as AnalyticsManagerImpl
                        analytics.logEvent("silent_push_received", mapOf("type" to "updateLocation"))
                        // The worker is enqueued with a connected-network constraint, so
                        // WorkManager holds it until the device is online.
                        val constraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)
                        val request = OneTimeWorkRequest.Builder(LocationUpdateWorker::class.java)
                            .setConstraints(constraints)
                            .build()
                        // Each silent push enqueues a fresh one-time request; nothing here stops
                        // several requests from queueing when pushes arrive close together.
                        WorkManager.getInstance(this).enqueue(listOf(request))
                        return
                    }
                    "precipitation" -> {
                        // Missing event JSON, or JSON that cannot be decoded, ends processing
                        // silently apart from the logging inside decodeOrNull.
                        val event = data["event"] ?: return
                        val dto = (jsonx.get() as JsonFormat).decodeOrNull<PrecipitationEventDto>(event) ?: return
                        val precipitationController = notifController.get() as NotificationController
                        // The collapse key may be null; it is only passed through to the
                        // notification job.
                        val collapseKey = data["collapseKey"]
                        // Without a notification manager nothing can be posted, so the event is
                        // abandoned before any formatting or analytics.
                        if (precipitationController.notificationManager == null) return
                        val startTime = dto.startTime ?: return
                        // The event start time arrives in seconds and is converted to epoch
                        // milliseconds; for example, 1,000 seconds becomes 1,000,000 ms.
                        val startMillis = startTime.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                        val eventType = dto.eventType ?: return
                        // Any precipitationType other than exactly "rain" or "snow", including
                        // null, drops the event.
                        val precipitationType = when (dto.precipitationType) {
                            "rain" -> PrecipitationType.RAIN
                            "snow" -> PrecipitationType.SNOW
                            else -> return
                        }
                        // The optional duration is also in seconds, so 1,800 seconds becomes
                        // 1,800,000 ms and the end time is startMillis plus that value.
                        val durationMillis = dto.duration?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds
                        // Non-observation events whose start time is already earlier than now are dropped.
                        if (eventType != PrecipitationEventType.OBSERVATION && startMillis - System.currentTimeMillis() < 0L) return
                        // Re-reads the clock and, for non-observation events, treats a start equal
                        // to now as absent, which returns. Such events therefore need a start
                        // strictly in the future to get a start time text. Observation events
                        // always get the formatted start time.
                        val startTimeText = (if (eventType != PrecipitationEventType.OBSERVATION &&
                            startMillis - System.currentTimeMillis() <= 0L
                        ) null else startMillis)
                            ?.let { precipitationController.timeFormat.format(Date(startMillis)) }
                            ?: return

                        // Segment selection reads the "notification_configuration" remote-config
                        // string on every precipitation push.
                        val configRepository =
                            precipitationController.configRepository.get() as NotificationConfigRepositoryImpl
                        val configString = (configRepository.remoteConfigSource as RemoteConfigSource)
                            .remoteConfig.getString("notification_configuration")
                        // An empty or undecodable configuration falls back to
                        // DEFAULT_NOT_CLICKBAIT, which never counts as a test segment unless its
                        // ordinal is 4 or 5.
                        val configuration = configRepository.jsonx.decodeOrNull<NotificationConfiguration>(configString)
                            ?: NotificationConfiguration(NotificationSegment.DEFAULT_NOT_CLICKBAIT)
                        // The fifth and sixth segments receive the test texts.
                        val segmentOrdinal = configuration.segment.ordinal
                        val isTestSegment = segmentOrdinal == 4 || segmentOrdinal == 5

                        val intensity = dto.intensity
                        val analyticsType: String
                        val body: String
                        // Dispatches on the event type's ordinal rather than its constants; each
                        // branch must assign both analyticsType and body, and an ordinal above 4
                        // throws NoWhenBranchMatchedException.
                        when (eventType.ordinal) {
                            0 -> {
                                // End time text exists only when a duration was sent; it selects
                                // the "starts and ends" strings below.
                                val endTimeText = durationMillis?.let {
                                    precipitationController.timeFormat.format(Date(startMillis + it))
                                }
                                // A missing highProbability counts as true; an explicit false
                                // selects the low-probability text for that precipitation type,
                                // whatever the intensity or end time.
                                val highProbability = dto.highProbability ?: true
                                val start: Pair<String, String> = when (precipitationType) {
                                    PrecipitationType.SNOW -> if (!highProbability) {
                                        getString(R.string.notification_drizzle_snow_starts_in_body, startTimeText) to
                                            "low_probability_snow_starts"
                                    } else if (endTimeText != null) {
                                        // A missing intensity selects the generic snow text, whose
                                        // analytics label is "snow_start" whether or not an end
                                        // time is present.
                                        when (intensity?.let { snowIntensity(it) }) {
                                            SnowIntensity.LIGHT -> getString(
                                                R.string.notification_light_snow_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "light_snow_start_end"
                                            SnowIntensity.MODERATE -> getString(
                                                R.string.notification_moderate_snow_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "moderate_snow_start_end"
                                            SnowIntensity.HEAVY -> getString(
                                                R.string.notification_heavy_snow_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "heavy_snow_start_end"
                                            null -> getString(
                                                R.string.notification_snow_starts_and_ends,
                                                startTimeText, endTimeText
                                            ) to "snow_start"
                                        }
                                    } else {
                                        when (intensity?.let { snowIntensity(it) }) {
                                            SnowIntensity.LIGHT -> getString(
                                                R.string.notification_light_snow_starts_in_body, startTimeText
                                            ) to "light_snow_start"
                                            SnowIntensity.MODERATE -> getString(
                                                R.string.notification_moderate_snow_starts_in_body, startTimeText
                                            ) to "moderate_snow_start"
                                            SnowIntensity.HEAVY -> getString(
                                                R.string.notification_heavy_snow_starts_in_body, startTimeText
                                            ) to "heavy_snow_start"
                                            null -> getString(
                                                R.string.notification_snow_starts, startTimeText
                                            ) to "snow_start"
                                        }
                                    }
                                    PrecipitationType.RAIN -> if (!highProbability) {
                                        getString(R.string.notification_drizzle_rain_starts_in_body, startTimeText) to
                                            "low_probability_rain_starts"
                                    } else if (endTimeText != null) {
                                        // Rain maps into six levels; for example, an intensity of
                                        // 3.0 is not below 2.5 but is below 7.6, so it picks the
                                        // moderate "starts and ends" string and
                                        // "moderate_rain_start_end".
                                        when (intensity?.let { rainIntensity(it) }) {
                                            RainIntensity.DRIZZLE -> getString(
                                                R.string.notification_drizzle_rain_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "drizzle_rain_start_end"
                                            RainIntensity.LIGHT -> getString(
                                                R.string.notification_light_rain_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "light_rain_start_end"
                                            RainIntensity.MODERATE -> getString(
                                                R.string.notification_moderate_rain_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "moderate_rain_start_end"
                                            RainIntensity.HEAVY -> getString(
                                                R.string.notification_heavy_rain_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "heavy_rain_start_end"
                                            RainIntensity.INTENSE -> getString(
                                                R.string.notification_intense_rain_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "intense_rain_start_end"
                                            RainIntensity.EXTREMELY_HEAVY -> getString(
                                                R.string.notification_extremely_heavy_rain_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "extreme_rain_start_end"
                                            // With no intensity, the generic rain text is used and
                                            // the analytics label stays "rain_start" even though
                                            // the string includes the end time.
                                            null -> getString(
                                                R.string.notification_rain_starts_in_and_ends_in_body,
                                                startTimeText, endTimeText
                                            ) to "rain_start"
                                        }
                                    } else {
                                        when (intensity?.let { rainIntensity(it) }) {
                                            RainIntensity.DRIZZLE -> getString(
                                                R.string.notification_drizzle_rain_starts_in_body, startTimeText
                                            ) to "drizzle_rain_start"
                                            RainIntensity.LIGHT -> getString(
                                                R.string.notification_light_rain_starts_in_body, startTimeText
                                            ) to "light_rain_start"
                                            RainIntensity.MODERATE -> getString(
                                                R.string.notification_moderate_rain_starts_in_body, startTimeText
                                            ) to "moderate_rain_start"
                                            RainIntensity.HEAVY -> getString(
                                                R.string.notification_heavy_rain_starts_in_body, startTimeText
                                            ) to "heavy_rain_start"
                                            RainIntensity.INTENSE -> getString(
                                                R.string.notification_intense_rain_starts_in_body, startTimeText
                                            ) to "intense_rain_start"
                                            RainIntensity.EXTREMELY_HEAVY -> getString(
                                                R.string.notification_extremely_heavy_rain_starts_in_body, startTimeText
                                            ) to "extreme_rain_start"
                                            null -> getString(
                                                R.string.notification_rain_starts_in_body, startTimeText
                                            ) to "rain_start"
                                        }
                                    }
                                }
                                // Test segments replace only the visible body; analyticsType still
                                // comes from the intensity-based choice above.
                                body = if (!isTestSegment) {
                                    start.first
                                } else if (precipitationType == PrecipitationType.RAIN) {
                                    getString(R.string.notification_rain_starts_in_body_test_segment)
                                } else {
                                    getString(R.string.notification_snow_starts_in_body_test_segment)
                                }
                                analyticsType = start.second
                            }
                            // This branch labels analytics as rain_finish or snow_finish and
                            // builds the body with NotificationController.buildStartsInText from
                            // the formatted start time, unless the segment overrides it.
                            1 -> {
                                analyticsType = when (precipitationType) {
                                    PrecipitationType.RAIN -> "rain_finish"
                                    PrecipitationType.SNOW -> "snow_finish"
                                }
                                body = if (!isTestSegment) {
                                    NotificationController.buildStartsInText(this, startTimeText, precipitationType)
                                } else if (precipitationType == PrecipitationType.RAIN) {
                                    getString(R.string.notification_rain_starts_in_body_test_segment)
                                } else {
                                    getString(R.string.notification_snow_starts_in_body_test_segment)
                                }
                            }
                            // Update branches ignore the test segment when choosing text; the
                            // segment flag still reaches the job and the deep link arguments.
                            2 -> {
                                analyticsType = when (precipitationType) {
                                    PrecipitationType.RAIN -> "rain_update_start"
                                    PrecipitationType.SNOW -> "snow_update_start"
                                }
                                // Resolved before the per-type choice because both rain and snow
                                // use it as the first part of the body.
                                val forecastUpdate = getString(R.string.notification_forecast_update)
                                val update: Pair<String, String> = when (precipitationType) {
                                    PrecipitationType.SNOW -> {
                                        val startsAt = getString(R.string.notification_snow_update_starts_at, startTimeText)
                                        val openForDetails = getString(R.string.notification_open_for_details)
                                        "\ud83c\udf28\ufe0f $forecastUpdate" to "$startsAt $openForDetails"
                                    }
                                    PrecipitationType.RAIN -> {
                                        val startsIn = getString(R.string.notification_rain_starts_in, startTimeText)
                                        val tapToLearnMore = getString(R.string.notification_tap_to_learn_more)
                                        forecastUpdate to "$startsIn $tapToLearnMore"
                                    }
                                }
                                // Body is the title part and the detail part joined with a single
                                // space; for snow the title part carries a prefix taken from the
                                // string literal above.
                                body = "${update.first} ${update.second}"
                            }
                            3 -> {
                                analyticsType = when (precipitationType) {
                                    PrecipitationType.RAIN -> "rain_update_finish"
                                    PrecipitationType.SNOW -> "snow_update_finish"
                                }
                                val forecastUpdate = getString(R.string.notification_forecast_update)
                                val update: Pair<String, String> = when (precipitationType) {
                                    PrecipitationType.SNOW -> {
                                        // The snow end string is formatted with startTimeText, the
                                        // formatted start of this event.
                                        val endsAt = getString(R.string.notification_snow_update_ends_at, startTimeText)
                                        val openForDetails = getString(R.string.notification_open_for_details)
                                        "\u2601\ufe0f $forecastUpdate" to "$endsAt $openForDetails"
                                    }
                                    // For rain, the detail text comes from buildStartsInText with
                                    // the start time text, the same helper used in branch 1.
                                    PrecipitationType.RAIN -> forecastUpdate to
                                        NotificationController.buildStartsInText(this, startTimeText, precipitationType)
                                }
                                body = "${update.first} ${update.second}"
                            }
                            4 -> {
                                // This branch needs an intensity; without one nothing is shown.
                                val value = intensity ?: return
                                // Typed as Enum<*> so one variable can hold either enum; the when
                                // below tells them apart with is-checks.
                                val level: Enum<*> = when (precipitationType) {
                                    PrecipitationType.RAIN -> rainIntensity(value)
                                    PrecipitationType.SNOW -> snowIntensity(value)
                                }
                                // Without a duration, the observation stays valid for ten minutes
                                // after its start: one started 11 minutes ago has elapsed 660,000
                                // ms, which is more than 600,000, so it is dropped.
                                if (durationMillis == null) {
                                    val elapsed = System.currentTimeMillis() - startMillis
                                    if (elapsed > 10.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) return
                                } else if (durationMillis + startMillis < System.currentTimeMillis()) {
                                    return
                                }
                                val observation: Pair<String, String> = when (level) {
                                    is RainIntensity -> if (durationMillis == null) {
                                        val (resId, observationType) = when (level) {
                                            RainIntensity.DRIZZLE ->
                                                R.string.notif_observation_body_drizzle_rain to "drizzle_rain_observ"
                                            RainIntensity.LIGHT ->
                                                R.string.notif_observation_body_light_rain to "light_rain_observ"
                                            RainIntensity.MODERATE ->
                                                R.string.notif_observation_body_moderate_rain to "moderate_rain_observ"
                                            RainIntensity.HEAVY ->
                                                R.string.notif_observation_body_heavy_rain to "heavy_rain_observ"
                                            RainIntensity.INTENSE ->
                                                R.string.notif_observation_body_intense_rain to "intense_rain_observ"
                                            RainIntensity.EXTREMELY_HEAVY ->
                                                R.string.notif_observation_body_extremely_heavy_rain to "extreme_rain_observ"
                                        }
                                        getString(resId) to observationType
                                    } else {
                                        // The end time is formatted from start plus duration, so a
                                        // start of 600,000 ms with 1,800,000 ms of duration
                                        // formats the instant 2,400,000 ms.
                                        val endTimeText =
                                            precipitationController.timeFormat.format(Date(durationMillis + startMillis))
                                        val (resId, observationType) = when (level) {
                                            RainIntensity.DRIZZLE ->
                                                R.string.notif_observation_body_drizzle_rain_ends to "drizzle_rain_observ_end"
                                            RainIntensity.LIGHT ->
                                                R.string.notification_light_rain_observation_body_ends to "light_rain_observ_end"
                                            RainIntensity.MODERATE ->
                                                R.string.notification_moderate_rain_observation_body_ends to "moderate_rain_observ_end"
                                            RainIntensity.HEAVY ->
                                                R.string.notification_heavy_rain_observation_body_ends to "heavy_rain_observ_end"
                                            RainIntensity.INTENSE ->
                                                R.string.notif_observation_body_intense_rain_ends to "intense_rain_observ_end"
                                            RainIntensity.EXTREMELY_HEAVY ->
                                                R.string.notif_observation_body_extremely_heavy_rain_ends to "extreme_rain_observ_end"
                                        }
                                        getString(resId, endTimeText) to observationType
                                    }
                                    is SnowIntensity -> if (durationMillis == null) {
                                        val (resId, observationType) = when (level) {
                                            SnowIntensity.LIGHT ->
                                                R.string.notification_light_snow_observation_body to "light_snow_observ"
                                            SnowIntensity.MODERATE ->
                                                R.string.notification_moderate_snow_observation_body to "moderate_snow_observ"
                                            SnowIntensity.HEAVY ->
                                                R.string.notification_heavy_snow_observation_body to "heavy_snow_observ"
                                        }
                                        getString(resId) to observationType
                                    } else {
                                        val endTimeText =
                                            precipitationController.timeFormat.format(Date(durationMillis + startMillis))
                                        val (resId, observationType) = when (level) {
                                            SnowIntensity.LIGHT ->
                                                R.string.notif_observation_body_light_snow_ends to "light_snow_observ_end"
                                            SnowIntensity.MODERATE ->
                                                R.string.notification_moderate_snow_observation_body_ends to "moderate_snow_observ_end"
                                            SnowIntensity.HEAVY ->
                                                R.string.notification_heavy_snow_observation_body_ends to "heavy_snow_observ_end"
                                        }
                                        getString(resId, endTimeText) to observationType
                                    }
                                    else -> return
                                }
                                // Test segments again swap in fixed observation strings, while
                                // analyticsType keeps the intensity-specific label.
                                body = if (!isTestSegment) {
                                    observation.first
                                } else if (precipitationType == PrecipitationType.RAIN) {
                                    getString(R.string.notification_moderate_rain_observation_body_test_segment)
                                } else {
                                    getString(R.string.notification_snow_observation_body_test_segment)
                                }
                                analyticsType = observation.second
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }

                        // Both the analytics manager and the chosen analyticsType are passed to
                        // the call on the next line before any notification is built.
                        val analytics = precipitationController.analyticsManager.get() as AnalyticsManager
                        androidx.databinding.a.G(analytics, analyticsType)
                        val location = dto.location
                        val longitude = location?.longitude
                        val latitude = location?.latitude
                        // Deep link arguments name the precipitation screen and carry the
                        // analytics label, so the opened screen receives the same label that was
                        // used for analytics.
                        val bundle = bundleOf(
                            "ARG_KEY_TYPE" to "MAIN_FRAGMENT_PRECIPITATION",
                            "ARG_KEY_NOTIFICATION_TYPE" to analyticsType
                        )
                        // Coordinates are attached only when both are present and the device runs
                        // API 29 or newer; otherwise the bundle has no longitude or latitude keys.
                        if (Build.VERSION.SDK_INT >= 29 && longitude != null && latitude != null) {
                            bundle.putDouble("ARG_KEY_LONGITUDE", longitude)
                            bundle.putDouble("ARG_KEY_LATITUDE", latitude)
                        }
                        // The bottom-sheet flag equals isTestSegment, so only test segments
                        // request it.
                        bundle.putBoolean("ARG_KEY_OPEN_BOTTOM_SHEET", isTestSegment)
                        // The pending intent targets mainFragment in the main navigation graph
                        // with the bundle built above; setArguments is called before
                        // createPendingIntent so the arguments go into the intent.
                        val deepLinkBuilder = DeepLinkBuilder(this)
                        deepLinkBuilder.setMainGraph()
                        deepLinkBuilder.setDestination(R.id.mainFragment)
                        deepLinkBuilder.setArguments(bundle)
                        val intent = deepLinkBuilder.createPendingIntent()
                        // The job is not built inline; it is handed, together with the
                        // controller's main coroutine scope, to the q.o call with the decoded DTO,
                        // the segment flag, the event and precipitation types, the body, the
                        // intent and the collapse key.
                        val scope = precipitationController.mainCoroutineScope.get() as CoroutineScope
                        q.o(
                            scope, null, 0,
                            ShowPrecipitationNotificationJob(
                                dto, precipitationController, isTestSegment, this, eventType,
                                precipitationType, body, intent, collapseKey, null
                            ),
                            3
                        )
                        return
                    }
                    "text" -> {
                        // Text events are shown straight through the controller; a missing or
                        // undecodable payload returns without the unsupported-type warning.
                        val event = data["event"] ?: return
                        val dto = (jsonx.get() as JsonFormat).decodeOrNull<TextNotificationDto>(event)
                        if (dto != null) {
                            (notifController.get() as NotificationController)
                                .showTextNotification(this, dto, data["collapseKey"])
                        }
                        return
                    }
                    "storm" -> {
                        // Storm events follow the same decode-or-ignore rule, then hand
                        // ShowStormNotificationJob with the controller scope to q.o instead of
                        // posting directly.
                        val event = data["event"] ?: return
                        val dto = (jsonx.get() as JsonFormat).decodeOrNull<StormNotificationDto>(event)
                        if (dto != null) {
                            val stormController = notifController.get() as NotificationController
                            val collapseKey = data["collapseKey"]
                            val scope = stormController.mainCoroutineScope.get() as CoroutineScope
                            q.o(scope, null, 0, ShowStormNotificationJob(stormController, dto, this, collapseKey, null), 3)
                        }
                        return
                    }
                    else -> {}
                }
                // Reached only by types that no branch above handled, because every handled type
                // returns.
                log.warn("Type $type not supported")
            } else {
                log.warn("Type not found")
            }
        } else if (message.data.containsKey("analyticsId")) {
            // Marketing pushes need an analyticsId and a notification title and body; if any of
            // them is missing, nothing is shown or logged for analytics.
            val analyticsId = message.data["analyticsId"] ?: return
            val title = message.notification?.title ?: return
            val body = message.notification?.body ?: return
            val tag = message.notification?.tag
            // The image URL is downloaded and decoded on this thread before the notification is
            // built. An IOException is reported and leaves image null, so the notification is
            // still posted without a picture. A stream that BitmapFactory cannot decode also
            // yields null.
            val image: Bitmap? = message.notification?.imageUrl?.toString()?.let {
                try {
                    URL(it).openStream().use { stream -> BitmapFactory.decodeStream(stream) }
                } catch (e: IOException) {
                    AppLogger.log.report(e)
                    null
                }
            }
            val marketingController = notifController.get() as NotificationController
            val analytics = marketingController.analyticsManager.get() as AnalyticsManager
            // The analyticsId from the payload is passed together with the analytics manager
            // before the notification is posted.
            androidx.databinding.a.G(analytics, analyticsId)
            // Marketing deep links carry only the screen type, with no analytics label or
            // coordinates.
            val bundle = bundleOf("ARG_KEY_TYPE" to "MAIN_FRAGMENT_MARKETING")
            val deepLinkBuilder = DeepLinkBuilder(this)
            deepLinkBuilder.setMainGraph()
            deepLinkBuilder.setDestination(R.id.mainFragment)
            deepLinkBuilder.setArguments(bundle)
            val intent = deepLinkBuilder.createPendingIntent()
            // Uses the "notification_channel_default" channel id; on API 26 and above the
            // notification is only shown if a channel with that id exists.
            val builder = NotificationCompat.Builder(this, "notification_channel_default")
            builder.setSmallIcon(R.drawable.ic_cloud_mono)
            builder.setColor(ContextCompat.getColor(this, R.color.primary_blue))
            if (image != null) {
                builder.setLargeIcon(image)
                // With an image, it becomes the collapsed large icon and the expanded big picture;
                // passing null to bigLargeIcon hides the large icon while the notification is
                // expanded.
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(image)
                        .bigLargeIcon(null as Bitmap?)
                )
            }
            builder.setContentTitle(title)
            builder.setContentText(body)
            // Auto-cancel removes the notification when the user taps it and the deep link opens.
            builder.setAutoCancel(true)
            builder.setContentIntent(intent)
            // All marketing notifications go into the same group key.
            builder.setGroup("notification_group_default")
            val notification = builder.build()
            val notificationManager = marketingController.notificationManager
            // The id is always 0, so a new push replaces an earlier one with the same tag, and
            // every untagged push replaces the previous untagged one. A null notification manager
            // skips posting without an error.
            if (tag != null) {
                notificationManager?.notify(tag, 0, notification)
            } else {
                notificationManager?.notify(0, notification)
            }
        }
    }

    /**
     * The new token and this service are wrapped in a TokenUpdateJob and passed to q.s; nothing
     * else runs here.
     */
    override fun onNewToken(token: String) {
        q.s(TokenUpdateJob(this, token, null))
    }
}

/**
 * Thresholds are checked in ascending order and each is exclusive: 0.05 gives DRIZZLE, 2.5 gives
 * MODERATE, and 30.0 or more gives EXTREMELY_HEAVY. Negative values fall into DRIZZLE, and NaN
 * fails every comparison and lands in EXTREMELY_HEAVY.
 */
private fun rainIntensity(value: Float): RainIntensity = when {
    value < 0.1f -> RainIntensity.DRIZZLE
    value < 2.5f -> RainIntensity.LIGHT
    value < 7.6f -> RainIntensity.MODERATE
    value < 15.0f -> RainIntensity.HEAVY
    value < 30.0f -> RainIntensity.INTENSE
    else -> RainIntensity.EXTREMELY_HEAVY
}

/**
 * Three levels with exclusive upper bounds: 0.5 gives LIGHT, 1.0 gives MODERATE, and 5.0 or more
 * gives HEAVY; negative values count as LIGHT and NaN counts as HEAVY.
 */
private fun snowIntensity(value: Float): SnowIntensity = when {
    value < 1.0f -> SnowIntensity.LIGHT
    value < 5.0f -> SnowIntensity.MODERATE
    else -> SnowIntensity.HEAVY
}

// Returns null for an empty string or when the payload can't be deserialized.
private inline fun <reified T : Any> JsonFormat.decodeOrNull(string: String): T? {
    // An empty payload returns before any serializer lookup or logging, so it never produces an
    // error log entry.
    if (string.length == 0) return null
    return try {
        // The serializer is looked up from the format's serializersModule by the reified class of
        // T, which is why the function is inline with a reified type parameter.
        decodeFromString(SerializerLookup.serializer(serializersModule, T::class), string) as T
    } catch (e: SerializationException) {
        // Malformed JSON is logged together with the full payload string; other exceptions are
        // only reported. In both cases the caller receives null.
        AppLogger.log.error("can't deserialize from string=$string", e)
        null
    } catch (e: Exception) {
        AppLogger.log.report(e)
        null
    }
}
