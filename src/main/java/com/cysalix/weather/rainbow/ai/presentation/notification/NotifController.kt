/*
 * Turns incoming push payloads for precipitation, storms, text and marketing messages into Android
 * notifications, and builds the ongoing notification of the live precipitation service. On
 * creation the singleton registers three notification channels. Each push handler then logs the
 * push to analytics, builds a deep link into the main screen that carries tracking arguments,
 * picks its wording from string resources by precipitation type, intensity and status, and posts
 * on one of those channels. Precipitation pushes are checked against the device clock and dropped
 * when stale or incomplete. Storm pushes are dropped when their helper yields nothing, and both
 * kinds are posted from the application's main coroutine scope. A null tag or collapse key posts
 * under id 0 with no tag, so each such notification replaces the previous untagged one.
 */
package com.cysalix.weather.rainbow.ai.presentation.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.model.IntensityUtil
import com.cysalix.weather.rainbow.ai.domain.model.PrecipIntensity
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.domain.model.RainIntensity
import com.cysalix.weather.rainbow.ai.domain.model.SnowIntensity
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppMainCoroutineScope
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** A start is a forecast update; an observation names what is falling now. */
@StringRes
fun PrecipStatus.getTitle(precipType: PrecipType): Int = when {
    this == PrecipStatus.START -> R.string.notification_forecast_update
    // Every type other than snow falls through to the rain title, so an observation of any
    // non-snow type reads as rain.
    precipType == PrecipType.Snow -> R.string.snow
    else -> R.string.rain
}

/**
 * Kept as one instance per application, so the channel setup in init runs once per process. Every
 * dependency is a dagger Lazy, so none is created until a method first calls get() on it.
 */
@Singleton
class NotifController @Inject constructor(
    @ApplicationContext context: Context,
    private val internalStorage: Lazy<InternalStorage>,
    private val remoteConfig: Lazy<RemoteConfig>,
    private val analyticsManager: Lazy<AnalyticsManager>,
    private val locationRepository: Lazy<LocationRepository>,
    private val platformPurchasesHelper: Lazy<PlatformPurchasesHelper>,
    @AppMainCoroutineScope private val mainCoroutineScope: Lazy<CoroutineScope>,
) {

    /**
     * This is null when the service cannot be obtained. Every post below is then skipped, either
     * by a safe call or by an early return, while getDropcastNotif still builds its notification.
     */
    private val notificationManager: NotificationManager? =
        ContextCompat.getSystemService(context, NotificationManager::class.java)

    init {
        // Channels exist only from API 26 (O). Below that, NotificationCompat ignores the channel
        // ids passed to the builders, so nothing needs setting up.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each channel is looked up first and created only when absent, so a channel
            // registered on an earlier start is left as it is.
            var channelDefault = notificationManager.getNotificationChannel(NOTIF_CHANNEL_DEFAULT)
            if (channelDefault == null) {
                channelDefault = NotificationChannel(
                    NOTIF_CHANNEL_DEFAULT,
                    context.getString(R.string.notification_channel_name_default),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    description = context.getString(R.string.notification_channel_description_default)
                }
                notificationManager.createNotificationChannel(channelDefault)
            }
            var channelPrecip = notificationManager.getNotificationChannel(NOTIF_CHANNEL_PRECIP)
            if (channelPrecip == null) {
                channelPrecip = NotificationChannel(
                    NOTIF_CHANNEL_PRECIP,
                    context.getString(R.string.notification_channel_name_rain_snow_events),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    description = context.getString(R.string.notification_channel_description_rain_snow_events)
                }
                notificationManager.createNotificationChannel(channelPrecip)
            }
            var channelStorm = notificationManager.getNotificationChannel(NOTIF_CHANNEL_STORM)
            if (channelStorm == null) {
                channelStorm = NotificationChannel(
                    NOTIF_CHANNEL_STORM,
                    context.getString(R.string.notification_channel_name_storm_events),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    description = context.getString(R.string.notification_channel_description_storm_events)
                }
                notificationManager.createNotificationChannel(channelStorm)
            }
        }
    }

    /**
     * Builds a new short time-of-day formatter in the default locale on each call. It renders
     * event start and end instants, for example as 14:05 or 2:05 PM depending on the locale.
     */
    private fun getDateFormat(): DateFormat = runBlocking {
        DateFormat.getTimeInstance(DateFormat.SHORT)
    }

    /**
     * Returns the start wording paired with its analytics key. Low confidence overrides both
     * intensity and end time with the drizzle text, keyed low_probability_rain_starts or
     * low_probability_snow_starts. Otherwise a known end time selects the start-and-end variant.
     * Every type other than Snow takes the rain branch. For example, confident rain at LIGHT with
     * an end time of 15:30 yields the light start-and-end text keyed light_rain_start_end.
     */
    private fun getBodyWithTypeForPrecipStart(
        context: Context, eventStartTime: String, precipType: PrecipType, intensity: PrecipIntensity?, isConfident: Boolean, endPrecipitationTime: String? = null,
    ): Pair<String, String> {
        return when (precipType) {
            PrecipType.Snow -> {
                if (!isConfident) {
                    context.getString(R.string.notification_drizzle_snow_starts_in_body, eventStartTime) to "low_probability_snow_starts"
                } else {
                    if (endPrecipitationTime != null) {
                        getBodyWithTypeForSnowStartEnd(context = context, eventStartTime = eventStartTime, intensity = intensity, endPrecipitationTime = endPrecipitationTime)
                    } else {
                        getBodyWithTypeForSnowStart(context = context, eventStartTime = eventStartTime, intensity = intensity)
                    }
                }
            }

            else -> {
                if (!isConfident) {
                    context.getString(R.string.notification_drizzle_rain_starts_in_body, eventStartTime) to "low_probability_rain_starts"
                } else {
                    if (endPrecipitationTime != null) {
                        getBodyWithTypeForRainStartEnd(context = context, eventStartTime = eventStartTime, intensity = intensity, endPrecipitationTime = endPrecipitationTime)
                    } else {
                        getBodyWithTypeForRainStart(context = context, eventStartTime = eventStartTime, intensity = intensity)
                    }
                }
            }
        }
    }

    /**
     * Maps a rain intensity to its start text, with the start time as the format argument. A null
     * intensity, or one that is not a RainIntensity such as a snow level, gets the generic rain
     * text keyed rain_start.
     */
    private fun getBodyWithTypeForRainStart(
        context: Context,
        eventStartTime: String,
        intensity: PrecipIntensity?,
    ): Pair<String, String> {
        return when (intensity) {
            RainIntensity.DRIZZLE -> {
                context.getString(
                    R.string.notification_drizzle_rain_starts_in_body,
                    eventStartTime,
                ) to "drizzle_rain_start"
            }

            RainIntensity.LIGHT -> {
                context.getString(
                    R.string.notification_light_rain_starts_in_body,
                    eventStartTime,
                ) to "light_rain_start"
            }

            RainIntensity.MODERATE -> {
                context.getString(
                    R.string.notification_moderate_rain_starts_in_body,
                    eventStartTime,
                ) to "moderate_rain_start"
            }

            RainIntensity.HEAVY -> {
                context.getString(
                    R.string.notification_heavy_rain_starts_in_body,
                    eventStartTime,
                ) to "heavy_rain_start"
            }

            RainIntensity.INTENSE -> {
                context.getString(
                    R.string.notification_intense_rain_starts_in_body,
                    eventStartTime,
                ) to "intense_rain_start"
            }

            RainIntensity.EXTREME -> {
                context.getString(
                    R.string.notification_extremely_heavy_rain_starts_in_body,
                    eventStartTime,
                ) to "extreme_rain_start"
            }

            else -> context.getString(R.string.notification_rain_starts_in_body, eventStartTime) to "rain_start"
        }
    }

    /**
     * Same mapping as the start-only rain text, with the end time as a second format argument. The
     * fallback for a null or non-rain intensity uses the generic start-and-end text and reports
     * the key rain_start.
     */
    private fun getBodyWithTypeForRainStartEnd(
        context: Context,
        eventStartTime: String,
        intensity: PrecipIntensity?,
        endPrecipitationTime: String,
    ): Pair<String, String> {
        return when (intensity) {
            RainIntensity.DRIZZLE -> {
                context.getString(
                    R.string.notification_drizzle_rain_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "drizzle_rain_start_end"
            }

            RainIntensity.LIGHT -> {
                context.getString(
                    R.string.notification_light_rain_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "light_rain_start_end"
            }

            RainIntensity.MODERATE -> {
                context.getString(
                    R.string.notification_moderate_rain_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "moderate_rain_start_end"
            }

            RainIntensity.HEAVY -> {
                context.getString(
                    R.string.notification_heavy_rain_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "heavy_rain_start_end"
            }

            RainIntensity.INTENSE -> {
                context.getString(
                    R.string.notification_intense_rain_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "intense_rain_start_end"
            }

            RainIntensity.EXTREME -> {
                context.getString(
                    R.string.notification_extremely_heavy_rain_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "extreme_rain_start_end"
            }

            else -> {
                context.getString(
                    R.string.notification_rain_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "rain_start"
            }
        }
    }

    /**
     * Snow has three levels here. A null intensity or a non-snow intensity gets the generic snow
     * text keyed snow_start.
     */
    private fun getBodyWithTypeForSnowStart(
        context: Context,
        eventStartTime: String,
        intensity: PrecipIntensity?,
    ): Pair<String, String> {
        return when (intensity) {
            SnowIntensity.LIGHT -> {
                context.getString(R.string.notification_light_snow_starts_in_body, eventStartTime) to "light_snow_start"
            }

            SnowIntensity.MODERATE -> {
                context.getString(R.string.notification_moderate_snow_starts_in_body, eventStartTime) to "moderate_snow_start"
            }

            SnowIntensity.HEAVY -> {
                context.getString(R.string.notification_heavy_snow_starts_in_body, eventStartTime) to "heavy_snow_start"
            }

            else -> {
                context.getString(
                    R.string.notification_snow_starts,
                    eventStartTime,
                ) to "snow_start"
            }
        }
    }

    /**
     * Snow counterpart of the start-and-end rain mapping. The fallback passes both times to the
     * generic snow text and reports the key snow_start.
     */
    private fun getBodyWithTypeForSnowStartEnd(
        context: Context,
        eventStartTime: String,
        intensity: PrecipIntensity?,
        endPrecipitationTime: String,
    ): Pair<String, String> {
        return when (intensity) {
            SnowIntensity.LIGHT -> {
                context.getString(
                    R.string.notification_light_snow_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "light_snow_start_end"
            }

            SnowIntensity.MODERATE -> {
                context.getString(
                    R.string.notification_moderate_snow_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "moderate_snow_start_end"
            }

            SnowIntensity.HEAVY -> {
                context.getString(
                    R.string.notification_heavy_snow_starts_in_and_ends_in_body,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "heavy_snow_start_end"
            }

            else -> {
                context.getString(
                    R.string.notification_snow_starts_and_ends,
                    eventStartTime,
                    endPrecipitationTime,
                ) to "snow_start"
            }
        }
    }

    /**
     * Observation text for rain. Without a duration, each level has a fixed phrase. With a
     * duration, the end instant (start plus duration, both in ms) is formatted and passed into the
     * phrase. For example, a start at 10:00 with 1_800_000 ms yields an end text of 10:30. The
     * when has no else, so every RainIntensity value must have a branch here.
     */
    private fun getNotifBodyWithTypeForPrecipObservRain(
        context: Context,
        rainIntensity: RainIntensity,
        eventStartTimestamp: Long,
        duration: Long?,
    ): Pair<String, String> {
        return if (duration == null) {
            when (rainIntensity) {
                RainIntensity.DRIZZLE -> R.string.notif_observation_body_drizzle_rain to "drizzle_rain_observ"
                RainIntensity.LIGHT -> R.string.notif_observation_body_light_rain to "light_rain_observ"
                RainIntensity.MODERATE -> R.string.notif_observation_body_moderate_rain to "moderate_rain_observ"
                RainIntensity.HEAVY -> R.string.notif_observation_body_heavy_rain to "heavy_rain_observ"
                RainIntensity.INTENSE -> R.string.notif_observation_body_intense_rain to "intense_rain_observ"
                RainIntensity.EXTREME -> R.string.notif_observation_body_extremely_heavy_rain to "extreme_rain_observ"
            }.let { (resId, notifType) -> context.getString(resId) to notifType }
        } else {
            // Both values are epoch milliseconds; callers convert the push's seconds before
            // calling.
            val endPrecipitationTime = Date(duration + eventStartTimestamp).let { date -> getDateFormat().format(date) }
            when (rainIntensity) {
                RainIntensity.DRIZZLE -> R.string.notif_observation_body_drizzle_rain_ends to "drizzle_rain_observ_end"
                RainIntensity.LIGHT -> R.string.notification_light_rain_observation_body_ends to "light_rain_observ_end"
                RainIntensity.MODERATE -> R.string.notification_moderate_rain_observation_body_ends to "moderate_rain_observ_end"
                RainIntensity.HEAVY -> R.string.notification_heavy_rain_observation_body_ends to "heavy_rain_observ_end"
                RainIntensity.INTENSE -> R.string.notif_observation_body_intense_rain_ends to "intense_rain_observ_end"
                RainIntensity.EXTREME -> R.string.notif_observation_body_extremely_heavy_rain_ends to "extreme_rain_observ_end"
            }.let { (resId, notifType) -> context.getString(resId, endPrecipitationTime) to notifType }
        }
    }

    /**
     * Snow counterpart of the rain observation text. The when lists all three SnowIntensity levels
     * with no fallback, so every snow level maps to its own phrase and key.
     */
    private fun getNotifBodyWithTypeForPrecipObservSnow(
        context: Context,
        snowIntensity: SnowIntensity,
        eventStartTimestamp: Long,
        duration: Long?,
    ): Pair<String, String> {
        return if (duration == null) {
            when (snowIntensity) {
                SnowIntensity.LIGHT -> R.string.notification_light_snow_observation_body to "light_snow_observ"
                SnowIntensity.MODERATE -> R.string.notification_moderate_snow_observation_body to "moderate_snow_observ"
                SnowIntensity.HEAVY -> R.string.notification_heavy_snow_observation_body to "heavy_snow_observ"
            }.let { (resId, notifType) -> context.getString(resId) to notifType }
        } else {
            val endPrecipitationTime = Date(duration + eventStartTimestamp).let { date -> getDateFormat().format(date) }
            when (snowIntensity) {
                SnowIntensity.LIGHT -> R.string.notif_observation_body_light_snow_ends to "light_snow_observ_end"
                SnowIntensity.MODERATE -> R.string.notification_moderate_snow_observation_body_ends to "moderate_snow_observ_end"
                SnowIntensity.HEAVY -> R.string.notification_heavy_snow_observation_body_ends to "heavy_snow_observ_end"
            }.let { (resId, notifType) -> context.getString(resId, endPrecipitationTime) to notifType }
        }
    }

    /**
     * Builds the precipitation notification without posting it. It uses the precipitation channel
     * and group, closes when tapped, shows publicly on the lock screen, and is removed by the
     * system one hour (3_600_000 ms) after posting. The large icon appears only when a drawable id
     * is passed.
     */
    fun getPrecipNotif(
        context: Context,
        title: String,
        body: String,
        @DrawableRes iconRes: Int?,
        pendingIntent: PendingIntent,
    ): Notification {
        val builder = NotificationCompat.Builder(context, NOTIF_CHANNEL_PRECIP)
            .setSmallIcon(R.drawable.ic_cloud_mono)
            .apply {
                if (iconRes != null) {
                    setLargeIcon(BitmapFactory.decodeResource(context.resources, iconRes))
                }
            }
            .setColor(ContextCompat.getColor(context, R.color.primary_blue))
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(body)
            .setTimeoutAfter(1.hours.inWholeMilliseconds)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setCategory(Notification.CATEGORY_RECOMMENDATION)
            .setContentIntent(pendingIntent)
            .setGroup(NOTIF_GROUP_PRECIP)

        return builder.build()
    }

    /**
     * Removes the notifications this app has posted; does nothing when the manager is null.
     */
    fun cancelAll() {
        notificationManager?.cancelAll()
    }

    /**
     * Posts a marketing push on the default channel. Receipt is logged before anything is built,
     * so the event is counted even when the manager is null and nothing appears. A tap opens the
     * main screen with the marketing arguments.
     */
    fun sendDefaultNotif(context: Context, analyticsId: String, title: String, body: String, bitmap: Bitmap?, tag: String?) {
        analyticsManager.get().logPushNotificationReceived(analyticsId)
        val args = MainFragment.getMarketingArgs()
        val contentPendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_nav_graph)
            .setDestination(R.id.mainFragment)
            .setArguments(args)
            .createPendingIntent()

        // With a bitmap the notification expands to the big picture. Passing null to bigLargeIcon
        // hides the large icon while expanded, so the same image is not shown twice.
        val style = when {
            bitmap != null -> {
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(null as Bitmap?)
            }

            else -> null
        }

        val builder = NotificationCompat.Builder(context, NOTIF_CHANNEL_DEFAULT)
            .setSmallIcon(R.drawable.ic_cloud_mono)
            .setColor(ContextCompat.getColor(context, R.color.primary_blue))
            .run {
                if (bitmap != null) {
                    setLargeIcon(bitmap)
                    setStyle(style)
                } else {
                    this
                }
            }
            .apply {
                setContentTitle(title)
            }
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(contentPendingIntent)
            .setGroup(NOTIF_GROUP_DEFAULT)
        // With a tag, the tag plus id 0 identify the notification, so a later push with the same
        // tag replaces this one. Without a tag, the shared id 0 replaces whatever untagged
        // notification is showing.
        builder.build().also { notification ->
            if (tag != null) {
                notificationManager?.notify(tag, 0, notification)
            } else {
                notificationManager?.notify(0, notification)
            }
        }
    }

    /**
     * Handles a precipitation push. The checks run in this order: manager present, timestamp and
     * status present, type rain or snow, event not in the past, then the checks for each status.
     * Any failure returns without logging or posting. Timestamp and duration arrive in seconds and
     * are converted to ms, so 1_800 s becomes 1_800_000 ms. Only building and posting run on the
     * main scope.
     */
    fun sendPrecipNotif(context: Context, dto: PrecipEventNotifDto, collapseKey: String?) {
        val notificationManager = notificationManager ?: return
        val timestamp = dto.timestamp?.seconds?.inWholeMilliseconds ?: return
        val status = dto.status ?: return

        // The type string must be exactly rain or snow. A missing rate leaves intensity null,
        // which removes the attachment and selects the generic start text.
        val (precipType: PrecipType, intensity: PrecipIntensity?) = when (dto.precipType) {
            "rain" -> PrecipType.Rain to dto.precipRate?.let { IntensityUtil.getRainIntensity(it.toFloat()) }

            "snow" -> PrecipType.Snow to dto.precipRate?.let { IntensityUtil.getSnowIntensity(it.toFloat()) }

            else -> return // ignore other types of precip silently
        }
        val duration = dto.duration?.seconds?.inWholeMilliseconds

        // Only a START timestamp strictly before now is rejected here, so a timestamp equal to now
        // still passes and the next step drops it. Observations have started already; their
        // branch below decides by elapsed time and duration.
        if (status != PrecipStatus.OBSERVATION && timestamp - Device.millis < 0) {
            return // ignore notifs about past events
        }

        // Only observations may be sent for an event that starts right now
        val eventStartTime = timestamp.takeIf { status == PrecipStatus.OBSERVATION || it - Device.millis > 0 }?.let {
            // The shown start time is the event timestamp as a short time of day, for observations
            // as well as starts.
            Date(timestamp).let { date -> getDateFormat().format(date) }
        } ?: return

        // When altText is on, the body below is replaced by a fixed test text for each type. msgId
        // still comes from the computed wording, so analytics keeps the real event key.
        val altText = remoteConfig.get().notifConfig.altText

        // An attachment needs both the remote switch and a known intensity. Rain and snow share
        // level names, so light rain and light snow both report light.
        val (attachmentResId: Int?, useAttachmentMns: String?) =
            if (remoteConfig.get().notifConfig.usePrecipAttachment && intensity != null) {
                when {
                    intensity == RainIntensity.DRIZZLE -> R.drawable.ic_push_rain_drizzle to "drizzle"
                    intensity == RainIntensity.LIGHT -> R.drawable.ic_push_rain_light to "light"
                    intensity == RainIntensity.MODERATE -> R.drawable.ic_push_rain_moderate to "moderate"
                    intensity == RainIntensity.HEAVY -> R.drawable.ic_push_rain_heavy to "heavy"
                    intensity == RainIntensity.INTENSE -> R.drawable.ic_push_rain_intense to "intense"
                    intensity == RainIntensity.EXTREME -> R.drawable.ic_push_rain_extremely to "extremely"
                    intensity == SnowIntensity.LIGHT -> R.drawable.ic_push_snow_light to "light"
                    intensity == SnowIntensity.MODERATE -> R.drawable.ic_push_snow_moderate to "moderate"
                    intensity == SnowIntensity.HEAVY -> R.drawable.ic_push_snow_heavy to "heavy"
                    else -> null to null
                }
            } else {
                null to null
            }

        val msgId: String
        val body: String
        // The when covers both statuses without an else, so body and msgId are each assigned
        // exactly once before they are used.
        when (status) {
            PrecipStatus.START -> {
                // An end time appears only with a duration. For example, a start at 10:00 with
                // 3_600_000 ms gives 11:00 and the start-and-end wording.
                val endPrecipitationTime = duration?.let { Date(timestamp + it).let { date -> getDateFormat().format(date) } }
                val additionalBody = getBodyWithTypeForPrecipStart(
                    context = context,
                    eventStartTime = eventStartTime,
                    precipType = precipType,
                    intensity = intensity,
                    isConfident = dto.isConfident ?: true, // A missing confidence is treated as confident
                    endPrecipitationTime = endPrecipitationTime,
                )
                body = if (altText) {
                    if (precipType == PrecipType.Rain) {
                        context.getString(R.string.notification_rain_starts_in_body_test_segment)
                    } else {
                        context.getString(R.string.notification_snow_starts_in_body_test_segment)
                    }
                } else {
                    additionalBody.first
                }
                msgId = additionalBody.second
            }

            PrecipStatus.OBSERVATION -> {
                // Observation wording has one phrase per level and no generic fallback, so a push
                // without a known rate is dropped.
                if (intensity == null) {
                    return
                }
                // Observations are dropped in two cases. Without a duration, it is when more than
                // 10 minutes (600_000 ms) have passed since timestamp. With a duration, it is when
                // timestamp + duration is already earlier than now.
                val isMonitoredDelayPassed = when (duration) {
                    null -> Device.millis - timestamp > 10.minutes.inWholeMilliseconds
                    else -> timestamp + duration < Device.millis
                }
                if (isMonitoredDelayPassed) {
                    return
                }

                // A PrecipIntensity that is neither a rain nor a snow level drops the push here.
                val additionalBody = when (intensity) {
                    is RainIntensity -> getNotifBodyWithTypeForPrecipObservRain(context = context, rainIntensity = intensity, eventStartTimestamp = timestamp, duration = duration)
                    is SnowIntensity -> getNotifBodyWithTypeForPrecipObservSnow(context = context, snowIntensity = intensity, eventStartTimestamp = timestamp, duration = duration)
                    else -> return
                }
                body = if (altText) {
                    if (precipType == PrecipType.Rain) {
                        context.getString(R.string.notification_moderate_rain_observation_body_test_segment)
                    } else {
                        context.getString(R.string.notification_snow_observation_body_test_segment)
                    }
                } else {
                    additionalBody.first
                }
                msgId = additionalBody.second
            }
        }
        // Logged only after every check has passed, so a dropped push is never counted. The
        // attachment name is logged even when altText replaced the body.
        analyticsManager.get().logPushNotificationReceived(
            msgId,
            attachment = useAttachmentMns,
        )
        // The tap target carries the key, the coordinates and the attachment name to the main
        // screen. The coordinates are null when the push has no location.
        val args = MainFragment.getPrecipArgs(
            msgId,
            dto.location?.lon,
            dto.location?.lat,
            useAttachmentMns,
        )
        val contentPendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_nav_graph)
            .setDestination(R.id.mainFragment)
            .setArguments(args)
            .createPendingIntent()
        // Only the title lookup, building and posting run on the main scope; the checks above ran
        // on the caller's thread. The local manager captured earlier is non-null here.
        mainCoroutineScope.get().launch {
            val title = context.getString(status.getTitle(precipType))
            getPrecipNotif(context, title, body, attachmentResId, contentPendingIntent).also { notification ->
                if (collapseKey != null) {
                    notificationManager.notify(collapseKey, 0, notification)
                } else {
                    notificationManager.notify(0, notification)
                }
            }
        }
    }

    /**
     * Handles a storm push entirely inside the main scope. Premium state, user settings and a date
     * formatter feed StormNotifHelper, which yields the title, body and key for the event kind.
     * Nothing is logged or posted when that result is null. BigTextStyle shows the whole body when
     * the notification is expanded.
     */
    fun sendStormNotif(context: Context, dto: StormEventNotifDto, collapseKey: String?) {
        mainCoroutineScope.get().launch {
            val notificationManager = notificationManager ?: return@launch
            val helper = StormNotifHelper(
                context = context,
                isPremium = platformPurchasesHelper.get().isPremium(),
                dto = dto,
                dateFormat = getDateFormat(),
                userSettings = internalStorage.get().getUserSettings(),
            )
            // An unknown event, or one missing what its text needs, shows nothing.
            val notif = when (dto.notifType) {
                NotifType.INVEST -> helper.getInvestNotifStormDto()
                NotifType.OBSERVATION -> helper.getObservationNotifStormDto()
                NotifType.TYPE_CHANGE -> helper.getTypeChangeNotifStormDto()
                NotifType.CATEGORY_CHANGE -> helper.getCategoryChangeNotifStormDto()
                NotifType.EXPIRED -> helper.getExpiredNotifStormDto()
                null -> null
            } ?: return@launch
            // notif.key serves as both the analytics id and the key in the deep link arguments.
            analyticsManager.get().logPushNotificationReceived(notif.key)
            val contentPendingIntent = NavDeepLinkBuilder(context)
                .setGraph(R.navigation.main_nav_graph)
                .setDestination(R.id.mainFragment)
                .setArguments(MainFragment.getStormArgs(notif.key, dto.stormId))
                .createPendingIntent()
            val notification = NotificationCompat.Builder(context, NOTIF_CHANNEL_STORM)
                .setSmallIcon(R.drawable.ic_cloud_mono)
                .setColor(ContextCompat.getColor(context, R.color.primary_blue))
                .setContentTitle(notif.title)
                .setContentText(notif.body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notif.body))
                .setAutoCancel(true)
                .setContentIntent(contentPendingIntent)
                .setGroup(NOTIF_GROUP_STORM)
                .build()
            // Same replacement rule as the other pushes: a collapse key keeps at most one
            // notification per key.
            if (collapseKey != null) {
                notificationManager.notify(collapseKey, 0, notification)
            } else {
                notificationManager.notify(0, notification)
            }
        }
    }

    /**
     * Handles a text push. The analytics fields are all null when the payload has no analytic
     * block, and they are logged and passed to the main screen as they are. Morning updates may
     * get one of four attachments at random, each with chance 1/4. They expire after four hours
     * (14_400_000 ms) whether or not an attachment was chosen.
     */
    fun sendTextNotif(context: Context, dto: TextEventNotifDto, tag: String?) {
        val bodyMns = dto.analytic?.bodyKey
        val titleMns = dto.analytic?.titleKey
        val kindMns = dto.analytic?.kind
        val langMns = dto.analytic?.language
        val deeplinkMns = dto.deeplink
        val useAttachmentResId: Int?
        val useAttachmentMns: String?
        if (kindMns == NOTIF_KIND_MORNING_UPDATES && remoteConfig.get().notifConfig.useMorningAttachment) {
            val attachments = listOf(
                R.drawable.ic_push_morning_cup to "cup",
                R.drawable.ic_push_morning_egg to "egg",
                R.drawable.ic_push_morning_sun to "sun",
                R.drawable.ic_push_morning_sunrise to "sunrise",
            )
            // nextInt(size) returns a value from 0 to size - 1, so the index is always in range.
            val randomAttachment = attachments[Random.nextInt(attachments.size)]
            useAttachmentResId = randomAttachment.first
            useAttachmentMns = randomAttachment.second
        } else {
            useAttachmentResId = null
            useAttachmentMns = null
        }

        // The first argument marks every text push with the same kind, text.
        analyticsManager.get().logPushNotificationReceived(
            "text",
            bodyMns,
            titleMns,
            kindMns,
            langMns,
            useAttachmentMns,
            deeplinkMns,
        )
        val args = MainFragment.getTextPushArgs(bodyMns, titleMns, kindMns, langMns, useAttachmentMns, deeplinkMns)
        val contentPendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_nav_graph)
            .setDestination(R.id.mainFragment)
            .setArguments(args)
            .createPendingIntent()
        // Posted on the default channel and group, the same ones used by sendDefaultNotif.
        val builder = NotificationCompat.Builder(context, NOTIF_CHANNEL_DEFAULT)
            .setSmallIcon(R.drawable.ic_cloud_mono)
            .apply {
                if (useAttachmentResId != null) {
                    setLargeIcon(BitmapFactory.decodeResource(context.resources, useAttachmentResId))
                }
            }
            .setColor(ContextCompat.getColor(context, R.color.primary_blue))
            .apply {
                setContentTitle(dto.title)
            }
            .setContentText(dto.body)
            .apply {
                if (kindMns == NOTIF_KIND_MORNING_UPDATES) {
                    setTimeoutAfter(4.hours.inWholeMilliseconds)
                }
            }
            .setAutoCancel(true)
            .setContentIntent(contentPendingIntent)
            .setGroup(NOTIF_GROUP_DEFAULT)

        builder.build().also { notification ->
            if (tag != null) {
                notificationManager?.notify(tag, 0, notification)
            } else {
                notificationManager?.notify(0, notification)
            }
        }
    }

    /**
     * Remote switch for the live precipitation notification; a push starts DropcastService only
     * when it is on.
     */
    val isLiveActivityEnabled: Boolean
        get() = remoteConfig.get().notifConfig.liveActivitiesEnabled

    /**
     * The live precipitation notification of DropcastService on the precip channel: "Loading…"
     * without an event, else the event's title and body as in a precipitation push. Swiping it
     * away and its Close action both send DropcastService.STOP_ACTION.
     */
    fun getDropcastNotif(context: Context, dto: PrecipEventNotifDto?, silent: Boolean): Notification {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same broadcast PendingIntent on every
        // rebuild. FLAG_IMMUTABLE stops whoever fires it from changing the intent, and setPackage
        // limits delivery to this app.
        val stopIntent = PendingIntent.getBroadcast(
            context, 0, Intent(DropcastService.STOP_ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // The deep link uses the live-activity kind as its key and no attachment. Without an
        // event, the coordinates are null.
        val contentPendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_nav_graph)
            .setDestination(R.id.mainFragment)
            .setArguments(MainFragment.getPrecipArgs(NOTIF_KIND_LIVE_ACTIVITY, dto?.location?.lon, dto?.location?.lat, null))
            .createPendingIntent()
        // Any type other than the snow constant is treated as rain, including when there is no
        // event.
        val precipType = if (dto?.precipType == PrecipEventNotifDto.PRECIP_TYPE_SNOW) PrecipType.Snow else PrecipType.Rain
        // Unlike the push notification, this one has no auto-cancel and no timeout. setSilent lets
        // repeated updates skip sound and vibration.
        return NotificationCompat.Builder(context, NOTIF_CHANNEL_PRECIP)
            .setSmallIcon(R.drawable.ic_cloud_mono)
            .setColor(ContextCompat.getColor(context, R.color.primary_blue))
            .setSilent(silent)
            .setContentTitle(context.getString(dto?.status?.getTitle(precipType) ?: R.string.loading))
            .setContentText(dto?.let { getLivePrecipBody(context, it, precipType) })
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setCategory(Notification.CATEGORY_RECOMMENDATION)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(stopIntent)
            .addAction(0, context.getString(R.string.close), stopIntent)
            .setGroup(NOTIF_GROUP_PRECIP)
            .build()
    }

    /**
     * Replaces the foreground notification of DropcastService, which has the same id.
     */
    fun sendDropcastNotif(context: Context, dto: PrecipEventNotifDto, silent: Boolean) {
        // Builds a fresh notification on each call and passes silent through, so frequent updates
        // can stay quiet.
        notificationManager?.notify(NOTIF_ID_DROPCAST, getDropcastNotif(context, dto, silent))
    }

    /**
     * The push wording for the event: the start text before it begins, the observation text while
     * it falls. Timestamp and duration are in seconds, as in the push.
     */
    fun getLivePrecipBody(
        context: Context,
        dto: PrecipEventNotifDto,
        precipType: PrecipType = if (dto.precipType == PrecipEventNotifDto.PRECIP_TYPE_SNOW) PrecipType.Snow else PrecipType.Rain,
    ): String? {
        // Returns null, and the live notification then shows no body, when the timestamp, rate or
        // status is missing. Unlike sendPrecipNotif, it makes no past-event or delay check and
        // ignores altText, so text is built even for an event that is already over.
        val timestamp = dto.timestamp?.seconds?.inWholeMilliseconds ?: return null
        val rate = dto.precipRate ?: return null
        val duration = dto.duration?.seconds?.inWholeMilliseconds
        return when (dto.status) {
            PrecipStatus.START -> getBodyWithTypeForPrecipStart(
                context = context,
                eventStartTime = getDateFormat().format(Date(timestamp)),
                precipType = precipType,
                intensity = if (precipType == PrecipType.Snow) IntensityUtil.getSnowIntensity(rate) else IntensityUtil.getRainIntensity(rate),
                isConfident = dto.isConfident ?: true,
                endPrecipitationTime = duration?.let { getDateFormat().format(Date(timestamp + it)) },
            )
            PrecipStatus.OBSERVATION -> if (precipType == PrecipType.Snow) {
                getNotifBodyWithTypeForPrecipObservSnow(context, IntensityUtil.getSnowIntensity(rate), timestamp, duration)
            } else {
                getNotifBodyWithTypeForPrecipObservRain(context, IntensityUtil.getRainIntensity(rate), timestamp, duration)
            }
            null -> return null
        }.first
    }

    /**
     * Does nothing for a null id. Otherwise it records the id as a monitored receipt, separately
     * from the logging done by each send method.
     */
    fun trackMonitoredPushNotifReceived(notifId: String?) {
        if (notifId == null) return
        analyticsManager.get().monitoredPushNotificationReceived(notifId)
    }

    companion object {
        /**
         * The system keeps each channel's user settings under its id, so changing one of these ids
         * creates a new channel and leaves the old one registered.
         */
        const val NOTIF_CHANNEL_DEFAULT = "notification_channel_default"

        const val NOTIF_CHANNEL_PRECIP = "notification_channel_precipitation"

        const val NOTIF_CHANNEL_STORM = "notification_channel_storm"

        /**
         * Notifications that share a group key are bundled together, one group for each channel's
         * kind.
         */
        const val NOTIF_GROUP_DEFAULT = "notification_group_default"

        const val NOTIF_GROUP_PRECIP = "notification_group_precipitation"

        const val NOTIF_GROUP_STORM = "notification_group_storm"

        /**
         * Compared with the analytic kind of a text push; a match enables the morning attachment
         * and the four-hour timeout.
         */
        const val NOTIF_KIND_MORNING_UPDATES = "morning_update"

        /**
         * The notification id of DropcastService; its updates replace the foreground one.
         */
        const val NOTIF_ID_DROPCAST = 1

        /**
         * Sent as the key in the live notification's deep link arguments, where a push would send
         * its message key.
         */
        const val NOTIF_KIND_LIVE_ACTIVITY = "live_activity"
    }
}
