/*
 * Holds everything the forecast UI shows as one immutable value, with a helper that derives a
 * state differing only in the selected type.
 */
package unnamed

// Represents the state of the forecast UI.
data class ForecastState(
    val userSettings: UserSettings,
    val isPremium: Boolean,
    val types: SavedLocations,
    val selectedType: ForecastRequest,
    val currentWeather: CurrentWeather2,
    val forecasts: SavedLocations,
    val assistState: AssistState?,
    val now: Int,
    val sunrise: Int,
    val sunset: Int,
) {
    companion object {
        // Returns a new ForecastState with a different selected type.
        @JvmStatic
        fun withSelectedType(os: ForecastState, o: ForecastRequest): ForecastState {
            // Every field except selectedType comes from os unchanged, so this equals
            // os.copy(selectedType = o); os itself is not modified.
            return os.copy(
                userSettings = os.userSettings,
                isPremium = os.isPremium,
                types = os.types,
                selectedType = o,
                currentWeather = os.currentWeather,
                forecasts = os.forecasts,
                assistState = os.assistState,
                now = os.now,
                sunrise = os.sunrise,
                sunset = os.sunset,
            )
        }
    }
}
