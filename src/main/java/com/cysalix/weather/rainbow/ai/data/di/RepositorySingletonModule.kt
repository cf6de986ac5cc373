/*
 * Maps the location, meta-info and preferences repository interfaces to their implementations,
 * each scoped to the singleton component so one instance lives for the whole app.
 */
package com.cysalix.weather.rainbow.ai.data.di

import com.cysalix.weather.rainbow.ai.data.repository.LocationRepositoryImpl
import com.cysalix.weather.rainbow.ai.data.repository.MetaInfoRepositoryImpl
import com.cysalix.weather.rainbow.ai.data.repository.PreferencesRepositoryImpl
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.domain.repository.MetaInfoRepository
import com.cysalix.weather.rainbow.ai.domain.repository.PreferencesRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
internal interface RepositorySingletonModule {
    @Binds
    @Singleton
    fun bindLocationRepository(repositoryImpl: LocationRepositoryImpl): LocationRepository
    
    @Binds
    @Singleton
    fun bindMetaInfoRepository(repositoryImpl: MetaInfoRepositoryImpl): MetaInfoRepository

    @Binds
    @Singleton
    fun bindPreferencesRepository(repositoryImpl: PreferencesRepositoryImpl): PreferencesRepository
}
