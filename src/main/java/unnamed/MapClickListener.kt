/*
 * Serves as one click listener for two kinds of view, with the mode set by the constructor. Mode
 * 0, for a saved pin in MapFragment, logs an analytics event, opens location index + 1, deselects
 * everything and moves the camera to the pin at 7.0. Mode 1, for a location list item, passes
 * index + 1 and the item's coordinates to the view holder's viewModel.
 */
package unnamed

import android.view.View
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment

class MapClickListener private constructor(
    val mode: Byte,
    val index: Int,
    val owner: Any,
    val payload: Any,
) : View.OnClickListener {

    constructor(binding: LocationListItem, viewHolder: LocationItemViewHolder, index: Int) :
            this(1, index, binding, viewHolder)

    constructor(fragment: MapFragment, index: Int, pin: SavedPinItem) :
            this(0, index, fragment, pin)

    override fun onClick(view: View) {
        when (mode) {
            0.toByte() -> {
                val fragment = owner as MapFragment
                val pin = payload as SavedPinItem
                AnalyticsTracker.logEvent(
                    fragment.analytics(),
                    AnalyticsEvent.SAVED_PIN,
                    AnalyticsScreen.MAP,
                    AnalyticsAction.SHOW_SAVED_PIN_FORECAST,
                )
                // The position is shifted by one, so a pin at index 0 opens location 1. The
                // location opens before deselection and the camera move.
                fragment.openLocation(index + 1)
                fragment.deselectAll()
                fragment.moveCamera(pin.point, 7.0)
            }
            else -> {
                val binding = owner as LocationListItem
                val viewHolder = payload as LocationItemViewHolder
                // Items in any other state ignore the click.
                if (binding.state == SelectedState.INSTANCE) {
                    val listener = viewHolder.viewModel
                    listener.invoke(index + 1, binding.latitude, binding.longitude)
                    return
                }
            }
        }
    }
}
