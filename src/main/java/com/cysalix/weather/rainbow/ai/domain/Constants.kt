/*
 * Shared app settings: refresh intervals, time-shift stepping, map camera defaults, precipitation
 * tile layout, location threshold and ad spacing. Durations are built with kotlin.time and turned
 * into whole milliseconds once, when the object is first used, so callers get plain Long values.
 */
package com.cysalix.weather.rainbow.ai.domain

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

object Constants {
    const val SUPPORT_EMAIL = "support@skycast.example"
    const val PROD_APP_PACKAGE = "com.cysalix.weather.rainbow.ai"

    /**
     * The fast refresh is 10,000 ms and the error refresh is 2,000 ms.
     */
    val FAST_REFRESH_TIME_MS = 10.seconds.inWholeMilliseconds
    val ERROR_REFRESH_TIME_MS = 2.seconds.inWholeMilliseconds
    val WEATHER_EVENTS_FREQUENCY = 10.minutes.inWholeMilliseconds

    const val TIME_SHIFT_OFFSET_COUNT = 20
    const val TIME_SHIFT_OFFSET_PAST_COUNT = 6
    const val MINUTES_PER_SHIFT = 10L
    /**
     * Two hours plus ten minutes is 130 minutes, or 7,800,000 ms.
     */
    val PREDICT_DURATION = (2.hours + 10.minutes).inWholeMilliseconds

    const val WEATHER_API_VERSION = 2
    const val SHARE_CACHE_FOLDER = "share"
    const val FORECAST_ENDPOINT_POSTFIX = "forecast_by_location"

    const val DEFAULT_ZOOM = 7.0
    const val NO_LOCATION_ZOOM = 1.6
    const val NO_LOCATION_LAT = 23.0
    const val NO_LOCATION_LON = 12.0

    const val TILE_SIZE = 256L
    const val PRECIP_LAYER_BELOW = "settlement-subdivision-label"
    const val PRECIP_TILE_ID_PREFIX = "p_"
    const val PRECIP_TILE_MAX_ZOOM = 7L

    const val LOCATION_THRESHOLD_METRES: Int = 500

    const val WAIT_REMOTE_CONFIG_MILLIS = 3000L

    /**
     * Interstitial spacing is 30,000 ms and rewarded spacing is 60,000 ms.
     */
    val INTER_AD_INTERVAL = 30.seconds.inWholeMilliseconds
    val REWARD_AD_INTERVAL = 1.minutes.inWholeMilliseconds
}
