/*
 * Holds a settings record decoded by kotlinx.serialization from snake_case keys; any missing key
 * takes its default, so an empty object leaves every flag false.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import com.cysalix.weather.rainbow.ai.domain.Constants
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The interval defaults to Constants.INTER_AD_INTERVAL, and launchCount stays null when absent, so
 * callers can tell an unset count from zero.
 */
@Serializable
data class InterConfig(
    @SerialName("interval_millis")
    val intervalMillis: Long = Constants.INTER_AD_INTERVAL,
    @SerialName("forecast_to_settings_enabled")
    val forecastToSettingsEnabled: Boolean = false,
    @SerialName("settings_to_forecast_enabled")
    val settingsToForecastEnabled: Boolean = false,
    @SerialName("map_to_forecast_enabled")
    val mapToForecastEnabled: Boolean = false,
    @SerialName("map_to_temp_forecast_enabled")
    val mapToTempForecastEnabled: Boolean = false,
    @SerialName("temp_forecast_to_map_enabled")
    val tempForecastToMapEnabled: Boolean = false,
    @SerialName("is_first_impression_enabled")
    val isFirstImpressionEnabled: Boolean = false,
    @SerialName("launch_count")
    val launchCount: Int? = null
)
