/*
 * Holds ad settings decoded from JSON, where any missing key falls back to the constructor default
 * shown.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdConfig(
    @SerialName("segment")
    val segment: String = "DEFAULT",
    @SerialName("native")
    val nativeConfig: NativeConfig = NativeConfig(),
    @SerialName("interstitials")
    val interConfig: InterConfig = InterConfig(),
    @SerialName("rewarded")
    val rewardedConfig: RewardedConfig = RewardedConfig(),
    @SerialName("is_ad_test_mode_enabled")
    val isAdTestModeEnabled: Boolean = false
) {
    companion object {
        /**
         * The getter builds a new AdConfig on each access, so every caller gets its own
         * all-defaults instance.
         */
        val default get() = AdConfig()
    }
}
