/*
 * Holds one serialized setting, read from the unlock_if_no_ads key and true when that key is
 * absent.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardedConfig(
    @SerialName("unlock_if_no_ads")
    val unlockIfNoAds: Boolean = true,
)
