/*
 * Gives announced features increasing numbers, and exposes only the highest one so the app can
 * record which announcement was last shown.
 */
package com.cysalix.weather.rainbow.ai.presentation.whatsNew

object WhatsNew {
    private const val SNOW_FEATURE = 1
    private const val MERGED_TABS_FEATURE = 2
    private const val DARK_THEME_FEATURE = 3
    private const val TEMP_FEATURE = 4
    private const val PRECIP_OVERLAY_FEATURE = 5
    private const val PRECISION_CAST_FEATURE = 6
    private const val WIDGET_FEATURE = 7
    private const val STORM_FEATURE = 8
    private const val STORM_TRACKER_FEATURE = 9
    private const val FORECAST_2H = 10
    private const val MORNING_PUSHES = 11
    private const val TEMP_LOCATION = 12
    private const val WEEK_FORECAST = 13
    private const val CELESTIAL = 14

    /**
     * Returns 14, the highest constant; a newly added feature becomes the latest only if it
     * replaces CELESTIAL here.
     */
    fun getLatestFeature(): Int = CELESTIAL
}
