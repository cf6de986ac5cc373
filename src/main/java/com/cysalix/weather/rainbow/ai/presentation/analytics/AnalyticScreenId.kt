/*
 * Names the screen id strings sent with analytics events. @StringDef makes Android lint flag any
 * other String given to a parameter or field marked with this annotation. The check happens only
 * at build time, so nothing limits values at runtime.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import androidx.annotation.StringDef

/**
 * Analytic Screen Id
 *
 * Allowed values:
 *    1. "player_sub_screen"
 *    2. "hurricane_sub_screen"
 *    3. "update_location_screen"
 *    4. "animated_blue_tiles_screen"
 *    5. "animated_green_tiles_screen"
 *    6. "umbrella_lto_screen"
 *    7. "wn_temp_location"
 */
@StringDef(
    AnalyticScreenId.PLAYER_SUB_SCREEN,
    AnalyticScreenId.HURRICANE_SUB_SCREEN,
    AnalyticScreenId.UPDATE_LOCATION_SCREEN,
    AnalyticScreenId.ANIMATED_BLUE_TILES_SCREEN,
    AnalyticScreenId.ANIMATED_GREEN_TILES_SCREEN,
    AnalyticScreenId.UMBRELLA_LTO_SCREEN,
    AnalyticScreenId.WN_TEMP_LOCATION
)
annotation class AnalyticScreenId {
    companion object {
        const val PLAYER_SUB_SCREEN = "player_sub_screen"
        const val HURRICANE_SUB_SCREEN = "hurricane_sub_screen"
        const val UPDATE_LOCATION_SCREEN = "update_location_screen"
        const val ANIMATED_BLUE_TILES_SCREEN = "animated_blue_tiles_screen"
        const val ANIMATED_GREEN_TILES_SCREEN = "animated_green_tiles_screen"
        const val UMBRELLA_LTO_SCREEN = "umbrella_lto_screen"
        const val WN_TEMP_LOCATION = "wn_temp_location"
    }
}
