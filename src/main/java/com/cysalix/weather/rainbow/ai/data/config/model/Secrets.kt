/*
 * Maps four service keys and tokens from snake_case serialized names into a Secrets value, and
 * offers a factory for a fixed fallback instance.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Secrets(
    @SerialName("amplitude_api_key")
    val amplitudeApiKey: String,
    @SerialName("appsflyer_api_key")
    val appsflyerApiKey: String,
    @SerialName("mapbox_access_token")
    val mapboxAccessToken: String,
    @SerialName("selnodex_api_key")
    val selnodexApiKey: String,
) {
    companion object {
        /**
         * Sets all four fields explicitly because none has a default, so decoding input that lacks
         * any of these keys fails rather than filling it in.
         */
        fun getDefault() = Secrets(
            amplitudeApiKey = "YOUR_AMPLITUDE_API_KEY",
            appsflyerApiKey = "YOUR_APPSFLYER_API_KEY",
            mapboxAccessToken = "YOUR_MAPBOX_ACCESS_TOKEN",
            selnodexApiKey = "YOUR_SELNODEX_API_KEY",
        )
    }
}
