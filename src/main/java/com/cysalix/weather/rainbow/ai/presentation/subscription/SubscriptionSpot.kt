/*
 * Lists the places from which a subscription offer can be opened, pairing each identifier string
 * with the id of the subscription screen to show. The identifier fulfils the value property of the
 * Spot interface, while screenId lets callers pick a screen per entry point. Most entries share
 * one screen id, and a few map to player, hurricane or limited-time offer screens.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import com.cysalix.weather.rainbow.ai.domain.Spot
import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin encodes enum entries by their constant names, not by value, so
 * renaming a constant changes serialized data even if its value string stays the same.
 */
@Serializable
enum class SubscriptionSpot(override val value: String, val screenId: String) : Spot {
    DROPCAST("dropcast", "animated_blue_tiles_screen"),
    /**
     * Each TEMP_ entry mirrors an unprefixed entry, with a distinct value string but the same
     * screen id.
     */
    TEMP_DROPCAST("temp_dropcast", "animated_blue_tiles_screen"),
    HOURLY_FORECAST_AQI("hourly_forecast_aqi", "animated_blue_tiles_screen"),
    HOURLY_FORECAST_UVI("hourly_forecast_uvi", "animated_blue_tiles_screen"),
    HOURLY_FORECAST_WIND("hourly_forecast_wind", "animated_blue_tiles_screen"),
    HOURLY_FORECAST_HUMIDITY("hourly_forecast_humidity", "animated_blue_tiles_screen"),
    HOURLY_FORECAST_PRESSURE("hourly_forecast_pressure", "animated_blue_tiles_screen"),
    HOURLY_FORECAST_DEW_POINT("hourly_forecast_dew_point", "animated_blue_tiles_screen"),
    HOURLY_FORECAST_VISIBILITY("hourly_forecast_visibility", "animated_blue_tiles_screen"),
    TEMP_HOURLY_FORECAST_AQI("temp_hourly_forecast_aqi", "animated_blue_tiles_screen"),
    TEMP_HOURLY_FORECAST_UVI("temp_hourly_forecast_uvi", "animated_blue_tiles_screen"),
    TEMP_HOURLY_FORECAST_WIND("temp_hourly_forecast_wind", "animated_blue_tiles_screen"),
    TEMP_HOURLY_FORECAST_HUMIDITY("temp_hourly_forecast_humidity", "animated_blue_tiles_screen"),
    TEMP_HOURLY_FORECAST_PRESSURE("temp_hourly_forecast_pressure", "animated_blue_tiles_screen"),
    TEMP_HOURLY_FORECAST_DEW_POINT("temp_hourly_forecast_dew_point", "animated_blue_tiles_screen"),
    TEMP_HOURLY_FORECAST_VISIBILITY("temp_hourly_forecast_visibility", "animated_blue_tiles_screen"),
    FORECAST_PROMO_BUTTON("forecast_promo_button", "animated_blue_tiles_screen"),
    MAP_PROMO_BUTTON("map_promo_button", "animated_blue_tiles_screen"),
    PLAYER_PROMO_BUTTON("player_promo_button", "player_sub_screen"),
    HURRICANE_MAP_BUTTON("hurricane_map_button", "hurricane_sub_screen"),
    HURRICANE_MINI_MAP_BUTTON("hurricane_mini_map_button", "hurricane_sub_screen"),
    HURRICANE_PUSH("hurricane_push", "hurricane_sub_screen"),
    SETTINGS_PROMO_BANNER("settings_promo_banner", "animated_blue_tiles_screen"),
    ONBOARDING("onboarding", "animated_blue_tiles_screen"),
    WHATS_NEW("whats_new", "animated_blue_tiles_screen"),
    ONBOARDING_LTO("onboarding_lto", "umbrella_lto_screen"),
    TRIAL_CANCEL_LTO("trial_cancel_lto", "umbrella_lto_screen"),
    WIDGET("widget", "animated_blue_tiles_screen"),
    REMOVE_FORECAST_ADS("remove_forecast_ads", "animated_blue_tiles_screen"),
    /**
     * DEFAULT opens the same tile screen as most entries.
     */
    DEFAULT("default", "animated_blue_tiles_screen")
}
