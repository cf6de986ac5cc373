/*
 * Turns a location's minutely forecast into a precipitation chart item for the forecast list, and
 * finds the first spell of precipitation in it. getFromFeedData filters and caps the minutes,
 * picks the chart start and unlock state, or gives null when there is nothing to show;
 * getNearestPrecipDto then reads values by index, each one step after timestamp.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.ad.RewardedFeature
import com.cysalix.weather.rainbow.ai.presentation.main.FeedData
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class DropcastDto(
    val chartValues: List<Pair<Float, PrecipType>>,
    val timestamp: Long,
    val timeZone: String?,
    val userSettings: UserSettingsDataStore,
    val isUnlocked: Boolean
) : ForecastAdapterDto {

    companion object {
        /**
         * One minute in milliseconds (60000); index i of chartValues stands for timestamp + i *
         * step.
         */
        val step = 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        fun getFromFeedData(
            feedData: FeedData,
            isAutoLocation: Boolean
        ): DropcastDto? {
            val (forecast, userSettings, _, rewards, hasFullAccess) = feedData
            val locationWeather = forecast?.data

            // There is no chart without data or without precipitation coverage for the location.
            if (locationWeather == null || locationWeather.coverage?.precipitation != true) return null

            val now = Device.nowMinuteMillis
            val chartValues = mutableListOf<Pair<Float, PrecipType>>()
            var timestamp: Long? = null
            var isPrecip = false

            // The run block yields Unit, so the elvis returns null only when the minutely forecast
            // or its minutes list is missing.
            locationWeather.minutelyForecast?.minutes?.run {
                for (minute in this) {
                    // Only minutes that have not ended yet are kept; a missing rate counts as 0
                    // and a missing type as Rain.
                    if (minute.timestampEnd != null && now < minute.timestampEnd) {
                        chartValues += (minute.precipRate ?: 0f) to (minute.precipType ?: PrecipType.Rain)

                        // The chart starts at the first non-null begin time among kept minutes.
                        if (timestamp == null && minute.timestampBegin != null)
                            timestamp = minute.timestampBegin

                        if (!isPrecip && minute.precipRate != null && minute.precipRate != 0f)
                            isPrecip = true

                        // The check comes after the add, so at most 61 values are kept.
                        if (chartValues.size > 60)
                            break
                    }
                }
            } ?: return null

            // All-zero or missing rates give null, so dry periods show no item.
            return if (chartValues.isNotEmpty() && timestamp != null && isPrecip)
                DropcastDto(
                    chartValues = chartValues,
                    timestamp = timestamp,
                    timeZone = locationWeather.timezone,
                    userSettings = userSettings,
                    isUnlocked = hasFullAccess || rewards.isFeatureAvailable(
                        if (isAutoLocation) RewardedFeature.DROPCAST
                        else RewardedFeature.TEMP_DROPCAST
                    )
                )
            else null
        }
    }

    // Finds the first run of precipitation: its start, end, type and peak intensity.
    fun getNearestPrecipDto(): NearestPrecipDto? {
        var startPrecip: Long? = null
        var finishPrecip: Long? = null
        var currentPrecipType: PrecipType? = null
        var maxIntensity: Float? = null

        run loop@{
            // Example with values 0, 0.5, 1.2, 0 from T: start T+60000, peak 1.2, finish T+180000;
            // a change of type also ends the spell, and if it lasts to the last value, finish
            // stays null.
            chartValues.forEachIndexed { index, (intensity, type) ->
                if (startPrecip == null && intensity > 0f) {
                    startPrecip = timestamp + step * index
                    maxIntensity = intensity
                    currentPrecipType = type
                } else if (startPrecip != null && (intensity == 0f || type != currentPrecipType)) {
                    finishPrecip = timestamp + step * index
                    return@loop
                } else if (intensity > 0f && intensity > maxIntensity!!) {
                    maxIntensity = intensity
                }
            }
        }

        // Null when no value is above zero; now receives the chart start timestamp.
        return maxIntensity?.let {
            NearestPrecipDto(startPrecip, finishPrecip, currentPrecipType,
                              timestamp, it)
        }
    }

    /**
     * Compares the chart values and ignores timeZone. hashCode uses
     * the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropcastDto) return false

        if (chartValues != other.chartValues) return false
        if (timestamp != other.timestamp) return false
        if (userSettings != other.userSettings) return false
        if (isUnlocked != other.isUnlocked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chartValues.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + userSettings.hashCode()
        result = 31 * result + isUnlocked.hashCode()
        return result
    }
}
