/*
 * Syncs the map's hurricane-tracker UI with map visibility, the storm list and an overlay flag.
 * When both flags hold, the storm layer is shown, and if storms exist the badge appears and a
 * storm popup is built and stored on the fragment. Otherwise the selected storm is cleared and the
 * layer is hidden. The fragment's locationEnabled field keeps the last tracker state, so the
 * timeline animation and the tracker-on analytics start only on a change from off to on.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment

class HurricanePickerLambda(private val mapFragment: MapFragment) {
    suspend operator fun invoke(mapVisible: Boolean, hurricanes: List<*>, showOverlay: Boolean) {
        val timeline = mapFragment.lazyTimeline
        // Hurricane mode is switched off only when the map is visible and the overlay flag is off.
        if (!showOverlay && mapVisible) {
            mapFragment.getMapViewModel().setHurricaneMode(false)
        }

        // With no binding the call ends here, but the hurricane-mode change above has already been
        // applied.
        val binding = mapFragment.binding ?: return
        val badge: View = binding.stormBadge
        val trackerOn = mapVisible && showOverlay
        val trackerOnValue: Boolean = trackerOn
        // Checks against false rather than negating, so a null locationEnabled does not count as
        // off; a running animator is also not restarted.
        if (mapFragment.locationEnabled == false && trackerOnValue == true && !(timeline.value as ValueAnimator).isRunning) {
            val tracker = mapFragment.analytics() as AnalyticsTracker2
            tracker.logAction(ActionType.HURRICANE_TRACKER_ON, AnalyticsScreen.MAP)
            (timeline.value as ValueAnimator).start()
        }
        mapFragment.locationEnabled = trackerOnValue

        if (trackerOn) {
            (mapFragment.getStormLayerController() as StormMapLayer).show()
        } else {
            mapFragment.getStormViewModel().selectedStorm.set(null)
            (mapFragment.getStormLayerController() as StormMapLayer).hide()
        }

        // The picker shows only with the tracker on and at least one storm; an empty list hides
        // the badge even when tracking.
        val showPicker = if (trackerOn && hurricanes.isNotEmpty()) 1 else 0
        // Visibility before toggling, so the "shown" event fires only on a change
        val wasVisible = badge.visibility == View.VISIBLE
        badge.visibility = if (showPicker != 0) View.VISIBLE else View.GONE
        binding.hurricaneToggle.isSelected = trackerOn

        if (showPicker != 0) {
            binding.stormCount.text = hurricanes.size.toString()
            val popup = q44(mapFragment.V())
            popup.I = badge
            popup.S = true
            popup.T.isFocusable = true
            popup.i(ContextUtils.getDrawable(mapFragment.V(), R.drawable.rect_12)
                ?.apply {
                    setTint(
                        ColorUtils.resolveColor(mapFragment.V(), R.attr.bg_primary, Color.BLACK)
                    )
                })

            val storms = hurricanes.sortedWith(SortingComparator(15.toByte()))
            val adapter = StormAdapter(
                R.layout.holder_storm,
                mapFragment.V(),
                storms,
            )
            popup.p(adapter)

            // Shift the popup up by the height of its rows plus padding
            val rowHeight = ColorUtils.dpToPx(50)
            val listPadding = ColorUtils.dpToPx(36)
            val popupMargin = ColorUtils.dpToPx(10)
            // Negative offset lifts the popup above the badge; for 3 storms at density 1 it is
            // -(3*50+36+10) = -196 px.
            popup.l(-(storms.size * rowHeight + listPadding + popupMargin))
            popup.J = StormItemClickListener(adapter, popup, mapFragment)
            mapFragment.hurricanePicker = popup
        }

        // The shown event fires only when the badge goes from hidden to visible, not on every
        // refresh.
        if (!wasVisible && showPicker != 0) {
            val tracker = mapFragment.analytics() as AnalyticsTracker2
            AnalyticsTracker2.logSimpleEvent(tracker, "hurricane_picker_shown")
        }
    }
}
