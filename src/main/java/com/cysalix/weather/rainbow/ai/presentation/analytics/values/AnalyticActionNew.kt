/*
 * Enumerates map and onboarding actions, each pairing its constant with a fixed snake_case string
 * in value equal to the lower-cased constant name.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

enum class AnalyticActionNew(val value: String) {
    // map
    SHOW_TEMP_PIN("show_temp_pin"),
    SHOW_FULL_MAP("show_full_map"),
    CHANGE_TEMP_PIN("change_temp_pin"),
    SHOW_TEMP_PIN_FORECAST("show_temp_pin_forecast"),
    ZOOM_IN("zoom_in"),
    ZOOM_OUT("zoom_out"),
    MOVE("move"),
    ANIMATE("animate"),
    CENTERING("centering"),

    // onboarding
    SHOW_DETAILS("show_details")
}
