package com.cysalix.weather.rainbow.ai.data.config

/**
 * Hands the updated keys to every action registered on the config, in registration order.
 */
class RemoteConfigUpdateAction(
    private val appConfig: AppConfigRelease,
    private val updatedKeys: Set<String>,
) {
    suspend fun run() {
        appConfig.actionsOnUpdateRemoteConfig.toList().forEach { it.onUpdate(updatedKeys) }
    }
}
