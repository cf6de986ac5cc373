/*
 * Holds which template fills three slots around the hourly and weekly forecasts, decoded by
 * kotlinx.serialization from snake_case keys, with each missing key taking its default.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NativeConfig(
    @SerialName("above_hourly_forecast_template")
    val aboveHourlyForecastTemplate: String = SMALL,
    @SerialName("above_weekly_forecast_template")
    val aboveWeeklyForecastTemplate: String = MANUAL,
    @SerialName("below_weekly_forecast_template")
    val belowWeeklyForecastTemplate: String = MANUAL
) {
    /**
     * These are the known template values, but the fields are plain Strings, so any other string
     * still decodes.
     */
    companion object {
        const val SMALL  = "small"
        const val MEDIUM = "medium"
        const val MANUAL = "manual"
    }
}
