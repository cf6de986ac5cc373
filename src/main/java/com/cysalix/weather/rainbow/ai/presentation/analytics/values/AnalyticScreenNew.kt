package com.cysalix.weather.rainbow.ai.presentation.analytics.values

/**
 * Each string is unique here. FORECAST, TEMP_FORECAST and NO_BG_LOCATION reuse the same strings in
 * AnalyticSourceNew.
 */
enum class AnalyticScreenNew(val value: String) {
    // dialogs
    PRIVACY("privacy"),
    TERMS("terms"),

    // onboarding
    ONBOARDING_LOCATION("onboarding_location"),
    ONBOARDING_NOTIFICATION("onboarding_notification"),
    /**
     * Matches ONBOARDING_MONETIZATION in AnalyticNameNew and AnalyticSourceNew.
     */
    ONBOARDING_MONETIZATION("onboarding_monetization"),

    ////home screen
    //weather card
    FORECAST("forecast"),
    TEMP_FORECAST("temp_forecast"),

    // top banner
    NO_BG_LOCATION("no_bg_location"),

    // map screen
    MAP("map"),

    // hurricane
    HURRICANE_DETAILS("hurricane_details"),

    HURRICANE_SHARING("hurricane_sharing"),

    // settings screen
    SETTINGS("settings"),

    // monetization dialog
    MONETIZATION_DIALOG("monetization_dialog"),

    // share forecast
    SHARE_FORECAST("share_forecast"),
    SHARE_TEMP_FORECAST("share_temp_forecast"),

    ////Weathercast
    WN_SUN_MOON("wn_sun_moon")
}
