/*
 * Adapts a four-argument suspending function to the location list fragment: each invocation
 * forwards the UI state, user settings, news list and current weather unchanged, in the same
 * order, to updateSearchResults.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment

class LocationListSuspendLambda(
    @JvmField val fragment: LocationListBSDialogFragment,
) : suspend (UiState, UserSettings, List<News>, SavedLocationsCurWeather) -> Unit {
    override suspend fun invoke(
        uiState: UiState,
        userSettings: UserSettings,
        news: List<News>,
        curWeather: SavedLocationsCurWeather
    ) {
        fragment.updateSearchResults(
            uiState,
            userSettings,
            news,
            curWeather
        )
    }
}
