/*
 * Names the theme strings reported to analytics: two default variants, a plain default, and
 * explicit dark and light. @StringDef lets lint check them.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import androidx.annotation.StringDef

/**
 * Analytic Theme
 *
 * Allowed values:
 *    1. "default_light_theme"
 *    2. "default_dark_theme"
 *    3. "default_theme"
 *    4. "dark_theme"
 *    5. "light_theme"
 */
@StringDef(
    AnalyticTheme.DEFAULT_LIGHT,
    AnalyticTheme.DEFAULT_DARK,
    AnalyticTheme.DEFAULT,
    AnalyticTheme.DARK,
    AnalyticTheme.LIGHT
)
annotation class AnalyticTheme {
    companion object {
        const val DEFAULT_LIGHT = "default_light_theme"
        const val DEFAULT_DARK = "default_dark_theme"
        const val DEFAULT = "default_theme"
        const val DARK = "dark_theme"
        const val LIGHT = "light_theme"
    }
}
