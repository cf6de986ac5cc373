/*
 * Builds the one AppConfig shared across the app by passing remote config, the JSON parser,
 * internal storage, analytics and the I/O coroutine scope to AppConfigRelease.
 */
package com.cysalix.weather.rainbow.ai.data.di

import com.cysalix.weather.rainbow.ai.data.config.AppConfigRelease
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
internal object ConfigModule {

    /**
     * Singleton scope means every injection site, including the Retrofit base URL in
     * NetworkModule, reads the same AppConfig instance.
     */
    @Provides
    @Singleton
    fun provideAppConfig(
        remoteConfig: RemoteConfig,
        jsonx: Json,
        internalStorage: InternalStorage,
        analyticsManager: Lazy<AnalyticsManager>,
        @AppIoCoroutineScope ioCoroutineScope: CoroutineScope,
    ): AppConfig {
        // AnalyticsManager arrives wrapped in dagger.Lazy, so it is not built until
        // AppConfigRelease calls get() on it.
        return AppConfigRelease(
            remoteConfig = remoteConfig,
            jsonx = jsonx,
            internalStorage = internalStorage,
            analyticsManager = analyticsManager,
            ioCoroutineScope = ioCoroutineScope,
        )
    }
}
