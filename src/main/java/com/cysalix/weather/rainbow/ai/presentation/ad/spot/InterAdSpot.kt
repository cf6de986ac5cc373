/*
 * Names interstitial screen transitions; InterAdWrapper.show maps each to its own remote-config
 * enable flag and logs its value.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.spot

enum class InterAdSpot(override val value: String) : AdSpot {
    FORECAST_TO_SETTINGS(value = "forecast_to_settings"),
    SETTINGS_TO_FORECAST(value = "settings_to_forecast"),
    TEMP_FORECAST_TO_MAP(value = "temp_forecast_to_map"),
    MAP_TO_TEMP_FORECAST(value = "map_to_temp_forecast"),
    MAP_TO_FORECAST(value = "map_to_forecast")
}
