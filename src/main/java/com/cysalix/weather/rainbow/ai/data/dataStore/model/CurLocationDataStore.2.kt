package com.cysalix.weather.rainbow.ai.data.dataStore.model

import android.location.Location

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.LocationInfoResp

/**
 * Null unless both coordinates are set; accuracy, altitude and timestamp are not copied.
 */
fun CurLocationDataStore.toLocation(): Location? {
    return if (longitude != null && latitude != null)
        Location(provider).also {
            it.longitude = longitude
            it.latitude = latitude
        } else null
}

/**
 * A null info clears the address and marks it as not from network.
 */
fun CurLocationDataStore.withAddress(info: LocationInfoResp?): CurLocationDataStore {
    return CurLocationDataStore(
        longitude = longitude,
        latitude = latitude,
        provider = provider,
        accuracy = accuracy,
        altitude = altitude,
        locationInfo = info,
        isLocationInfoFromNetwork = (info != null),
        timestamp = timestamp,
        isUploaded = isUploaded,
    )
}
