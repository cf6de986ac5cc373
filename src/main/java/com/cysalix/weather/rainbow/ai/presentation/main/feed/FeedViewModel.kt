/*
 * Sends a rain or no-rain feedback report tied to the device's current location. It reads the
 * location, builds a request with a timestamp in whole seconds, and passes a submission to the
 * weather API. The repositories are cast to their concrete source types, so an injected instance
 * of any other type fails with a ClassCastException.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.feed

import androidx.lifecycle.ViewModel
import config.RemoteConfigHolder
import datasource.FeedbackSubmission
import datasource.LocationSource
import datasource.WeatherApi
import entity.LocationResult
import model.Coordinates
import model.FeedbackRequest
import repository.LocationRepository
import repository.PreferencesRepository
import repository.WeatherRepository

class FeedViewModel(
    private val weatherRepository: WeatherRepository,
    private val preferencesRepository: PreferencesRepository,
    private val locationRepository: LocationRepository,
) : ViewModel() {

    /**
     * Returns without sending anything when there is no current location or when it lacks a
     * latitude or longitude.
     */
    suspend fun sendRainFeedback(isRain: Boolean, message: String) {
        val currentLocation: LocationResult =
            (locationRepository as LocationSource).currentLocation() ?: return
        val lat = currentLocation.lat ?: return
        val lon = currentLocation.lon ?: return

        val weatherApi = weatherRepository as WeatherApi
        // The feedback endpoint is appended to the base URL held by the API's remote config.
        val url = (weatherApi.config() as RemoteConfigHolder).baseUrl() + "/v2/feedback/rain"
        // The timestamp is current time in seconds: 1700000000123 ms becomes 1700000000.
        val request = FeedbackRequest(
            timestamp = System.currentTimeMillis() / 1000,
            coordinates = Coordinates(
                lat = lat,
                lon = lon,
                accuracy = currentLocation.accuracy,
            ),
            message = message,
            rain = isRain,
        )
        weatherApi.execute(FeedbackSubmission(weatherApi, url, request, null))
    }
}
