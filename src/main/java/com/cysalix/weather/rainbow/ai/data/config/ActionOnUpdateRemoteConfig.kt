package com.cysalix.weather.rainbow.ai.data.config

/**
 * Registered on AppConfig; runs after a real-time Remote Config update has been activated.
 */
fun interface ActionOnUpdateRemoteConfig {
    suspend fun onUpdate(updatedKeys: Set<String>)
}
