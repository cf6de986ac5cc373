/*
 * Suspending location operations: reverse-geocoding lookups with nullable results, refreshing the
 * address of a stored current location, reading the last known device location, and handling new
 * fixes.
 */
package com.cysalix.weather.rainbow.ai.domain.repository

import android.location.Location
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.LocationInfoResp
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController

interface LocationRepository {
    /**
     * Coordinates are passed longitude first. Here both are required, while getLocationInfo
     * accepts nulls.
     */
    suspend fun requestLocationInfo(lon: Double, lat: Double): LocationInfoResp?
    suspend fun getLocationInfo(lon: Double?, lat: Double?): LocationInfoResp?
    suspend fun refreshLocationAddress(curLocation: CurLocationDataStore): CurLocationDataStore?
    suspend fun getLastKnownLocation(): Location?
    suspend fun handleNewLocation(
        newLocation: Location, isFromBackground: Boolean, forceUpdate: Boolean = false
    ): Boolean

    suspend fun sendLastLocation()
    /**
     * Restarting collection needs the caller's GeofenceController.
     */
    suspend fun restartLocationCollecting(geofenceController: GeofenceController)
}
