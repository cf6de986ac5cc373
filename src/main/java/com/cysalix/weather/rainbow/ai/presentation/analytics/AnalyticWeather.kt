/*
 * Runtime-retained annotation holding weather-state strings; IT_IS_RAINING, IT_IS_SNOWING and
 * LOADING_FAILURE equal AnalyticType's same-named values, so a matched string doesn't show its
 * source.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticWeather{
    companion object{
        const val SKELETON = "skeleton"
        const val SNOW_STARTS = "snow_starts"
        const val IT_IS_RAINING = "it_is_raining"
        const val NO_PRECIPITATION = "no_precipitation"
        const val RAIN_STARTS = "rain_starts"
        const val IT_IS_SNOWING = "it_is_snowing"
        const val LOADING_FAILURE = "loading_failure"
    }
}
