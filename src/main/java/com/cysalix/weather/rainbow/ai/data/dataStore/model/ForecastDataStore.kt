/*
 * Holds a stored forecast response together with loading and error flags, fetch times and
 * coordinates, and derives display values from it. getCondition starts from the current-weather
 * condition and keeps thunderstorm conditions as they are. Otherwise the minute whose window
 * covers the present overrides it with a rain, snow or mixed condition graded by precipitation
 * rate. The other helpers read current weather for an AQI value with its description resource and
 * a formatted humidity, and check whether hourly data belongs to a given snapshot.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import android.os.Parcelable
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.ForecastResp
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import com.cysalix.weather.rainbow.ai.domain.model.MixedIntensity
import com.cysalix.weather.rainbow.ai.domain.model.RainIntensity
import com.cysalix.weather.rainbow.ai.domain.model.SnowIntensity
import java.util.Locale

@Parcelize
@Serializable
data class ForecastDataStore(
    val isError: Boolean,
    val isLoading: Boolean,
    val lastUpdate: Long? = null,
    val snapshotTimestamp: Long? = null,
    val lon: Double? = null,
    val lat: Double? = null,
    val data: ForecastResp? = null
): Parcelable {
    fun getCondition(): Condition? {
        val original = data?.currentWeather?.condition

        // Thunderstorm conditions win over any minute-level precipitation data, so they are never
        // regraded.
        if (original in listOf(
                Condition.ISOLATED_THUNDERSTORMS,
                Condition.SCATTERED_THUNDERSTORMS,
                Condition.THUNDERSTORMS,
                Condition.STRONG_STORMS
            )
        ) return original

        // Текущее время, округлённое до минуты
        val nowTs = System.currentTimeMillis() / 60_000 * 60_000
        // The window is begin-inclusive and end-exclusive, so a minute ending exactly at nowTs is
        // skipped; with overlapping windows the first in list order wins.
        val minuteData = data
            ?.minutelyForecast
            ?.minutes
            ?.firstOrNull {
                val begin = it.timestampBegin
                val end = it.timestampEnd
                begin != null && begin <= nowTs &&
                        end != null && end > nowTs
            }

        val precipType = minuteData?.precipType
        val value = minuteData?.precipRate

        return when (precipType) {
            PrecipType.Rain -> {
                if (value == null) {
                    Condition.RAIN
                }
                else {
                    // Rate thresholds pick the first band the value is below, e.g. 3.0 is not
                    // below 2.5 but is below 7.6, giving MODERATE and then RAINBOW_MODERATE_RAIN.
                    val intensity = when {
                        value < 0.1f -> RainIntensity.DRIZZLE
                        value < 2.5f -> RainIntensity.LIGHT
                        value < 7.6f -> RainIntensity.MODERATE
                        value < 15f -> RainIntensity.HEAVY
                        value < 30f -> RainIntensity.INTENSE
                        else -> RainIntensity.EXTREME
                    }
                    when (intensity) {
                        RainIntensity.DRIZZLE -> Condition.RAINBOW_DRIZZLE
                        RainIntensity.LIGHT -> Condition.RAINBOW_LIGHT_RAIN
                        RainIntensity.MODERATE -> Condition.RAINBOW_MODERATE_RAIN
                        RainIntensity.HEAVY -> Condition.RAINBOW_HEAVY_RAIN
                        RainIntensity.INTENSE -> Condition.RAINBOW_INTENSE_RAIN
                        RainIntensity.EXTREME -> Condition.RAINBOW_EXTREME_RAIN
                    }
                }
            }
            PrecipType.Snow -> {
                if (value == null) {
                    Condition.SNOW
                }
                else {
                    // Snow uses its own bands: 0.5 gives LIGHT, 1.0 gives MODERATE (not below 1),
                    // and 5.0 or more gives HEAVY.
                    val intensity = when {
                        value < 1f -> SnowIntensity.LIGHT
                        value < 5f -> SnowIntensity.MODERATE
                        else -> SnowIntensity.HEAVY
                    }
                    when (intensity) {
                        SnowIntensity.LIGHT -> Condition.RAINBOW_LIGHT_SNOW
                        SnowIntensity.MODERATE -> Condition.RAINBOW_MODERATE_SNOW
                        SnowIntensity.HEAVY -> Condition.RAINBOW_HEAVY_SNOW
                    }
                }
            }
            PrecipType.Mixed -> {
                if (value == null) {
                    Condition.WINTRY_MIX
                }
                else {
                    // Mixed precipitation shares the snow bands, so 4.9 gives
                    // RAINBOW_MODERATE_MIXED.
                    val intensity = when {
                        value < 1f -> MixedIntensity.LIGHT
                        value < 5f -> MixedIntensity.MODERATE
                        else -> MixedIntensity.HEAVY
                    }
                    when (intensity) {
                        MixedIntensity.LIGHT -> Condition.RAINBOW_LIGHT_MIXED
                        MixedIntensity.MODERATE -> Condition.RAINBOW_MODERATE_MIXED
                        MixedIntensity.HEAVY -> Condition.RAINBOW_HEAVY_MIXED
                    }
                }
            }
            // No precipitation type for now, including when no minute matches. Original is
            // replaced by CLOUDY only when it implies precipitation.
            null -> {
                if (original?.isPrecipitation == true) Condition.CLOUDY else original
            }
            else -> original
        }
    }

    /**
     * Returns the AQI as an Int paired with a string resource id for its description, or null when
     * any part of the path to aqi is missing.
     */
    fun getAqiInfo(): Pair<Int, Int>? {
        val aqi = data?.currentWeather?.airQuality?.aqi?.toInt() ?: return null

        // Вычисляем строковый ресурс для значения AQI
        val descriptionRes = when {
            // Bands are checked top to bottom, so 150 maps to aqi_light and anything above 300
            // falls to aqi_severe.
            aqi <= 50 -> R.string.aqi_excellent
            aqi in 51..100 -> R.string.aqi_good
            aqi in 101..150 -> R.string.aqi_light
            aqi in 151..200 -> R.string.aqi_moderate
            aqi in 201..300 -> R.string.aqi_heavy
            else -> R.string.aqi_severe
        }

        return aqi to descriptionRes
    }

    fun formatHumidity(): String? {
        val humidity = data?.currentWeather?.humidity ?: return null
        // Rounds to a whole number and appends a percent sign, e.g. 65.4 becomes "65%"; the
        // default locale controls the digits used.
        return String.format(Locale.getDefault(), "%.0f%%", humidity.toFloat())
    }

    /**
     * A null snapshotTimestamp never equals the non-null argument, so this is then always false.
     */
    fun hasHourlyData(snapshotTs: Long): Boolean {
        return snapshotTs == snapshotTimestamp &&
                data?.hourlyForecast?.hours?.isNotEmpty() == true
    }
}
