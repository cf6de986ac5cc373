/*
 * Tells Hilt to meet every CrashlyticsWrapper request with one app-wide
 * FirebaseCrashlyticsWrapper; @Binds only aliases the type, so Dagger must be able to build
 * FirebaseCrashlyticsWrapper itself.
 */
package com.cysalix.weather.rainbow.ai.data.di

import com.cysalix.weather.rainbow.ai.data.logging.CrashlyticsWrapper
import com.cysalix.weather.rainbow.ai.data.logging.FirebaseCrashlyticsWrapper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
internal interface CrashlyticsModule {
    @Binds
    @Singleton
    fun bindCrashlyticsWrapper(crashlyticsWrapper: FirebaseCrashlyticsWrapper): CrashlyticsWrapper
}
