/*
 * Maps a precipitation amount to a rain or snow intensity level. Each constant is the exclusive
 * upper bound of its level.
 */
package com.cysalix.weather.rainbow.ai.domain.model

object IntensityUtil {
    const val RAIN_MAX_DRIZZLE_INTENSITY = 0.1f
    const val RAIN_MAX_LIGHT_INTENSITY = 2.5f
    const val RAIN_MAX_MODERATE_INTENSITY = 7.6f
    const val RAIN_MAX_HEAVY_INTENSITY = 15f
    const val RAIN_MAX_INTENSE_INTENSITY = 30f

    const val SNOW_MAX_LIGHT_INTENSITY = 1f
    const val SNOW_MAX_MODERATE_INTENSITY = 5f

    /**
     * Bounds are checked in ascending order and the first match wins. For example, 2.5 is not
     * below 2.5, so it maps to MODERATE. Any value of 30 or more maps to EXTREME, and so does NaN,
     * because every comparison with NaN is false.
     */
    fun getRainIntensity(value: Float) = when {
        value < RAIN_MAX_DRIZZLE_INTENSITY -> RainIntensity.DRIZZLE
        value < RAIN_MAX_LIGHT_INTENSITY -> RainIntensity.LIGHT
        value < RAIN_MAX_MODERATE_INTENSITY -> RainIntensity.MODERATE
        value < RAIN_MAX_HEAVY_INTENSITY -> RainIntensity.HEAVY
        value < RAIN_MAX_INTENSE_INTENSITY -> RainIntensity.INTENSE
        else -> RainIntensity.EXTREME
    }

    /**
     * A value of 1.0 gives MODERATE, and 5 or more gives HEAVY. NaN also gives HEAVY.
     */
    fun getSnowIntensity(value: Float) = when {
        value < SNOW_MAX_LIGHT_INTENSITY -> SnowIntensity.LIGHT
        value < SNOW_MAX_MODERATE_INTENSITY -> SnowIntensity.MODERATE
        else -> SnowIntensity.HEAVY
    }
}
