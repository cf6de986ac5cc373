/*
 * Native ad placements named by position around forecast sections, each carrying a string value
 * for the Spot contract.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.spot

enum class NativeAdSpot(override val value: String) : AdSpot {
    ABOVE_HOURLY_FORECAST(value = "above_hourly_forecast"),
    ABOVE_SUN_MOON_FORECAST(value = "above_sun_moon_forecast"),
    ABOVE_WEEKLY_FORECAST(value = "above_weekly_forecast"),
    BELOW_WEEKLY_FORECAST(value = "below_weekly_forecast")
}
