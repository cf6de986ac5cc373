/*
 * Lists the metrics a timeline can show, each pairing a drawable resource ID with a string
 * resource ID. Both IDs are compile-time resource integers, so turning them into an image or text
 * needs a Context or view. The order of the constants fixes their ordinals and the order returned
 * by values(), so adding or reordering entries changes both.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import com.cysalix.weather.rainbow.ai.R

enum class TimelineType(
    val imageRes: Int,
    val stringRes: Int
) {
    TEMP(
        R.drawable.ic_timeline_temp,
        R.string.hourly_forecast_selector_temperature
    ),
    FEELS(
        R.drawable.ic_timeline_feels,
        R.string.hourly_forecast_selector_temperature_feels_like
    ),
    AQI(
        R.drawable.ic_aqi,
        R.string.hourly_forecast_selector_aqi
    ),
    UVI(
        R.drawable.ic_uvi,
        R.string.hourly_forecast_selector_uvi
    ),
    WIND(
        R.drawable.ic_wind,
        R.string.hourly_forecast_selector_wind
    ),
    HUMIDITY(
        R.drawable.ic_humidity_now,
        R.string.hourly_forecast_selector_humidity
    ),
    PRESSURE(
        R.drawable.ic_pressure,
        R.string.hourly_forecast_selector_pressure
    ),
    TEMPERATURE_DEW_POINT(
        R.drawable.ic_dew_point,
        R.string.hourly_forecast_selector_dew_point
    ),
    VISIBILITY(
        R.drawable.ic_visibility,
        R.string.hourly_forecast_selector_visibility
    );
}
