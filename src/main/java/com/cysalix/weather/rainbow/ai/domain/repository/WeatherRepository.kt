/*
 * Contract for forecast data. Two flows publish the current forecast and the last precipitation
 * type. updateForecast and getForecast produce a nullable forecast, and saveForecast stores one.
 * The snapshot methods keep a timestamp together with an error flag. Every coordinate pair is
 * given longitude first.
 */
package com.cysalix.weather.rainbow.ai.domain.repository

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import kotlinx.coroutines.flow.Flow

interface WeatherRepository {

    val forecastFlow: Flow<ForecastDataStore?>
    val lastPrecipitationTypeFlow: Flow<PrecipType?>

    suspend fun updateForecast(
        lon: Double?,
        lat: Double?,
        timestampNow: Long,
    ): ForecastDataStore?

    suspend fun repeatCurForecast()

    /**
     * The last precipitation type is updated only when isUpdateLastPrecipType is true, and it
     * defaults to false.
     */
    suspend fun saveForecast(
        forecast: ForecastDataStore?,
        isUpdateLastPrecipType: Boolean = false
    )

    /**
     * A failure comes back inside the Result instead of as null.
     */
    suspend fun getSnapshot(): Result<Long>

    suspend fun saveSnapshot(
        timestamp: Long,
        isError: Boolean
    )

    /**
     * prevForecast defaults to null when there is no earlier forecast to pass in.
     */
    suspend fun getForecast(
        lon: Double,
        lat: Double,
        snapshotTimestamp: Long,
        prevForecast: ForecastDataStore? = null
    ): ForecastDataStore?

    suspend fun reportRain(
        isRain: Boolean,
        weatherParam: String,
        longitude: Double,
        latitude: Double,
        accuracy: Float?
    )
}
