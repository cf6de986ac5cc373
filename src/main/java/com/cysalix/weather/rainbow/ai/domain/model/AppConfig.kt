package com.cysalix.weather.rainbow.ai.domain.model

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
}
