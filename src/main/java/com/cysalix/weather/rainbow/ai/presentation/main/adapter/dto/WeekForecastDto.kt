/*
 * Wraps a list of per-day forecast items and builds it from stored forecast data using the context
 * and user settings.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import android.content.Context

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.adapter.DayForecastDto

data class WeekForecastDto(
    val weekForecast: List<DayForecastDto>
) : ForecastAdapterDto {
    companion object {

        /**
         * Returns null if forecast, data, dailyForecast or days is null; an empty days list still
         * gives a result with an empty list. Days with a null timestampBegin, or whose conversion
         * yields null, are skipped, so three days with the second missing its start give two
         * entries.
         */
        fun getFromForecast(
            context: Context,
            forecast: ForecastDataStore?,
            userSettings: UserSettingsDataStore
        ): WeekForecastDto? = forecast?.data?.dailyForecast?.days?.mapNotNull { day ->
            day.timestampBegin?.let { DayForecastDto.getFromDay(context, day, it, userSettings) }
        }?.let {
            WeekForecastDto(it)
        }

    }
}
