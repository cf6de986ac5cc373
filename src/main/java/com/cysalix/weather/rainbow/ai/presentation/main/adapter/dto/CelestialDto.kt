/*
 * Builds the celestial (sun and moon) card item from a stored forecast. It picks the daily entry
 * whose time range covers the current moment and copies that day's sun and moon timestamps. It
 * then adds moon illumination from the current weather, the timezone, the coordinates and the user
 * settings. Because it is a data class, the diff callback uses equals to decide whether the card
 * must be rebound.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MoonPhase
import com.cysalix.weather.rainbow.ai.domain.Device
import kotlin.math.roundToInt

data class CelestialDto constructor(
    val timestampSunrise: Long?,
    val timestampSunset: Long?,
    val timestampSolarNoon: Long?,
    val timestampSolarMidnight: Long?,
    val timestampMoonrise: Long?,
    val timestampMoonset: Long?,
    val moonPhase: MoonPhase?,
    val moonIllumination: Int?,
    val timezone: String,
    val lon: Double,
    val lat: Double,
    val settings: UserSettingsDataStore,
) : ForecastAdapterDto {

    companion object {
        /**
         * Returns null when the forecast is null, when no day covers now, or when lon or lat is
         * missing.
         */
        fun getFromForecast(
            forecast: ForecastDataStore?,
            userSettings: UserSettingsDataStore,
        ): CelestialDto? {
            // The day whose time range contains the current moment
            val day = forecast?.data?.dailyForecast?.days?.find { day ->
                val beginMillis = day.timestampBegin ?: return@find false
                // A day missing either bound can never be selected.
                val endMillis = day.timestampEnd ?: return@find false
                // The range is inclusive and find returns the first match, so when one day ends at
                // 1000 and the next begins at 1000, a current time of 1000 selects the earlier
                // day.
                Device.millis in beginMillis..endMillis
            }

            return if (forecast != null && day != null && forecast.lon != null && forecast.lat != null) {
                val timestampSunrise = day.timestampSunrise
                val timestampSunset = day.timestampSunset
                val timestampSolarNoon = day.timestampSolarNoon
                val timestampSolarMidnight = day.timestampSolarMidnight
                val timestampMoonrise = day.timestampMoonrise
                val timestampMoonset = day.timestampMoonset
                val moonPhase = day.moonPhase
                // Illumination comes from current weather, not the selected day, and is rounded,
                // for example 42.5 to 43; any null along the chain yields null.
                val moonIllumination = forecast.data?.currentWeather?.moonIllumination?.roundToInt()
                val timezone = forecast.data?.timezone ?: Device.timeZone
                // Both coordinates were checked non-null in the condition above.
                val lon = forecast.lon!!
                val lat = forecast.lat!!

                CelestialDto(
                    timestampSunrise = timestampSunrise,
                    timestampSunset = timestampSunset,
                    timestampSolarNoon = timestampSolarNoon,
                    timestampSolarMidnight = timestampSolarMidnight,
                    timestampMoonrise = timestampMoonrise,
                    timestampMoonset = timestampMoonset,
                    moonPhase = moonPhase,
                    moonIllumination = moonIllumination,
                    timezone = timezone,
                    lon = lon,
                    lat = lat,
                    settings = userSettings
                )
            } else {
                null
            }
        }
    }
}
