/*
 * Supplies the one PlatformAnalytics implementation, which AnalyticsModule passes to
 * AnalyticsManagerImpl.
 */
package com.cysalix.weather.rainbow.ai.presentation.di

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.cysalix.weather.rainbow.ai.presentation.analytics.FirebasePlatformAnalytics
import com.cysalix.weather.rainbow.ai.presentation.analytics.PlatformAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PlatformAnalyticsModule {

    @Provides
    @Singleton
    fun providePlatformAnalytics(): PlatformAnalytics {
        // This wraps the default Firebase Analytics instance. Consumers therefore depend only on
        // the PlatformAnalytics interface.
        return FirebasePlatformAnalytics(Firebase.analytics)
    }

}
