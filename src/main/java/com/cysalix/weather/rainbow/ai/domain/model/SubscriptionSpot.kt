/*
 * Names a fixed set of subscription spots, each paired with a lowercase string value.
 */
package com.cysalix.weather.rainbow.ai.domain.model

import kotlinx.serialization.Serializable

/**
 * Serialization writes the constant name, such as SPECIAL_OFFER, not its value string.
 */
@Serializable
enum class SubscriptionSpot(val value: String) {
    SPECIAL_OFFER("special_offer"),
    ONBOARDING("onboarding"),
    PLAYER_PROMO_BUTTON("player_promo_button"),
    HURRICANE_MAP_BUTTON("hurricane_map_button"),
    DEFAULT("default")
}
