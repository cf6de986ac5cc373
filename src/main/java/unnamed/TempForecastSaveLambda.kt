/*
 * Asks for a forecast at the fragment's saved location, but only when an id is given and isEmpty
 * is true. The id is compared with the snapshot's timestamp to pick the path. A match starts a
 * TempForecastMapSnapshotLoader with the saved point; otherwise lon, lat and id go to the view
 * model.
 */
package unnamed

import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment

class TempForecastSaveLambda(private val fragment: TempForecastBSDialogFragment) {

    // A forecast matching the stored one is handled in the fragment's lifecycle scope; any other goes to the view model.
    suspend operator fun invoke(
        forecastId: Long?,
        isEmpty: Boolean,
        snapshotForecast: ForecastDataStore?
    ) {
        // A null id or a false isEmpty leaves the call with no effect.
        if (null != forecastId) {
            if (isEmpty) {
                val savedLocation = this.fragment.args.savedLocation
                val lon = savedLocation.longitude
                val lat = savedLocation.latitude
                when {
                    // A null snapshot always falls through to the view model branch.
                    null != snapshotForecast && forecastId == snapshotForecast.timestamp -> CoroutineLauncher.launch(
                        lifecycleScope = FragmentScopes.lifecycleScope(this.fragment),
                        block = TempForecastMapSnapshotLoader(
                            fragment = this.fragment,
                            time = forecastId,
                            point = Point.fromLngLat(lon, lat)
                        )
                    )

                    else -> this.fragment.viewModel.loadForecast(lon, lat, forecastId)
                }
            }
        }
    }
}
