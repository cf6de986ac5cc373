/*
 * Serializable daily forecast whose day list defaults to null when absent from the input.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import kotlinx.serialization.Serializable

@Serializable
data class DailyForecastDataStore(
    val days: List<DayDataStore>? = null,
)
