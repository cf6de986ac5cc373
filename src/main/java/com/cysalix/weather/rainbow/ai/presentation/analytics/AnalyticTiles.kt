/*
 * Names the two tile source strings, rainbow and noaa, reported in analytics events, checked by
 * lint through @StringDef.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import androidx.annotation.StringDef

/**
 * Analytic Tiles
 *
 * Allowed values:
 *    1. "rainbow"
 *    2. "noaa"
 */
@StringDef(
    AnalyticTiles.RAINBOW,
    AnalyticTiles.NOAA
)
annotation class AnalyticTiles {
    companion object {
        const val RAINBOW = "rainbow"
        const val NOAA = "noaa"
    }
}
