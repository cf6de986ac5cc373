package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import kotlinx.coroutines.launch

/**
 * Returns a [MiniMapRequest] for the selected saved location when the loaded forecast
 * already matches [currentLoc]. Otherwise starts a background refresh for that timestamp,
 * unless one is already running, and returns null.
 */
suspend fun LocationViewModel.syncLocationForecast(
    app: Application,
    currentLoc: Long?,
    isLive: Boolean,
    snapshot: ForecastSnapshot?,
    savedLocations: List<SavedLocationDataStore>,
): MiniMapRequest? {
    val appKey = loadAppKey()
    val isNightMode = WidgetUtils.isDarkTheme(app, appKey)

    val forecast = snapshot?.forecast
    // getOrNull yields null when selectedIndex is out of range, so no tile is fetched and no
    // refresh starts.
    val live = savedLocations.getOrNull(selectedIndex)
    if (currentLoc != null && isLive && live != null) {
        // The loaded forecast already reflects the requested timestamp, so only the tile is needed.
        if (forecast != null && currentLoc == forecast.timestamp && snapshot?.isLoaded == true) {
            val tile = fetchTile(isNightMode, currentLoc)
            // MiniMapRequest takes longitude before latitude.
            return MiniMapRequest(live.longitude, live.latitude, isNightMode, tile.url)
        }

        // Otherwise, refresh the forecast in the background unless a refresh is already running.
        if (forecastSink?.isActive != true) {
            // Keeping the job lets a later call see that this refresh is still active and skip
            // launching a second one.
            forecastSink = viewModelScope.launch(dispatcher) {
                refreshForecast(currentLoc, live)
            }
        }
    }

    // Reached while a refresh runs or when any of the three inputs is missing.
    return null
}
