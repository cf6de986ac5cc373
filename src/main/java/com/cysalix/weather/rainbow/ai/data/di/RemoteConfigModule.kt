/*
 * Supplies the app-wide RemoteConfig as a FirebaseRemoteConfig that wraps the default Firebase
 * Remote Config instance and the shared Json parser.
 */
package com.cysalix.weather.rainbow.ai.data.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.cysalix.weather.rainbow.ai.data.config.FirebaseRemoteConfig
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
internal object RemoteConfigModule {

    @Provides
    @Singleton
    fun provideRemoteConfig(jsonx: Json): RemoteConfig {
        // Firebase.remoteConfig is the default app's instance, so Firebase must be initialized
        // before this provider first runs.
        return FirebaseRemoteConfig(jsonx, remoteConfig = Firebase.remoteConfig)
    }
}
