/*
 * Turns move-gesture deltas into drag events dispatched to the native map. A pan is sent only when
 * the gesture moved, uses at most two pointers, passes the multi-pointer setting, and the map's
 * own move detector is idle. Focal point and distances must be finite, and points above the
 * horizon are ignored. The pan-direction setting can zero one axis before the drag target is
 * computed.
 */
package unnamed

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.PlatformEventInfo
import com.mapbox.maps.PlatformEventType
import com.mapbox.maps.ScreenCoordinate

class MapPanHandler(
    private val map: MapFragmentImpl,
) {
    var currentGesture: MoveGesture2? = null

    /** Handles map panning gestures. */
    fun handleMapPan(gesture: MoveGesture2, distanceX: Float, distanceY: Float) {
        val pointers = gesture.pointers
        // A gesture with zero movement on both axes, or with three or more pointers, is dropped.
        if ((distanceX != 0.0f || distanceY != 0.0f) && pointers.size <= 2) {
            val mapImpl = map
            // Two-pointer pans are allowed only when multi-pointer pan is enabled in the settings.
            if (mapImpl.settings.multiPointerPanEnabled || pointers.size <= 1) {
                val gesturesManager = mapImpl.gesturesManager
                // Nothing is dispatched while the map's move detector is handling a gesture.
                if (!(gesturesManager.moveGestureDetector as GestureState).inProgress) {
                    val focalPoint = gesture.focalPoint
                    val x = focalPoint.x.toDouble()
                    val y = focalPoint.y.toDouble()
                    if (x.isInfinite() || x.isNaN() || y.isInfinite() || y.isNaN()) {
                        MapboxLogger.logE("Gestures", "Invalid focal point=" + gesture.focalPoint + " to perform map panning!")
                        return
                    }
                    if (distanceX.isInfinite() || distanceX.isNaN() || distanceY.isInfinite() || distanceY.isNaN()) {
                        MapboxLogger.logE("Gestures", "Invalid distanceX=$distanceX or distanceY=$distanceY to perform map panning!")
                        return
                    }
                    // A focal point above the horizon produces no drag.
                    if (!mapImpl.isPointAboveHorizon(ScreenCoordinate(x, y))) {
                        val settings = mapImpl.settings
                        // A VERTICAL pan direction zeroes the x offset, and a HORIZONTAL one
                        // zeroes the y offset at the next step.
                        val offsetX = if (settings.panDirection == MapGestureMode2.VERTICAL) 0.0 else distanceX.toDouble()
                        val settings2 = mapImpl.settings
                        val offsetY = if (settings2.panDirection != MapGestureMode2.HORIZONTAL) distanceY.toDouble() else 0.0
                        // The target is the focal point minus the movement, so focal (100, 200)
                        // with distances (10, -5) gives (90, 205).
                        val targetX = x - offsetX
                        val targetY = y - offsetY
                        mapImpl.nativeMap().dispatch(PlatformEventInfo(PlatformEventType.DRAG, ScreenCoordinate(targetX, targetY)))
                        return
                    }
                }
            }
        }
    }
}
