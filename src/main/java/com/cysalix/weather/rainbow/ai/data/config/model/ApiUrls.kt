/*
 * Holds a map style URI pair and two service base URLs for each of two environments, dev and prod,
 * as a serializable config model. Each snake_case JSON key maps to its camelCase property through
 * SerialName, and getDefault builds an instance with all eight fields set.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits a key still decodes and leaves that
 * field null.
 */
@Serializable
data class ApiUrls(
    @SerialName("dev_map_dark_style_uri")
    val devMapDarkStyleUri: String? = null,
    @SerialName("dev_map_light_style_uri")
    val devMapLightStyleUri: String? = null,
    @SerialName("dev_rainbow_base_url")
    val devRainbowBaseUrl: String? = null,
    @SerialName("dev_rainbow_tile_base_url")
    val devRainbowTileBaseUrl: String? = null,
    @SerialName("prod_map_dark_style_uri")
    val prodMapDarkStyleUri: String? = null,
    @SerialName("prod_map_light_style_uri")
    val prodMapLightStyleUri: String? = null,
    @SerialName("prod_rainbow_base_url")
    val prodRainbowBaseUrl: String? = null,
    @SerialName("prod_rainbow_tile_base_url")
    val prodRainbowTileBaseUrl: String? = null
) {
    companion object {
        /**
         * Builds a new instance on each call; the base URLs have no trailing slash.
         */
        fun getDefault() = ApiUrls(
            devMapDarkStyleUri = "mapbox://styles/example-account/DEV_DARK_STYLE_ID",
            devMapLightStyleUri = "mapbox://styles/example-account/DEV_LIGHT_STYLE_ID",
            devRainbowBaseUrl = "https://api-dev.forecast.example",
            devRainbowTileBaseUrl = "https://static-dev.forecast.example",
            prodMapDarkStyleUri = "mapbox://styles/example-account/PROD_DARK_STYLE_ID",
            prodMapLightStyleUri = "mapbox://styles/example-account/PROD_LIGHT_STYLE_ID",
            prodRainbowBaseUrl = "https://api-prod.forecast.example",
            prodRainbowTileBaseUrl = "https://static-prod.forecast.example"
        )
    }
}
