/*
 * Turns a stored forecast and location into a widget update intent, and holds coroutine helpers
 * for subscriptions, sessions, UI binding, bitmap rendering, composition runners and view clicks.
 * In buildWidgetIntent the store is reduced to a WeatherData value: icon, temperatures, a title
 * and detail text for the first precipitation period, and the place name. When any required piece
 * is missing it chooses a no-data reason instead: no location permission, airplane mode, no
 * network or no data. mapRainIntensity turns the peak amount into an intensity band that picks the
 * precipitation strings.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

/**
 * Builds an intent for cls whose action says whether it carries data, lacks location permission or
 * has no source. Data is only attached when the store is present, not in error, and has a
 * timestamp, a condition, a current forecast and a temperature.
 */
private fun buildWidgetIntent(
    context: Context,
    cls: Class<*>,
    store: ForecastDataStore?,
    tg: CurLocationDataStore?,
    hg: UserSettings
): Intent {
    val intent = Intent(context, cls)
    val lat = tg?.lat
    val lon = tg?.lon
    // The name comes from the first PLACE feature, then the first COUNTRY feature. If neither is
    // found, the coordinates are used with two decimals in English locale, longitude first: lon
    // 13.4049, lat 52.52 gives "13.40, 52.52".
    val tile = tg?.addressInfo?.features?.let { features ->
        features.firstOrNull { it.type.contains(LocationFieldType.PLACE) }?.name
            ?: features.firstOrNull { it.type.contains(LocationFieldType.COUNTRY) }?.name
    } ?: String.format(Locale.ENGLISH, "%.2f, %.2f", lon, lat)

    // Each early return@run null makes weatherData null, which sends the intent down the no-source
    // branch below.
    val weatherData: WeatherData? = run {
        if (store == null || store.isError) return@run null
        val timestamp = store.snapshotTimestamp ?: return@run null
        val condition = store.condition ?: return@run null
        val forecast = store.forecast
        // The night icon is used only when daylight is explicitly false; a null daylight falls
        // back to the day icon.
        val icon = if (forecast?.current?.daylight == false) condition.nightIcon else condition.dayIcon
        val currentWeather = forecast?.current ?: return@run null
        val temp = currentWeather.temperature?.let { hg.formatTemperature(it.toFloat()).second }
            ?: return@run null

        // Scans the precipitation series for the first period with precipitation:
        // its start, its end (first dry step or change of type) and its highest amount.
        val series = PrecipitationSeries.from(store, hg)
        // The period starts at the first positive amount, then continues while amounts stay
        // nonzero with the same type. It ends at the first zero or type change, and that index
        // becomes the end time. With points [0, 0.5 rain, 2 rain, 0], it gives start = startTime +
        // step, max 2 and end = startTime + 3·step. With no positive point, maxAmount stays null
        // and event is null; rain until the last point leaves end null.
        val event = series?.let { s ->
            val step = PrecipitationSeries.STEP_MILLIS
            var type: PrecipType? = null
            var maxAmount: Float? = null
            var start: Long? = null
            var end: Long? = null
            for (index in s.points.indices) {
                val (amount, pointType) = s.points[index]
                if (start == null && amount > 0f) {
                    start = index * step + s.startTime
                    maxAmount = amount
                    type = pointType
                } else if (start == null || (amount != 0f && pointType == type)) {
                    // When start is still null, amount is not positive, so the && stops before
                    // maxAmount!! is read.
                    if (amount > 0f && amount > maxAmount!!) {
                        maxAmount = amount
                    }
                } else {
                    end = step * index + s.startTime
                    break
                }
            }
            maxAmount?.let { PrecipitationEvent(start, end, type, s.startTime, it) }
        }

        val eventStart = event?.start
        val precip: Pair<String, String> =
            if (event != null && eventStart != null) {
                val end = event.end
                val type = event.type
                // True when the first point of the series is already wet, so the text says it is
                // precipitating now rather than that it starts soon.
                val startsNow = eventStart == event.seriesStart
                val amount = event.maxAmount
                val format = hg.formatDate()
                if (startsNow) {
                    val (titleRes, detailRes) = when (type) {
                        PrecipType.Rain -> R.string.radar_its_rain to when (mapRainIntensity(amount)) {
                            RainIntensity.DRIZZLE -> R.string.drizzle
                            RainIntensity.LIGHT -> R.string.light_rain
                            RainIntensity.MODERATE -> R.string.moderate_rain
                            RainIntensity.HEAVY -> R.string.heavy_rain
                            RainIntensity.INTENSE -> R.string.intense_rain
                            RainIntensity.EXTREME -> R.string.extreme_rain
                        }
                        PrecipType.Snow -> R.string.radar_its_snow to R.string.radar_its_snow
                        // A null type is worded the same as mixed, with one string for both title
                        // and details, as for snow.
                        null, PrecipType.Mixed -> R.string.radar_its_mixed to R.string.radar_its_mixed
                    }
                    // Title and details share this suffix; an unknown end reads as "more than an
                    // hour" instead of a clock time.
                    val until = end?.let { context.getString(R.string.until, format.format(Date(it))) }
                        ?: context.getString(R.string.more_than_hour)
                    Pair(
                        context.getString(titleRes) + " " + until,
                        context.getString(detailRes) + " " + until
                    )
                } else {
                    // For precipitation that starts later, the range becomes "from–to", or just
                    // "from" when the period runs past the end of the series.
                    val from = format.format(Date(eventStart))
                    val to = end?.let { format.format(Date(it)) }
                    val range =
                        if (to != null) context.getString(R.string.from_to, from, to)
                        else context.getString(R.string.from, from)
                    val startsSoonRes = when (type) {
                        PrecipType.Rain -> R.string.rain_starts_soon
                        PrecipType.Snow -> R.string.snow_starts_soon
                        null, PrecipType.Mixed -> R.string.mixed_starts_soon
                    }
                    val title = context.getString(startsSoonRes) + " " + range
                    // Snow gets empty details. Rain, mixed and null types pick a rain-intensity
                    // string by peak amount, in a from–to or a from-only form depending on whether
                    // the end is known.
                    val details = when {
                        type == PrecipType.Snow -> ""
                        to != null -> context.getString(
                            when (mapRainIntensity(amount)) {
                                RainIntensity.DRIZZLE -> R.string.widget_5x2_drizzle_rain_from_to
                                RainIntensity.LIGHT -> R.string.widget_5x2_light_rain_from_to
                                RainIntensity.MODERATE -> R.string.widget_5x2_moderate_rain_from_to
                                RainIntensity.HEAVY -> R.string.widget_5x2_heavy_rain_from_to
                                RainIntensity.INTENSE -> R.string.widget_5x2_intense_rain_from_to
                                RainIntensity.EXTREME -> R.string.widget_5x2_extremely_heavy_rain_from_to
                            },
                            from,
                            to
                        )
                        else -> context.getString(
                            when (mapRainIntensity(amount)) {
                                RainIntensity.DRIZZLE -> R.string.widget_5x2_drizzle_rain_from
                                RainIntensity.LIGHT -> R.string.widget_5x2_light_rain_from
                                RainIntensity.MODERATE -> R.string.widget_5x2_moderate_rain_from
                                RainIntensity.HEAVY -> R.string.widget_5x2_heavy_rain_from
                                RainIntensity.INTENSE -> R.string.widget_5x2_intense_rain_from
                                RainIntensity.EXTREME -> R.string.widget_5x2_extremely_heavy_rain_from
                            },
                            from
                        )
                    }
                    Pair(title, details)
                }
            } else {
                // With no event, title and details are the same "no precipitation, more than an
                // hour" text.
                val text = context.getString(R.string.feed_no_precipitation) + " " +
                    context.getString(R.string.more_than_hour)
                Pair(text, text)
            }

        // Feels-like is optional; when it is missing, both feels-like fields become empty strings
        // instead of dropping the whole WeatherData.
        val feels = currentWeather.temperatureFeelsLike?.let { hg.formatTemperature(it.toFloat()).second }
        // timeFormatted is the current time when the intent is built, while timestamp keeps the
        // store's snapshot time.
        WeatherData(
            locationName = tile,
            locationLat = lat,
            locationLon = lon,
            icon = icon,
            temperature = temp,
            condition = context.getString(condition.label),
            feelsLike = feels?.let { context.getString(R.string.temp_feels_like, it) } ?: "",
            feelsLikeShort = feels?.let { context.getString(R.string.widget_2x2_temp_feels, it) } ?: "",
            precipitation = precip.first,
            precipitationDetails = precip.second,
            timeFormatted = hg.formatDate().format(Date()),
            unitLabel = hg.unitsLabel,
            timestamp = timestamp,
            isLoading = false
        )
    }

    // Fallback reasons are checked in order: location permission first, then airplane mode, then
    // connectivity, and finally "no data".
    if (weatherData == null) {
        if (!context.hasLocationPermission()) {
            intent.action = "AbstractWidgetProvider.ACTION_NO_LOCATION"
        } else {
            intent.action = "AbstractWidgetProvider.ACTION_NO_SOURCE"
            intent.putExtra("AbstractWidgetProvider.IS_LOADING_KEY", false)
            // The global airplane-mode setting is read with a default of 0, so a missing setting
            // counts as off.
            val value =
                if (Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                    "AbstractWidgetProvider.AIRPLANE_MODE_NO_SOURCE_VALUE"
                } else {
                    val conn = context.getSystemService(ConnectivityManager::class.java)
                    // Connected only when the active network reports WiFi, cellular or ethernet
                    // transport. A missing manager, network or capabilities counts as offline.
                    val hasNet = conn?.activeNetwork?.let { network ->
                        conn.getNetworkCapabilities(network)?.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        }
                    } ?: false
                    if (!hasNet) "AbstractWidgetProvider.NO_INTERNET_NO_SOURCE_VALUE"
                    else "AbstractWidgetProvider.NO_DATA_NO_SOURCE_VALUE"
                }
            intent.putExtra("AbstractWidgetProvider.NO_SOURCE_KEY", value)
        }
    } else {
        intent.action = "AbstractWidgetProvider.ACTION_DATA"
        intent.putExtra("AbstractWidgetProvider.DATA_KEY", weatherData)
    }
    return intent
}

/**
 * The handle from register is assigned to the subscription before await is called. The release
 * lambda passed to await captures the same subscription and request.
 */
private suspend fun runSubscription(
    scope: SubscriptionScope,
    subscription: Subscription,
    source: SubscriptionSource,
    request: SubscriptionRequest,
    job: Job
) {
    subscription.handle = source.register(request)
    subscription.await(
        SubscriptionListener(source, subscription, job, scope),
        { source.release(subscription, request) }
    )
}

/**
 * The handler runs inside runSession for this host and key, switched into the given coroutine
 * context.
 */
private suspend fun runInSession(
    scope: SessionScope,
    host: SessionHost,
    key: SessionKey,
    context: CoroutineContext,
    handler: SessionHandler
) {
    runSession(host, key) {
        withContext(context) { handler.handle(scope) }
    }
}

/**
 * Icon and temperature are worked out in the caller's context; only the bind call is moved to the
 * fragment's main dispatcher. Icon is null when the store or condition is missing, and temperature
 * is null when there is no current reading.
 */
private suspend fun loadWidgetContent(
    dataStore: ForecastDataStore?,
    activity: LocationListBSDialogFragment,
    units: UserSettings,
    binder: ProfileBinding,
    root: String
) {
    val condition = dataStore?.condition
    val icon =
        if (dataStore != null && condition != null) {
            if (dataStore.forecast?.current?.daylight == false) condition.nightIcon else condition.dayIcon
        } else {
            null
        }
    val temperature = dataStore?.forecast?.current?.temperature
        ?.let { units.formatTemperature(it.toFloat()).second }
    withContext(activity.mainDispatcher) {
        binder.bind(icon, root, condition, temperature)
    }
}

/**
 * Only whether a bitmap was supplied reaches RenderTask, as a boolean, not the bitmap itself.
 */
private suspend fun renderBitmap(
    handler: RenderHandler,
    request: RenderRequest,
    options: RenderOptions,
    target: RenderTarget,
    bitmap: Bitmap?
) = RenderTask(handler, request.source, 0, handler, options, target, bitmap != null).run(handler)

/**
 * Ties the calling job to the runner, observes changes, records the runner's info in the shared
 * running set and invalidates known compositions. It then runs block until it finishes and undoes
 * the registration in finally.
 */
private suspend fun runWithRunner(
    scope: CoroutineScope,
    runner: CompositionRunner,
    block: RunnerBlock,
    frameClock: FrameClock
) {
    val callingJob = scope.coroutineContext.job
    runner.registerRunnerJob(callingJob)
    val observerHandle = registerChangeObserver { runner.onChanges(it) }
    val info = runner.info

    // Appends the runner's info to the shared ordered set unless it is already there.
    do {
        val current = CompositionRunner.runningInfos.value
        val links = current.links
        val updated = when {
            links.containsKey(info) -> current
            current.isEmpty() -> InfoSet(info, info, links.put(info, InfoLink(EndMarker.NONE, EndMarker.NONE)))
            else -> {
                val last = current.last
                // Relies on the rule that the last element always has a link entry.
                val lastLink = links[last]!!
                InfoSet(
                    current.first,
                    info,
                    links.put(last, InfoLink(lastLink.previous, info)).put(info, InfoLink(last, EndMarker.NONE))
                )
            }
        }
    } while (current !== updated && !CompositionRunner.runningInfos.compareAndSet(current, updated))

    try {
        val compositions = runner.knownCompositions()
        for (i in 0 until compositions.size) {
            compositions[i].invalidateAll()
        }
        // coroutineScope waits for every child that block launches before the finally block runs.
        coroutineScope { block.run(this, frameClock) }
    } finally {
        observerHandle.dispose()
        // runnerJob is cleared only if it still refers to this caller's job, so a job registered
        // later is not dropped; state is updated under the runner's lock.
        synchronized(runner.stateLock) {
            if (runner.runnerJob === callingJob) {
                runner.runnerJob = null
            }
            runner.updateStateLocked()
        }
        // The info is removed from the shared set even when block throws.
        CompositionRunner.removeRunning(runner.info)
    }
}

/**
 * Runs the click handling where the view's looper lives, falling back to the main looper. If that
 * looper's thread is the current one, the handler is called directly; otherwise the work is moved
 * to Dispatchers.Main. It returns null after reporting an error when no looper is available.
 */
private suspend fun dispatchViewClick(
    view: View,
    handler: ViewClickHandler,
    anchor: Pair<*, *>,
    target: ViewClickTarget,
    items: List<*>
): ViewClickResult? {
    val looper = view.handler?.looper ?: Looper.getMainLooper() ?: run {
        handler.reportError("Unable to get main looper")
        return null
    }
    if (looper.thread == Thread.currentThread()) {
        return handleViewClick(view, anchor, target, items, handler)
    }
    return withContext(Dispatchers.Main) {
        handleViewClick(view, anchor, target, items, handler)
    }
}

/**
 * Bands are by peak amount with exclusive upper bounds: 5.0 is MODERATE, exactly 15 is INTENSE,
 * and 0 or less is DRIZZLE.
 */
private fun mapRainIntensity(mm: Float): RainIntensity =
    when {
        mm < 0.1f -> RainIntensity.DRIZZLE
        mm < 2.5f -> RainIntensity.LIGHT
        mm < 7.6f -> RainIntensity.MODERATE
        mm < 15f -> RainIntensity.HEAVY
        mm < 30f -> RainIntensity.INTENSE
        else -> RainIntensity.EXTREME
    }
