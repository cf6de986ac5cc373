/*
 * Suspending extensions that react to precipitation starting or stopping. notifyPrecipType maps
 * rain or snow to an analytics action, waits one minute, then refreshes the precipitation state on
 * the main dispatcher. saveForecastPrecip stores the forecast and, when entering, also stores the
 * type from the latest minute with rain or snow. checkLocationPrompt waits through scheduler
 * delays while its scope stays active.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.MainActivity

import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun AutoLocationForecastFragment.notifyPrecipType(
    type: PrecipType,
    enter: Boolean
) {
    // Types other than Rain and Snow return at once, with no analytics event, no delay and no
    // state update.
    val action = when (type) {
        PrecipType.Rain -> {
            forecastViewModel.setRainAlert(enter, skeletonTag)
            if (enter) SettingsAction.RAINING else SettingsAction.NO_RAIN
        }

        PrecipType.Snow -> if (enter) SettingsAction.SNOWING else SettingsAction.NO_SNOW
        else -> return
    }
    analytics.trackFeatureButtonTap(action, MapMode.WEATHER_REPORT, AnalyticsScreen.FORECAST)
    // If the calling coroutine is cancelled during this wait, updatePrecipState is skipped.
    delay(1.minutes)

    withContext(mainDispatcher) {
        updatePrecipState()
    }
}


private suspend fun MainActivity.checkLocationPrompt(scope: CoroutineScope, enter: Boolean) {
    // With enter false the loop never runs; otherwise it ends only when the scope is no longer
    // active.
    while (scope.isActive && enter) {
        delay(promptScheduler.nextDelayMillis())
    }
}


private suspend fun ForecastRepository.saveForecastPrecip(
    store: ForecastDataStore?,
    enter: Boolean
) {
    // The forecast is saved first whatever enter is, even when store is null.
    localStore.dataStore.edit { localStore.saveForecast(it, store) }
    val minutes = store?.data?.minutelyForecast?.minutes
    if (enter && minutes != null) {
        // Scans from the last minute backward, so the latest positive rate wins; for example,
        // rates [0.2, 0, 0.5] pick index 2.
        for (index in minutes.size - 1 downTo 0) {
            val forecast = minutes[index]
            val precipRate = forecast.precipRate
            if (precipRate != null && precipRate > 0.0f) {
                // A null precipType still ends the scan, and nothing is saved.
                forecast.precipType?.let { precipType ->
                    localStore.dataStore.edit { localStore.savePrecipType(it, precipType) }
                }
                break
            }
        }
    }
}
