package com.cysalix.weather.rainbow.ai.data.repository

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.network.rest.StormService
import com.cysalix.weather.rainbow.ai.domain.repository.PreferencesRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * appConfig and jsonx come from BaseRestRepository by field injection, alongside these constructor
 * dependencies.
 */
class PreferencesRepositoryImpl @Inject constructor(
    private val stormService: StormService,
    private val internalStorage: InternalStorage
) : BaseRestRepository(), PreferencesRepository {

    override suspend fun initHurricaneTrackerIfNeeded(lon: Double, lat: Double) {
        withContext(Dispatchers.IO) {
        }
    }

}
