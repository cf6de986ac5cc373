/*
 * Builds the single Amplitude client from the key in RemoteConfig and injects it into the app-wide
 * AnalyticsManagerImpl. The manager also receives Firebase-backed PlatformAnalytics, the IO scope
 * from UtilsModule and InternalStorage. Both bindings are singletons, so every consumer shares one
 * Amplitude instance and one manager.
 */
package com.cysalix.weather.rainbow.ai.presentation.di

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.DefaultTrackingOptions
import com.amplitude.common.Logger
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManagerImpl
import com.cysalix.weather.rainbow.ai.presentation.analytics.PlatformAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    /**
     * RemoteConfig is resolved before the client is built, because the API key comes from its
     * secrets. Default tracking is limited to app lifecycle events.
     */
    @Provides
    @Singleton
    fun provideAmplitude(
        @ApplicationContext context: Context,
        remoteConfig: RemoteConfig
    ): Amplitude = Amplitude(
        Configuration(
            apiKey = remoteConfig.secrets.amplitudeApiKey,
            context = context,
            minTimeBetweenSessionsMillis = 0L,
            defaultTracking = DefaultTrackingOptions(
                appLifecycles = true
            )
        )
    ).apply {
        // This silences the SDK's internal logger once construction finishes.
        logger.logMode = Logger.LogMode.OFF
    }

    @Provides
    @Singleton
    fun provideAnalyticsManager(
        platformAnalytics: PlatformAnalytics,
        amplitude: Amplitude,
        @AppIoCoroutineScope ioCoroutineScope: CoroutineScope,
        internalStorage: InternalStorage,
    ): AnalyticsManager =
        AnalyticsManagerImpl(
            platformAnalytics = platformAnalytics,
            amplitude = amplitude,
            ioCoroutineScope = ioCoroutineScope,
            internalStorage = internalStorage,
        )
}
