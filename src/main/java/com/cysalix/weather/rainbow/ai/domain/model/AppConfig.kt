package com.cysalix.weather.rainbow.ai.domain.model

import android.content.Context
import com.cysalix.weather.rainbow.ai.data.config.ActionOnUpdateRemoteConfig
import com.cysalix.weather.rainbow.ai.data.config.model.Secrets

/**
 * Map style and service URLs plus secrets; actions can be registered for remote config updates.
 */
interface AppConfig {
    val mapDarkStyleUri: String
    val mapLightStyleUri: String
    val rainbowTileBaseUrl: String
    val rainbowBaseUrl: String
    val stormGeoJsonUrl: String
    val secrets: Secrets

    fun addActionOnUpdateRemoteConfig(action: ActionOnUpdateRemoteConfig)
    fun identifySegment()

    /** The app's IETF language tag, e.g. "en". */
    fun languageTagOf(context: Context): String

    /** Reverse-geocoding URL template with the literal tokens "longitude" and "latitude". */
    fun locationInfoUrlOf(context: Context): String
}
