/*
 * Enumerates names grouped by screen or feature, each holding a string value equal to its
 * lower-cased constant name. Several of these strings also appear as values in the other enums
 * here, for example "settings", "hurricane_details" and "onboarding_monetization". Once a constant
 * is reduced to its value, a plain string comparison cannot tell which enum it came from.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

enum class AnalyticNameNew(val value: String) {
    // dialogs
    SETTINGS("settings"),

    // active hurricanes
    HURRICANE("hurricane"),
    ACTIVE_HURRICANES("active_hurricanes"),

    // current weather
    TEMPERATURE("temperature"),
    TEMPERATURE_FEELS_LIKE("temperature_feels_like"),
    AQI("aqi"),
    UVI("uvi"),
    WIND("wind"),
    HUMIDITY("humidity"),
    PRESSURE("pressure"),
    TEMPERATURE_DEW_POINT("temperature_dew_point"),
    VISIBILITY("visibility"),
    RAINING("raining"),
    NO_RAIN("no_rain"),
    SNOWING("snowing"),
    NO_SNOW("no_snow"),
    GO_SETTINGS("go_settings"),
    ALLOW("allow"),
    CLOSE("close"),
    BACK("back"),

    // report
    REPORT_COMPLETE("report_complete"),

    // hurricane details
    HURRICANE_DETAILS("hurricane_details"),

    // hurricane sharing
    FULL("full"),
    SQUARE("square"),
    SHARE("share"),

    HURRICANE_TRACKER_ON("hurricane_tracker_on"),
    GRANT_ACCESS("grant_access"),

    /**
     * The same "hurricane_sharing" string is the value of the same-named AnalyticScreenNew and
     * AnalyticSourceNew constants.
     */
    HURRICANE_SHARING("hurricane_sharing"),


    // promo
    PROMO("promo"),

    // purchase event
    PLAYER_PRO("player_pro"),

    // monetization
    SUBSCRIPTION("subscription"),
    ADS("ads"),

    /**
     * Holds the same string as ONBOARDING_MONETIZATION in AnalyticScreenNew and AnalyticSourceNew.
     */
    ONBOARDING_MONETIZATION("onboarding_monetization"),

    // map screen
    MINI_MAP("mini_map"),
    LOADING_AD("loading_ad"),
    SHOW_AD("show_ad"),
    /**
     * Shares "current_weather" with CURRENT_WEATHER in AnalyticSourceNew and AnalyticSource.
     */
    CURRENT_WEATHER("current_weather"),
    DAILY_WEATHER("daily_weather"),

    // home screen
    REQUEST_LOCATION("request_location"),
    REQUEST_NOTIFICATION("request_notification"),

    // onboarding
    SKIP("skip"),

    // weathercast
    WN("wn"),

    // subscription widget
    SUBSCRIPTION_THANK_YOU("subscription_thank_you")
}
