/*
 * Runtime-retained annotation whose companion holds compile-time string constants for entry
 * points, alerts, screens and foreground or background state. Because each is a const val, its
 * string is copied into the code that reads it. A changed value therefore takes effect there only
 * after that code is recompiled.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticSource {

    companion object {
        const val APP_START = "app_start"
        const val APP_ICON = "app_icon"
        const val PUSH_NOTIFICATION = "push_notification"
        const val WIDGET = "widget"
        const val WEATHER_CARD_NO_LOCATION = "weather_card_no_location"
        const val FIND_ME_BUTTON = "find_me_button"
        const val PLAYER_ANIMATION = "player_animation"
        const val LOCATION_SERVICES_ALERT = "location_services_alert"
        const val NO_DATA_CONNECTION_ALERT = "no_data_connection_alert"
        const val AIRPLANE_MODE_ALERT = "airplane_mode_alert"
        const val NO_INTERNET_ALERT = "no_internet_alert"
        const val UPDATE_AVAILABLE_ALERT = "update_available_alert"
        const val ONBOARDING = "onboarding"
        const val APP_SETTINGS = "app_settings"
        const val PRO_BANNER_SETTINGS = "pro_banner_settings"
        const val FOREGROUND = "foreground"
        const val BACKGROUND = "background"
        const val PAYWALL = "paywall"
        const val WHATS_NEW_SCREEN = "whats_new_screen"
        /**
         * CURRENT_WEATHER, NO_BG_LOCATION and NO_NOTIFICATION hold the same strings as the
         * same-named AnalyticSourceNew constants, so both paths yield identical values.
         */
        const val CURRENT_WEATHER = "current_weather"
        const val NO_BG_LOCATION = "no_bg_location"
        const val UPDATE_LOCATION_SCREEN = "update_location_screen"
        /**
         * "settings" also equals SETTINGS in AnalyticNameNew and AnalyticScreenNew.
         */
        const val SETTINGS = "settings"
        const val NO_NOTIFICATION = "no_notification"
    }
}
