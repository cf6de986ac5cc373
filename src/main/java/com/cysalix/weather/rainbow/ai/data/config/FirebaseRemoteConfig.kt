package com.cysalix.weather.rainbow.ai.data.config

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.serialization.json.Json
import timber.log.Timber

class FirebaseRemoteConfig(
        jsonx: Json,
        internal val remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig,
) : RemoteConfig(jsonx) {
    override fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    override fun fetch(onComplete: () -> Unit) {
        // onComplete fires whether the fetch succeeded or failed; the task result is not checked.
        remoteConfig.fetch().addOnCompleteListener { task -> onComplete() }
    }

    override fun activate(onComplete: () -> Unit) {
        remoteConfig.activate().addOnCompleteListener { task -> onComplete() }
    }

    override fun addOnConfigUpdateListener(listener: RemoteConfigUpdateListener) {
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // With activateOnUpdate false, real-time updates are not activated and the
                // listener is never called.
                if (activateOnUpdate.not()) return
                // Only changes to these two keys trigger activation; updates touching only other
                // keys stay inactive here.
                if (arrayOf(
                                "subscription_configuration",
                                "notification_configuration",
                        ).any { configUpdate.updatedKeys.contains(it) } ) {
                    remoteConfig
                            .activate()
                            .addOnSuccessListener { listener.onSuccessUpdate(configUpdate.updatedKeys) }
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                // Update errors are only logged; the listener is not told.
                Timber.w("error on update remote config. Code= ${error.code}")
            }
        })
    }
    init {

        // apply settings and defaults, then activate the cached values
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = minRefreshTimeLimitMs / 1000 })
        // Defaults are set before activation, so keys with no fetched value still resolve; none of
        // these tasks is awaited.
        val defaultConfig = getDefaults(jsonx)
        remoteConfig.setDefaultsAsync(defaultConfig)
        remoteConfig.activate()
    }
}
