/*
 * Lists rewarded features as an enum that kotlinx.serialization can encode. DROPCAST and every
 * HOURLY_FORECAST_ entry have a TEMP_ twin, SHARE_FORECAST pairs with SHARE_TEMP_FORECAST, and
 * FULL_PREDICT stands alone.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad

import kotlinx.serialization.Serializable

/**
 * Entries are encoded by name, so renaming one breaks decoding of values encoded earlier, while
 * reordering them does not.
 */
@Serializable
enum class RewardedFeature {
    FULL_PREDICT,
    DROPCAST,
    TEMP_DROPCAST,
    HOURLY_FORECAST_AQI,
    TEMP_HOURLY_FORECAST_AQI,
    HOURLY_FORECAST_UVI,
    TEMP_HOURLY_FORECAST_UVI,
    HOURLY_FORECAST_WIND,
    TEMP_HOURLY_FORECAST_WIND,
    HOURLY_FORECAST_HUMIDITY,
    TEMP_HOURLY_FORECAST_HUMIDITY,
    HOURLY_FORECAST_PRESSURE,
    TEMP_HOURLY_FORECAST_PRESSURE,
    HOURLY_FORECAST_DEW_POINT,
    TEMP_HOURLY_FORECAST_DEW_POINT,
    HOURLY_FORECAST_VISIBILITY,
    TEMP_HOURLY_FORECAST_VISIBILITY,
    SHARE_FORECAST,
    SHARE_TEMP_FORECAST
}
