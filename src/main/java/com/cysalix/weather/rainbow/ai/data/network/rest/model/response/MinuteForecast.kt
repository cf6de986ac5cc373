package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcelable
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.time.Duration.Companion.seconds
import com.cysalix.weather.rainbow.ai.domain.model.MixedIntensity
import com.cysalix.weather.rainbow.ai.domain.model.RainIntensity
import com.cysalix.weather.rainbow.ai.domain.model.SnowIntensity

/**
 * Data point for the [MinutelyForecast.minutes].
 */
@Parcelize
@Serializable
data class MinuteForecast(
    /**
     * Unix time of the start of the minute, in seconds; in milliseconds after [normalize].
     */
    val timestampBegin: Long? = null,
    /**
     * Unix time of the end of the minute, in seconds; in milliseconds after [normalize].
     */
    val timestampEnd: Long? = null,
    /**
     * The precipitation rate. A null or zero rate means there is no precipitation.
     */
    val precipRate: Float? = null,
    /**
     * The type of precipitation. [normalize] clears it unless [precipRate] is positive.
     */
    val precipType: PrecipType? = null,
) : Parcelable {

    /**
     * Maps the rate and type to a [Condition], or null when there is no precipitation.
     */
    fun toCondition(): Condition? {
        val rate = precipRate
        // Only null and exactly zero return early here.
        if (rate == null || rate == 0f) return null

        // A positive rate with no type also yields null.
        val type = precipType ?: return null
        // Used as an expression with no else branch, so a new PrecipType value stops compilation
        // until it gets thresholds here.
        val intensity = when (type) {
            PrecipType.Rain -> when {
                // Each bound is exclusive: 0.05 is DRIZZLE, 2.5 is MODERATE, 15 is INTENSE and 30
                // or more is EXTREME.
                rate < 0.1f -> RainIntensity.DRIZZLE
                rate < 2.5f -> RainIntensity.LIGHT
                rate < 7.6f -> RainIntensity.MODERATE
                rate < 15f -> RainIntensity.HEAVY
                rate < 30f -> RainIntensity.INTENSE
                else -> RainIntensity.EXTREME
            }
            PrecipType.Snow -> when {
                // Snow and sleet share the bounds 1 and 5; for example 1.0 is MODERATE and 5.0 is
                // HEAVY.
                rate < 1f -> SnowIntensity.LIGHT
                rate < 5f -> SnowIntensity.MODERATE
                else -> SnowIntensity.HEAVY
            }
            PrecipType.Mixed -> when {
                rate < 1f -> MixedIntensity.LIGHT
                rate < 5f -> MixedIntensity.MODERATE
                else -> MixedIntensity.HEAVY
            }
        }

        // Every value the branches above can return has a mapping; one added there without a line
        // here throws IllegalStateException.
        return when (intensity) {
            RainIntensity.DRIZZLE -> Condition.RAINBOW_DRIZZLE
            RainIntensity.LIGHT -> Condition.RAINBOW_LIGHT_RAIN
            RainIntensity.MODERATE -> Condition.RAINBOW_MODERATE_RAIN
            RainIntensity.HEAVY -> Condition.RAINBOW_HEAVY_RAIN
            RainIntensity.INTENSE -> Condition.RAINBOW_INTENSE_RAIN
            RainIntensity.EXTREME -> Condition.RAINBOW_EXTREME_RAIN
            SnowIntensity.LIGHT -> Condition.RAINBOW_LIGHT_SNOW
            SnowIntensity.MODERATE -> Condition.RAINBOW_MODERATE_SNOW
            SnowIntensity.HEAVY -> Condition.RAINBOW_HEAVY_SNOW
            MixedIntensity.LIGHT -> Condition.RAINBOW_LIGHT_MIXED
            MixedIntensity.MODERATE -> Condition.RAINBOW_MODERATE_MIXED
            MixedIntensity.HEAVY -> Condition.RAINBOW_HEAVY_MIXED
            else -> error("unknown intensity: $intensity")
        }
    }

    /**
     * Converts the timestamps from seconds to milliseconds and drops the type when the rate
     * is not positive.
     */
    fun normalize() = copy(
        timestampBegin = timestampBegin?.seconds?.inWholeMilliseconds,
        timestampEnd = timestampEnd?.seconds?.inWholeMilliseconds,
        precipType = precipType.takeIf { precipRate?.let { r -> r > 0f } ?: false },
    )
}
