package com.cysalix.weather.rainbow.ai.data.repository

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.network.rest.StormService
import com.cysalix.weather.rainbow.ai.data.network.rest.model.HttpResult
import com.cysalix.weather.rainbow.ai.domain.repository.StormRepository
import javax.inject.Inject

/**
 * The storms GeoJSON as the API sends it; parsing is left to the map layer.
 */
class StormRepositoryImpl @Inject constructor(
    private val stormService: StormService,
    private val internalStorage: InternalStorage,
) : BaseRestRepository(), StormRepository {

    /** Null on any failure. */
    override suspend fun getStormGeoJson(): String? {
        return (safeApiCall { stormService.getGeoJson(appConfig.stormGeoJsonUrl) } as? HttpResult.Success)?.data
    }
}
