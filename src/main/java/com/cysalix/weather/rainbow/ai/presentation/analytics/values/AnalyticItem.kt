/*
 * Pairs each picker and forecast item constant with its lower-cased snake_case string value.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

enum class AnalyticItem(val value: String) {
    // interstitial
    TOP_PICKER("top_picker"),
    BOTTOM_PICKER("bottom_picker"),
    FORECAST("forecast"),
    TEMP_FORECAST("temp_forecast"),
}
