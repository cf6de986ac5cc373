/*
 * Serializable map from string keys to current weather entries, which may be null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SavedLocationsCurWeather(
    val locations: Map<String, CurWeatherData?>
)
