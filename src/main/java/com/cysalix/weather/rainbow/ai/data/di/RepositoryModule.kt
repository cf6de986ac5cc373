/*
 * Maps the domain repository interfaces for tiles, storms and weather to their data-layer
 * implementations for Hilt.
 */
package com.cysalix.weather.rainbow.ai.data.di

import com.cysalix.weather.rainbow.ai.data.repository.StormRepositoryImpl
import com.cysalix.weather.rainbow.ai.data.repository.TileRepositoryImpl
import com.cysalix.weather.rainbow.ai.data.repository.WeatherRepositoryImpl
import com.cysalix.weather.rainbow.ai.domain.repository.StormRepository
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
internal interface RepositoryModule {

    /**
     * These bindings carry no scope, so Dagger supplies a fresh implementation for each injection
     * unless the implementation class is scoped itself.
     */
    @Binds
    fun bindSnapshotRepository(repositoryImpl: TileRepositoryImpl): TileRepository

    @Binds
    fun bindStormRepository(repositoryImpl: StormRepositoryImpl): StormRepository

    @Binds
    fun bindWeatherRepository(repositoryImpl: WeatherRepositoryImpl): WeatherRepository
}
