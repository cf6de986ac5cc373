/*
 * Seeds the hurricane tracker's per-region toggles from the server once, using the user's
 * coordinates. Settings are read from InternalStorage and checked for the initialized flag. After
 * a successful region lookup, they are written back through fromCurrent with the flag set and one
 * toggle per region.
 */
package com.cysalix.weather.rainbow.ai.data.repository

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.network.rest.StormService
import com.cysalix.weather.rainbow.ai.data.network.rest.model.HttpResult
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Region
import com.cysalix.weather.rainbow.ai.domain.repository.PreferencesRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreferencesRepositoryImpl @Inject constructor(
    private val stormService: StormService,
    private val internalStorage: InternalStorage
) : BaseRestRepository(), PreferencesRepository {

    /**
     * Once per install: the storm regions around the location become the monitored regions. A
     * failed request leaves the settings uninitialized, so a later location tries again.
     */
    override suspend fun initHurricaneTrackerIfNeeded(lon: Double, lat: Double) {
        // Storage and network work both run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val settings = internalStorage.getUserSettings()
            if (settings.isHurricaneTrackerInitialized) return@withContext
            // Latitude comes before longitude in the path, the reverse of the parameter order:
            // lon=10.0, lat=50.0 gives .../region/50.0/10.0.
            val url = "${appConfig.rainbowBaseUrl}/v2/weather/storm/region/$lat/$lon"
            // Any non-Success result returns without writing anything, so the flag stays false.
            val regions = (safeApiCall { stormService.getRegion(url) } as? HttpResult.Success)?.data?.regions
                ?: return@withContext
            // Each of the five toggles is on only if the server listed that region. An empty list
            // turns all five off but still marks the tracker initialized.
            internalStorage.setUserSettings(
                settings.fromCurrent(
                    isHurricaneTrackerInitialized = true,
                    isRegionAuOn = Region.AUSTRALIA in regions,
                    isRegionUsOn = Region.AMERICA in regions,
                    isRegionInOn = Region.INDIA in regions,
                    isRegionAsOn = Region.ASIA in regions,
                    isRegionAfOn = Region.AFRICA in regions,
                )
            )
        }
    }

}
