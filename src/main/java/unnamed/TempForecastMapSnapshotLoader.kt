/*
 * Renders a mini map snapshot for one point and time into a bottom-sheet fragment. It reads the
 * saved theme to decide dark mode, loads tile settings for that mode and time, and picks the
 * primary style when dark or the secondary style otherwise. The result is then drawn into the
 * binding's image view, and loading is hidden on completion.
 */
package unnamed

import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment

class TempForecastMapSnapshotLoader(
    private val fragment: TempForecastBSDialogFragment,
    private val time: Long,
    private val point: Point
) {
    suspend fun load() {
        val context = fragment.requireContext()
        val viewModel = fragment.getViewModel()
        val themeMode = viewModel.loadCurrentTheme()
        val isDark = context.isDarkTheme(themeMode)
        // Tile settings depend on both the dark flag and the requested time, so the URL differs
        // per theme.
        val tileSettings = fragment.getViewModel().loadTile(isDark, time)
        val tileUrl = tileSettings.url

        val cardStyle = with(fragment.appConfig as AppConfigImpl) {
            if (isDark) primaryStyleUrl else secondaryStyleUrl
        }

        (fragment.binding as TempForecastBinding?)?.let { binding ->
            val imageView = binding.miniMapImage
            // Reached only when the binding is non-null; otherwise no snapshot is drawn and
            // hideLoading is not called.
            val snapshotter = fragment.miniMapSnapshotter.get()
            loadMiniMapSnapshot(
                snapshotter,
                fragment.lifecycle,
                imageView,
                point,
                tileUrl,
                cardStyle
            ) {
                // Completion callback passed to loadMiniMapSnapshot.
                fragment.hideLoading()
            }
        }
    }
}
