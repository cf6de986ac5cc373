/*
 * Pairs each source constant with a string value equal to its lower-cased name, grouped by the
 * screen or widget comment above it. Some groups repeat; weather card appears twice.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

enum class AnalyticSourceNew(val value: String) {
    // weather card
    CURRENT_WEATHER("current_weather"),

    MINI_MAP("mini_map"),
    HOURLY_FORECAST("hourly_forecast"),

    // card
    WEATHER_REPORT("weather_report"),

    // top banner
    NO_BG_LOCATION("no_bg_location"),
    NO_NOTIFICATION("no_notification"),

    // map
    MAP("map"),
    TEMP_PIN("temp_pin"),
    AUTO_PIN("auto_pin"),

    // active hurricanes
    HURRICANE_PICKER("hurricane_picker"),

    // hurricane sharing
    HURRICANE_SHARING("hurricane_sharing"),

    // monetization onboarding
    ONBOARDING_MONETIZATION("onboarding_monetization"),

    // onboarding
    ONBOARDING_LOCATION("onboarding_location"),
    ONBOARDING_NOTIFICATION("onboarding_notification"),

    // monetization dialog
    MONETIZATION_DIALOG("monetization_dialog"),

    // share forecast
    SHARE_FORECAST("share_forecast"),
    SHARE_TEMP_FORECAST("share_temp_forecast"),

    // weather card
    FORECAST("forecast"),
    TEMP_FORECAST("temp_forecast"),

    // wn
    WN("wn")
}
