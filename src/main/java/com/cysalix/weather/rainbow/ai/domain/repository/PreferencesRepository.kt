/*
 * Sets up the hurricane tracker for the given coordinates, only when needed.
 */
package com.cysalix.weather.rainbow.ai.domain.repository

interface PreferencesRepository {
    suspend fun initHurricaneTrackerIfNeeded(lon: Double, lat: Double)
}
