/*
 * Fetches storm GeoJSON as a raw string, which may be null.
 */
package com.cysalix.weather.rainbow.ai.domain.repository

interface StormRepository {
    suspend fun getStormGeoJson(): String?
}
