/*
 * Gathers widget data for a worker in sequence. It picks a forecast cutoff time, loads the current
 * location and resolves its address if needed, then updates the forecast. It then reads settings
 * and a fetch status, and hands everything to a WidgetUpdateBroadcaster run on the worker's update
 * dispatcher.
 */
package unnamed

import android.content.Context
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetUpdateWorker

class WidgetUpdateCoroutine(private val worker: WidgetUpdateWorker) {

    suspend fun run(): Unit? {
        val repository: WeatherDataRepository = worker.weatherDataRepository
        val forecastRepository: ForecastRepository = worker.forecastRepository

        // A failed fetch yields null rather than throwing, so the cutoff falls back to the rounded
        // current time.
        val nextPrecipitation: Long? = forecastRepository.fetchNextPrecipitationTime().getOrNull()
        // Current time rounded down to a whole step
        val nowMillis = (System.currentTimeMillis() / TimeConstants.stepMillis) * TimeConstants.stepMillis
        val cutoffMillis: Long = nextPrecipitation ?: nowMillis

        var location: CurLocationDataStore? = repository.loadCurrentLocation()

        // Only a location that still lacks an address is refreshed. A null location skips this
        // step and sends null coordinates to updateForecast.
        if (location != null && !location.addressReceived) {
            location = worker.addressRepository.refreshAddress(location)
        }

        val longitude: Double? = location?.longitude
        val latitude: Double? = location?.latitude

        val forecast: ForecastDataStore = forecastRepository.updateForecast(longitude, latitude, cutoffMillis)
        // If no settings value arrives, run returns null and no widget update is dispatched.
        val settings: UserSettings = FlowHelper.awaitFirstOrNull(repository.observeSettings()) as UserSettings? ?: return null

        val context: Context = worker.appContext
        val fetchTask = worker.statusProvider.createFetchTask()
        val updateSuccess: Boolean = FlowHelper.awaitFirst(fetchTask) as Boolean

        val broadcastDispatcher = worker.broadcastDispatcher
        val updateDispatcher = worker.updateDispatcher
        CoroutineLauncher.withContext(
            updateDispatcher,
            WidgetUpdateBroadcaster(context, broadcastDispatcher, forecast, location, settings, updateSuccess)
        )
        return Unit
    }
}
