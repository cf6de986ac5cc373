package com.cysalix.weather.rainbow.ai.presentation.analytics.values

/**
 * OFF and ON carry the same strings as AnalyticState.OFF and AnalyticState.ON.
 */
enum class AnalyticStateNew(val value: String) {
    // info dialog as card
    OFF("off"),
    ON("on"),

    // monetization dialog
    SHOW_PAYWALL("show_paywall"),

    // subscription widget
    ACTIVE("active"),
    INACTIVE("inactive"),

    // onboarding
    REQUEST_PERMISSION("request_permission"),
    REQUEST_SERVICE("request_service"),

    // weathercast
    LOCKED("locked"),
    UNLOCKED("unlocked")
}
