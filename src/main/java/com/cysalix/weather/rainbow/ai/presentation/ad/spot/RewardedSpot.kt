/*
 * Lists the rewarded ad placements as AdSpot constants, each carrying the string value that
 * identifies it, the SubscriptionSpot for its paywall and the RewardedFeature it unlocks. Every
 * value is the entry's own name in lower case, for example HOURLY_FORECAST_UVI has
 * "hourly_forecast_uvi", and all entries carry distinct values.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.spot

import com.cysalix.weather.rainbow.ai.presentation.ad.RewardedFeature
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

/**
 * Rewarded placements: each unlocks its rewarded feature, and its subscription spot opens the
 * paywall when the user picks subscribing instead of the ad.
 */
enum class RewardedSpot(
    override val value: String,
    val subscriptionSpot: SubscriptionSpot,
    val rewardedFeature: RewardedFeature
) : AdSpot {
    /**
     * The only entry whose rewarded feature is named differently from itself: the player promo
     * button unlocks FULL_PREDICT.
     */
    PLAYER_PROMO_BUTTON("player_promo_button", SubscriptionSpot.PLAYER_PROMO_BUTTON, RewardedFeature.FULL_PREDICT),
    DROPCAST("dropcast", SubscriptionSpot.DROPCAST, RewardedFeature.DROPCAST),
    /**
     * Each TEMP_ placement has its own value, subscription spot and feature, distinct from those
     * of the entry without the prefix.
     */
    TEMP_DROPCAST("temp_dropcast", SubscriptionSpot.TEMP_DROPCAST, RewardedFeature.TEMP_DROPCAST),
    /**
     * The seven hourly forecast placements, and their TEMP_ counterparts below, link to same-named
     * constants in both SubscriptionSpot and RewardedFeature.
     */
    HOURLY_FORECAST_AQI("hourly_forecast_aqi", SubscriptionSpot.HOURLY_FORECAST_AQI, RewardedFeature.HOURLY_FORECAST_AQI),
    HOURLY_FORECAST_UVI("hourly_forecast_uvi", SubscriptionSpot.HOURLY_FORECAST_UVI, RewardedFeature.HOURLY_FORECAST_UVI),
    HOURLY_FORECAST_WIND("hourly_forecast_wind", SubscriptionSpot.HOURLY_FORECAST_WIND, RewardedFeature.HOURLY_FORECAST_WIND),
    HOURLY_FORECAST_HUMIDITY("hourly_forecast_humidity", SubscriptionSpot.HOURLY_FORECAST_HUMIDITY, RewardedFeature.HOURLY_FORECAST_HUMIDITY),
    HOURLY_FORECAST_PRESSURE("hourly_forecast_pressure", SubscriptionSpot.HOURLY_FORECAST_PRESSURE, RewardedFeature.HOURLY_FORECAST_PRESSURE),
    HOURLY_FORECAST_DEW_POINT("hourly_forecast_dew_point", SubscriptionSpot.HOURLY_FORECAST_DEW_POINT, RewardedFeature.HOURLY_FORECAST_DEW_POINT),
    HOURLY_FORECAST_VISIBILITY("hourly_forecast_visibility", SubscriptionSpot.HOURLY_FORECAST_VISIBILITY, RewardedFeature.HOURLY_FORECAST_VISIBILITY),
    TEMP_HOURLY_FORECAST_AQI("temp_hourly_forecast_aqi", SubscriptionSpot.TEMP_HOURLY_FORECAST_AQI, RewardedFeature.TEMP_HOURLY_FORECAST_AQI),
    TEMP_HOURLY_FORECAST_UVI("temp_hourly_forecast_uvi", SubscriptionSpot.TEMP_HOURLY_FORECAST_UVI, RewardedFeature.TEMP_HOURLY_FORECAST_UVI),
    TEMP_HOURLY_FORECAST_WIND("temp_hourly_forecast_wind", SubscriptionSpot.TEMP_HOURLY_FORECAST_WIND, RewardedFeature.TEMP_HOURLY_FORECAST_WIND),
    TEMP_HOURLY_FORECAST_HUMIDITY("temp_hourly_forecast_humidity", SubscriptionSpot.TEMP_HOURLY_FORECAST_HUMIDITY, RewardedFeature.TEMP_HOURLY_FORECAST_HUMIDITY),
    TEMP_HOURLY_FORECAST_PRESSURE("temp_hourly_forecast_pressure", SubscriptionSpot.TEMP_HOURLY_FORECAST_PRESSURE, RewardedFeature.TEMP_HOURLY_FORECAST_PRESSURE),
    TEMP_HOURLY_FORECAST_DEW_POINT("temp_hourly_forecast_dew_point", SubscriptionSpot.TEMP_HOURLY_FORECAST_DEW_POINT, RewardedFeature.TEMP_HOURLY_FORECAST_DEW_POINT),
    TEMP_HOURLY_FORECAST_VISIBILITY("temp_hourly_forecast_visibility", SubscriptionSpot.TEMP_HOURLY_FORECAST_VISIBILITY, RewardedFeature.TEMP_HOURLY_FORECAST_VISIBILITY),
    /**
     * The two share placements both fall back to SubscriptionSpot.DEFAULT, the only subscription
     * spot used by more than one entry; their features stay separate.
     */
    SHARE_FORECAST("share_forecast", SubscriptionSpot.DEFAULT, RewardedFeature.SHARE_FORECAST),
    SHARE_TEMP_FORECAST("share_temp_forecast", SubscriptionSpot.DEFAULT, RewardedFeature.SHARE_TEMP_FORECAST)
}
