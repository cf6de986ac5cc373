/*
 * Reads the settings once and stops early if the hurricane tracker is already initialized.
 * Otherwise it calls the storm region endpoint for the coordinates, and on success turns the
 * returned regions into five boolean flags that are written back into a copy of the settings.
 */
package unnamed

/**
 * Loads the storm regions for the given coordinates and stores them as region flags in the settings,
 * unless the settings already mark the hurricane tracker as initialized.
 */
suspend fun fetchStormRegion(
    repository: StormRepository,
    lat: Double,
    lon: Double,
) {
    val repo = repository
    val settings = repo.weatherData.loadSettings()
    if (settings.isHurricaneTrackerInitialized) return

    val baseUrl = (repo.config() as MapConfig).getApiBaseUrl()
    // Doubles are appended with Kotlin's toString; for example, lat 12.5 and lon -3.0 give base +
    // "/v2/weather/storm/region/12.5/-3.0".
    val url = baseUrl + "/v2/weather/storm/region/" + lat + "/" + lon

    val result = repo.execute(ApiCallLambda(3.toByte(), null, repo, url))
    // Any non-success result returns without saving, so the settings stay as they were.
    if (result is ApiSuccess) {
        val regions = (result.value as StormRegionResponse).regions
        var us = false
        var ind = false
        var asia = false
        var af = false
        var au = false

        regions.forEach { region ->
            when (region) {
                StormRegion.AUSTRALIA -> au = true
                StormRegion.AMERICA -> us = true
                StormRegion.INDIA -> ind = true
                StormRegion.ASIA -> asia = true
                StormRegion.AFRICA -> af = true
            }
        }

        // No recognized region, for example an empty list: only isRegionAuOn is cleared to null,
        // and the other flags and regionSelection keep their stored values.
        val updated = if (!au && !us && !ind && !asia && !af) {
            settings.copy(isRegionAuOn = null)
        } else {
            // At least one region matched: all five flags are overwritten, so unmatched regions
            // become false, and regionSelection is cleared.
            settings.copy(
                isRegionAuOn = au,
                isRegionUsOn = us,
                isRegionInOn = ind,
                isRegionAsOn = asia,
                isRegionAfOn = af,
                regionSelection = null,
            )
        }

        repo.weatherData.saveSettings(updated)
    }
}
