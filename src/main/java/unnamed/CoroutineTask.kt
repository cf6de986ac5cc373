/*
 * Implements one suspend function object whose invoke picks one of eleven unrelated bodies by
 * kind. Each body gets its inputs by casting the constructor fields context, value and owner, or
 * the call argument p1, to the type it expects. A mismatch between kind and field types fails with
 * a ClassCastException when the block runs, not when it is built. The largest body, kind 4, reads
 * a stored location and the current forecast, then classifies the strongest upcoming
 * precipitation. It then posts or refreshes a notification with a title, a timing text and two
 * chart bitmaps.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.widget.RemoteViews
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Suspend block shared by several call sites; [kind] selects the body that runs.
 */
class CoroutineTask(
    private val context: Any?,
    private val value: Any?,
    private val owner: Any?,
    private val kind: Byte
) : suspend (Any?) -> Unit {

    /**
     * Leaves context and value null, so it only suits kinds whose body reads owner and p1 alone,
     * such as 1, 4, 6 and 7; kinds 0, 3, 5 and 9 read context and need the primary constructor.
     */
    constructor(owner: Any?, kind: Byte) : this(null, null, owner, kind)

    /**
     * Leaves context null, which fits bodies that read value and owner but not context, such as
     * kinds 2, 8 and the default branch.
     */
    constructor(kind: Byte, value: Any?, owner: Any?) : this(null, value, owner, kind)

    /**
     * p1 is the argument supplied by whoever calls the block; kinds 1, 6, 8 and the default branch
     * use it, and the other kinds ignore it.
     */
    override suspend fun invoke(p1: Any?) {
        // Any kind outside 0 to 9, including negative Byte values, falls through to the default
        // branch.
        when (kind.toInt()) {
            0 -> {
                val v = value as Payload
                // Waits first, then hands the payload to the sink, and only afterwards records it
                // in the holder, so within this body the holder changes only after the sink has
                // accepted the value.
                Delays.delay(PayloadDefaults.DELAY)
                (context as ValueSink).accept(v)
                (owner as PayloadHolder).current = v
            }

            1 -> {
                // The source is resolved through the provider on each invocation, and one fetch
                // with the flag true is emitted into the collector passed as p1.
                val flow = p1 as ValueCollector
                val nx1 = (owner as SourceHolder).sourceProvider.get() as DataSource
                flow.emit(nx1.fetch(true))
            }

            2 -> {
                val v = value as StateHolder
                val g1 = owner as GestureTarget
                // The state update and stop run inside try, so the finally step still runs if
                // either of them throws or the coroutine is cancelled during them.
                try {
                    val cj = v as StateHolderImpl
                    cj.updateState(null, true)
                    g1.stop(InputPriority.PreventUserInput)
                } finally {
                    // Release is scheduled through the guarded runner on the state holder rather
                    // than done inline, and only when the target reports that it still needs it.
                    if (g1.needsRelease()) StateScopes.runGuarded(v, GestureTargetTask(g1, null, 1))
                }
            }

            3 -> {
                val i = context as PropertyStore
                // Stores value as the app version and owner as the app build; owner may be null,
                // but value must be a non-null String or the cast throws.
                i.put(PropertyKey.APP_VERSION, value as String)
                i.put(PropertyKey.APP_BUILD, owner as String?)
            }

            4 -> {
                val service = owner as DropcastService
                // Both coordinates must be present; a missing location or either null coordinate
                // stops the service with a reason and an event tag, and nothing else runs.
                val storageCoords = service.internalStorage.loadLocation()
                val latitude = storageCoords?.latitude
                val longitude = storageCoords?.longitude
                if (latitude == null || longitude == null) {
                    service.stop("current location is null", "empty_location")
                } else {
                    // Requests an update for the stored point, longitude first, then suspends for
                    // the first value of the forecast flow; whether that value already reflects
                    // the update depends on the repository.
                    service.updateForecast(longitude, latitude)
                    val forecast = (service.forecastRepository() as ForecastRepositoryImpl).forecastFlow()
                    val forecastDetail = Flows.first(forecast) as ForecastDataStore
                    val darkMode = service.internalStorage.loadDarkMode()
                    val upcoming = Dropcast.fromForecast(forecastDetail, darkMode)
                    val screenState = service.updateJob
                    // Work continues only while the update job exists and is active and no
                    // blocking state is set; otherwise the body ends without stopping the service
                    // or touching notificationShown.
                    if (screenState != null && screenState.isActive && service.blockingState == null) {
                        if (upcoming != null) {
                            DropcastService.log("show dropcast notification")
                            val notifController = service.notifController
                            val item = ForecastItemLike(upcoming.entries, upcoming.timeZone, upcoming.currentTemperature)
                            // Read before anything is posted, so the first posting logs the
                            // analytics event and is audible, while later refreshes skip the event
                            // and are silent.
                            val isDropcastNotifShown = service.notificationShown
                            val centerIndex = item.startIndex
                            // With no start index nothing is posted, yet notificationShown is
                            // still set to true at the end of this branch.
                            if (centerIndex != null) {
                                val entries = upcoming.entries
                                val endValue = item.endIndex.value
                                val centerType = entries[centerIndex].second
                                // Strongest precipitation from the start index up to and including the end index
                                val maxEntry = entries
                                    .subList(centerIndex, if (endValue != null) endValue + 1 else entries.size)
                                    .maxByOrNull { it.first.toFloat() }
                                // Example: Rain entries with amounts 0.5 and 3.2 in the range give
                                // a maximum of 3.2, which is not below 2.5 but is below 7.6, so it
                                // maps to MODERATE; the bounds are exclusive, so exactly 2.5 is
                                // also MODERATE. An empty range gives null and skips the
                                // notification.
                                val maxIntensity: Enum<*>? = maxEntry?.let { (amount, type) ->
                                    val rate = amount.toFloat()
                                    // Only the type of the strongest entry is used, so a range
                                    // with mixed types is judged by whichever entry has the
                                    // largest amount.
                                    when (type) {
                                        PrecipType.Rain -> {
                                            when {
                                                rate < 0.1f -> RainIntensity.DRIZZLE
                                                rate < 2.5f -> RainIntensity.LIGHT
                                                rate < 7.6f -> RainIntensity.MODERATE
                                                rate < 15f -> RainIntensity.HEAVY
                                                rate < 30f -> RainIntensity.INTENSE
                                                else -> RainIntensity.EXTREME
                                            }
                                        }

                                        PrecipType.Snow -> {
                                            when {
                                                rate < 1f -> SnowIntensity.LIGHT
                                                rate < 5f -> SnowIntensity.MODERATE
                                                else -> SnowIntensity.HEAVY
                                            }
                                        }

                                        // Mixed uses the same 1 and 5 thresholds as Snow but its
                                        // own enum, which the key and title mappings below never
                                        // name, so it always takes their fallback branches.
                                        PrecipType.Mixed -> {
                                            when {
                                                rate < 1f -> MixedIntensity.LIGHT
                                                rate < 5f -> MixedIntensity.MODERATE
                                                else -> MixedIntensity.HEAVY
                                            }
                                        }
                                    }
                                }
                                if (maxIntensity != null) {
                                    // A start index of 0 means precipitation is already under way
                                    // at the first entry and selects the _start_end keys; later
                                    // starts use the _start keys. The fallback is rain_start when
                                    // the start entry is Rain and snow_start otherwise, which
                                    // includes Mixed.
                                    val key = (if (centerIndex == 0) {
                                        when (maxIntensity) {
                                            RainIntensity.DRIZZLE, RainIntensity.LIGHT -> "light_rain_start_end"
                                            RainIntensity.MODERATE -> "moderate_rain_start_end"
                                            RainIntensity.HEAVY -> "heavy_rain_start_end"
                                            RainIntensity.INTENSE -> "intense_rain_start_end"
                                            RainIntensity.EXTREME -> "extreme_rain_start_end"
                                            SnowIntensity.LIGHT -> "light_snow_start_end"
                                            SnowIntensity.MODERATE -> "moderate_snow_start_end"
                                            SnowIntensity.HEAVY -> "heavy_snow_start_end"
                                            else -> null
                                        }
                                    } else {
                                        when (maxIntensity) {
                                            RainIntensity.DRIZZLE, RainIntensity.LIGHT -> "light_rain_start"
                                            RainIntensity.MODERATE -> "moderate_rain_start"
                                            RainIntensity.HEAVY -> "heavy_rain_start"
                                            RainIntensity.INTENSE -> "intense_rain_start"
                                            RainIntensity.EXTREME -> "extreme_rain_start"
                                            SnowIntensity.LIGHT -> "light_snow_start"
                                            SnowIntensity.MODERATE -> "moderate_snow_start"
                                            SnowIntensity.HEAVY -> "heavy_snow_start"
                                            else -> null
                                        }
                                    }) ?: if (centerType == PrecipType.Rain) "rain_start" else "snow_start"
                                    if (!isDropcastNotifShown) {
                                        EventLogger.logEvent(notifController.analytics.get(), key, null, 118)
                                    }
                                    // DRIZZLE gets its own title although its analytics key is
                                    // shared with LIGHT, and EXTREME reuses a chart marker string;
                                    // Mixed intensities get the plain rain or snow title by the
                                    // start entry's type.
                                    val title = service.getString(
                                        when (maxIntensity) {
                                            RainIntensity.DRIZZLE -> R.string.drizzle
                                            RainIntensity.LIGHT -> R.string.light_rain
                                            RainIntensity.MODERATE -> R.string.moderate_rain
                                            RainIntensity.HEAVY -> R.string.heavy_rain
                                            RainIntensity.INTENSE -> R.string.intense_rain
                                            RainIntensity.EXTREME -> R.string.feed_dropcast_chart_marker_very_heavy_rain_intensity
                                            SnowIntensity.LIGHT -> R.string.light_snow
                                            SnowIntensity.MODERATE -> R.string.moderate_snow
                                            SnowIntensity.HEAVY -> R.string.heavy_snow
                                            else -> if (centerType == PrecipType.Rain) R.string.rain else R.string.snow
                                        }
                                    )
                                    // Indices are read as minutes and formatted by
                                    // Duration.toString. A start index of 12 gives starts in 12m,
                                    // and a start of 0 with end index 25 gives ends in 25m. With
                                    // no end index, the entry count capped at 60 is used plus a
                                    // plus sign, so 45 entries give 45m+.
                                    val text = if (centerIndex > 0) {
                                        service.getString(
                                            R.string.starts_in,
                                            centerIndex.toDuration(DurationUnit.MINUTES).toString()
                                        )
                                    } else if (endValue != null) {
                                        service.getString(
                                            R.string.ends_in,
                                            endValue.toDuration(DurationUnit.MINUTES).toString()
                                        )
                                    } else {
                                        service.getString(
                                            R.string.ends_in,
                                            minOf(entries.size, 60).toDuration(DurationUnit.MINUTES).toString() + "+"
                                        )
                                    }
                                    // Tapping opens a deep link, while dismissing the notification
                                    // or pressing the Close action both broadcast
                                    // DropcastService.ACTION_CLOSE through the same pending
                                    // intent.
                                    val launchIntent = NotifController.contentIntent(service, DeepLinks.buildIntent("live_activity", null, null, null, 28))
                                    val deleteIntent = PendingIntent.getBroadcast(service, 0, Intent(DropcastService.ACTION_CLOSE), 201326592)
                                    // The same entries are rendered twice, the second time with
                                    // the flag true, and the two bitmaps go to the image_day and
                                    // image_night views of both layouts.
                                    val mainBitmap = DropcastCharts.render(service, upcoming.entries, upcoming.timeZone, false)
                                    val zoomedBitmap = DropcastCharts.render(service, upcoming.entries, upcoming.timeZone, true)
                                    val customRemoteViewNotif = RemoteViews(service.packageName, R.layout.notification_dropcast)
                                    val expandedRemoteViewNotif = RemoteViews(service.packageName, R.layout.notification_dropcast_expanded)

                                    customRemoteViewNotif.apply {
                                        setTextViewText(R.id.title, title)
                                        setTextViewText(R.id.description, text)
                                        setImageViewBitmap(R.id.image_day, mainBitmap)
                                        setImageViewBitmap(R.id.image_night, zoomedBitmap)
                                    }
                                    // Both layouts get the same title, text and images; only the
                                    // expanded one also shows the current temperature.
                                    expandedRemoteViewNotif.apply {
                                        setTextViewText(R.id.title, title)
                                        setTextViewText(R.id.description, text)
                                        setImageViewBitmap(R.id.image_day, mainBitmap)
                                        setImageViewBitmap(R.id.image_night, zoomedBitmap)
                                        setTextViewText(R.id.temperature, item.temperature)
                                    }

                                    // Posted on the precipitation channel and in the precipitation
                                    // group, and silent once a notification has already been
                                    // shown, so refreshes do not alert again.
                                    val notification = NotificationBuilder(service, "notification_channel_precipitation").apply {
                                        baseNotification.icon = R.drawable.ic_cloud_mono
                                        color = service.getColor(R.color.primary_blue)
                                        silent = isDropcastNotifShown
                                        contentTitle = NotificationBuilder.limitCharSequenceLength(title)
                                        contentText = NotificationBuilder.limitCharSequenceLength(text)
                                        setStyle(NotificationStyle(5))
                                        contentView = customRemoteViewNotif
                                        bigContentView = expandedRemoteViewNotif
                                        priority = Notification.PRIORITY_HIGH
                                        category = Notification.CATEGORY_RECOMMENDATION
                                        contentIntent = launchIntent
                                        baseNotification.deleteIntent = deleteIntent
                                        actions.add(NotificationAction(0, service.getString(R.string.close), deleteIntent))
                                        groupKey = "notification_group_precipitation"
                                    }.build()

                                    // The fixed id 1 makes each refresh replace the earlier
                                    // dropcast notification; nothing is posted if the manager is
                                    // null.
                                    notifController.notificationManager?.notify(1, notification)
                                }
                            }
                            // Set for any non-null dropcast that passed the job check, even when a
                            // missing start index or intensity meant nothing was posted.
                            service.notificationShown = true
                        } else {
                            // A null dropcast while the job is active ends the service with the
                            // ended tag.
                            service.stop("dropcast is null", "ended")
                        }
                    }
                }
            }

            5 -> {
                val n = owner as SendScope
                val v = value as FlowSource
                val i = context as CoroutineContext
                // An empty context collects the flow directly in the caller's coroutine and
                // forwards each element to the send scope; any other context runs a forwarding
                // task inside that context instead.
                if (i == EmptyCoroutineContext) {
                    v.flow.collect(ChannelForwarder(n, 0))
                } else {
                    ContextRunner.runIn(i, ForwardingTask(23, null, v, n))
                }
            }

            // Same as kind 1, except the provider is taken from a differently typed owner.
            6 -> {
                val v = p1 as ValueCollector
                val nx1 = (owner as SourceOwner).sourceProvider.get() as DataSource
                v.emit(nx1.fetch(true))
            }

            7 -> {
                val q = owner as DropcastLauncher
                // Starts the service only when the forecast yields a dropcast and the current
                // settings have dropcast enabled; otherwise the body does nothing.
                val forecast = (q.forecastRepository.get() as ForecastRepositoryImpl).forecastFlow()
                val forecastDetail = Flows.first(forecast) as ForecastDataStore
                val darkMode = q.internalStorage.loadDarkMode()
                val upcoming = Dropcast.fromForecast(forecastDetail, darkMode)
                if (upcoming != null && (q.settingsProvider.get() as SettingsRepositoryImpl).store.current().dropcastEnabled) {
                    DropcastService.start(q.context, true, null, null)
                }
            }

            // Same context switch as kind 5, with the roles moved: the upstream comes from owner,
            // the send scope from p1 and the context from value.
            8 -> {
                val wk = owner as UpstreamFlow
                val i = p1 as SendScope
                val q = value as CoroutineContext
                val v = wk
                if (q == EmptyCoroutineContext) {
                    wk.collect(ChannelForwarder(i, 2))
                } else {
                    ContextRunner.runIn(q, CollectingTask(21, null, v, i))
                }
            }

            9 -> {
                val map = owner as MapboxMap
                val i = context as MapSourceState
                // Logs first, then picks attached or detached collection from the state's flag;
                // both paths receive the same state, id and map.
                MapboxLogger.logD("SourceState", "startCollectingPropertyFlows: start collecting $i")
                val v = value as PropertyFlowCollector
                if (i.attached) {
                    v.collectAttached(i.state, i.id, map)
                } else {
                    v.collectDetached(i.state, i.id, map)
                }
            }

            else -> {
                // Suspends until the target's await returns, then calls the block held in owner
                // with the original p1; if await throws, the block is never called.
                val i = p1
                val v = value as AwaitTarget
                v.await()
                (owner as suspend (Any?) -> Any?).invoke(i)
            }
        }
    }
}
