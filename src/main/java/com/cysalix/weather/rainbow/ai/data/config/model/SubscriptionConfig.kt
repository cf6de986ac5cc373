/*
 * Serializable subscription settings whose spots map, keyed by each SubscriptionSpot's value,
 * gives screen ids, with a default built from the enum itself.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSource
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionConfig(
    val attributes: Map<String, String>? = null,
    val spots: Map<String, String>? = null,
) {
    companion object {
        fun getDefault(): SubscriptionConfig {
            return SubscriptionConfig(
                attributes = mapOf("segment" to "DEFAULT"),
                spots = buildMap {
                    // Maps every spot to its own screenId, so lookups match the fallback; spots
                    // sharing a value keep the last.
                    SubscriptionSpot.entries.forEach {
                        put(it.value, it.screenId)
                    }
                },
            )
        }
    }

    /**
     * Falls back to the spot's screenId when spots is null or lacks the key.
     */
    fun getScreenIdBySource(@AnalyticSource spot: SubscriptionSpot): String {
        return spots?.get(spot.value) ?: spot.screenId
    }

}
