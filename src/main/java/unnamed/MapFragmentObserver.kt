/*
 * Handles the map fragment's flow values and coroutine setup, choosing one job per instance by
 * caseId. Cases 0 and the fallback receive a CoroutineScope and start the fragment's collectors in
 * it. Case 1 syncs the find-me button with a nullable flag and location permission. Case 2 moves
 * the bottom sheet according to whether storm data is present. Case 3 rebuilds the precipitation
 * legend from user settings. The value's runtime type must match the case, or the cast throws.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapFragmentObserver(
    private val fragment: MapFragment,
    private val caseId: Byte,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (caseId.toInt()) {
            0 -> {
                val td = value as CoroutineScope
                // Each launch starts an independent child coroutine, so these seven collectors run
                // concurrently; launch order does not fix the order in which they emit or finish.
                td.launch(block = MapFragmentCollector2(fragment, null, 0))
                td.launch(block = MapFragmentCollector3(fragment, null, 0))
                td.launch(block = MapFragmentCollector4(fragment, null, 3))
                td.launch(block = MapFragmentCollector2(fragment, null, 1))
                td.launch(block = MapFragmentCollector5(fragment, null, 0))
                td.launch(block = MapFragmentCollector2(fragment, null, 2))
                td.launch(block = MapFragmentCollector3(fragment, null, 1))
            }

            1 -> {
                // A null value is ignored entirely, leaving both the selection and the button
                // state unchanged.
                val b = value as Boolean?
                if (b != null) {
                    // The button is active only when the value is true and permission is held; a
                    // true value without permission still clears the selection.
                    val with: Boolean = b && hasLocationPermission(fragment.requireContext())
                    if (!with) {
                        fragment.setFindMeSelected(false)
                    }

                    val s0 = fragment.binding as FragmentMapBinding?
                    if (s0 != null) {
                        s0.findMeButton.isActivated = with
                    }
                }
            }

            2 -> {
                val lk = value as StormData?
                val value: Int = if (lk != null) 3 else 5
                val behavior = fragment.bottomSheetBehavior
                behavior?.setState(value)
            }

            3 -> {
                val hg = value as UserSettings

                val jr = fragment.legendCornerRadius
                val p = hg.showLegend
                val s0 = fragment.binding as FragmentMapBinding?
                if (s0 != null) {
                    // Visibility 8 hides the legend (GONE) and 0 shows it (VISIBLE); when the
                    // legend is hidden, the drawable and label updates below are skipped and the
                    // old ones remain.
                    s0.legendContainer.visibility = if (!p) 8 else 0
                }

                if (p) {
                    val i = hg.tilesSource
                    // Only the exact string "rainbow" selects the rainbow drawables; any other
                    // tilesSource, including an unknown one, falls back to the noaa set.
                    val transform = if (i == "rainbow") {
                        val v1 = R.drawable.ic_rain_range_rainbow
                        val v2 = R.drawable.ic_snow_range_rainbow
                        Pair(v1, v2)
                    } else {
                        val v3 = R.drawable.ic_rain_range_noaa
                        val v4 = R.drawable.ic_snow_range_noaa
                        Pair(v3, v4)
                    }

                    val i0 = transform.first
                    val i1 = transform.second
                    // The horizontal variants follow the same rainbow-or-noaa choice, so the two
                    // legend orientations always come from the same source.
                    val with2 = if (i == "rainbow") {
                        val v5 = R.drawable.ic_rain_range_rainbow_horizontal
                        val v6 = R.drawable.ic_snow_range_rainbow_horizontal
                        Pair(v5, v6)
                    } else {
                        val v7 = R.drawable.ic_rain_range_noaa_horizontal
                        val v8 = R.drawable.ic_snow_range_noaa_horizontal
                        Pair(v7, v8)
                    }

                    val i2 = with2.first
                    val i3 = with2.second
                    val s01 = fragment.binding as FragmentMapBinding?
                    s01?.run {
                        rainRange.run {
                            setText(fragment.getString(R.string.rain))
                            setDrawableRes(i0)
                            // Only the vertical items get a corner radius and a label; the
                            // horizontal ones below change just their drawable.
                            setRightRadius(jr.value.toFloat())
                            invalidate()
                        }
                        mixedRange.run {
                            setText(fragment.getString(R.string.mixed))
                            setDrawableRes(R.drawable.ic_mixed_range)
                            setRightRadius(jr.value.toFloat())
                            invalidate()
                        }
                        snowRange.run {
                            setText(fragment.getString(R.string.snow))
                            setDrawableRes(i1)
                            setRightRadius(jr.value.toFloat())
                            invalidate()
                        }
                        rainRangeHorizontal.setDrawableRes(i2)
                        mixedRangeHorizontal.setDrawableRes(R.drawable.ic_mixed_range_horizontal)
                        snowRangeHorizontal.setDrawableRes(i3)
                    }

                    // The cast throws if getAnalytics returns another type. The "tiles" property
                    // mirrors the drawable choice, so any non-rainbow source is reported as noaa.
                    val analytics = fragment.getAnalytics() as AnalyticsTracker
                    val name = if (i == "rainbow") "rainbow" else "noaa"
                    analytics.setUserProperty("tiles", name)
                }
            }

            else -> {
                val td5 = value as CoroutineScope
                td5.launch(block = MapFragmentCollector6(fragment, null, 2))
                td5.launch(block = MapFragmentCollector6(fragment, null, 3))
                td5.launch(block = MapFragmentCollector2(fragment, null, 3))
                td5.launch(block = MapFragmentCollector2(fragment, null, 4))
                td5.launch(block = MapFragmentCollector2(fragment, null, 5))
                // Only this collector is dispatched on the fragment's IO dispatcher; the other six
                // inherit the context of the scope they are launched in.
                td5.launch(fragment.ioDispatcher, block = MapFragmentCollector5(fragment, null, 1))
                td5.launch(block = MapFragmentCollector5(fragment, null, 2))
            }
        }
    }
}
