/*
 * Maps PlatformGeofenceController to GoogleGeofenceController as an app-wide singleton.
 */
package com.cysalix.weather.rainbow.ai.presentation.di

import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceController
import com.cysalix.weather.rainbow.ai.presentation.main.PlatformGeofenceController
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface PlatformLocationModule {

    @Binds
    @Singleton
    fun bindGeofenceController(geofenceController: GoogleGeofenceController): PlatformGeofenceController
}
