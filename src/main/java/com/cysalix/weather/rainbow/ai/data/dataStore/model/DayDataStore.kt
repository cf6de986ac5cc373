/*
 * Holds one stored day of forecast data as a serializable record: the three timestamps are
 * required, while condition, temperature range, UV, sun and moon fields are optional and default
 * to null when absent.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MoonPhase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial names decouple tempMin and tempMax from their stored keys, so renaming these
 * properties is harmless, but changing the SerialName values stops previously stored entries from
 * mapping onto them.
 */
@Serializable
data class DayDataStore(
    val timestampBegin: Long,
    val timestampEnd: Long,
    val dateTimestamp: Long,
    val condition: Condition? = null,
    @SerialName(value = "temperatureMin")
    val tempMin: Float? = null,
    @SerialName(value = "temperatureMax")
    val tempMax: Float? = null,
    val maxUvIndex: Int? = null,
    val timestampSunrise: Long? = null,
    val timestampSunset: Long? = null,
    val timestampSolarNoon: Long? = null,
    val timestampSolarMidnight: Long? = null,
    val timestampMoonset: Long? = null,
    val timestampMoonrise: Long? = null,
    val moonPhase: MoonPhase? = null
)
