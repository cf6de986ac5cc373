/*
 * Routes Mapbox style and gesture events to a MapFragmentImpl, with the branch chosen by
 * processor. Branch 0 stores the loaded style manager. Branches 1 and 2 turn the touched screen
 * coordinate into a map point and offer it to the click or long-click listeners in order. Branch 3
 * prepares a gesture and runs every move listener's callback. Branch 4 starts a core gesture and
 * animates the camera for a drag from the detector's focal point to the current coordinate, and
 * any other value only walks the move listeners.
 */
package unnamed

import com.mapbox.maps.InteractionContext
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.ScreenCoordinate

public class MapGestureHandlerLambda(private val owner: MapFragmentImpl, private val processor: Byte) : (Any) -> Any {

    public override fun invoke(it: Any): Any {
        val f = this.owner
        when (processor.toInt()) {
            0 -> {
                f.styleManager = it as MapboxStyleManager
                return Unit
            }

            1 -> {
                val coordinate = (it as InteractionContext).screenCoordinate
                val function = f.clickListeners
                // The pixel-to-map conversion is skipped when no listener is registered.
                if (!function.isEmpty()) {
                    val point = f.mapCameraManagerDelegate.coordinateForPixel(coordinate)
                    val iterator = function.iterator()
                    // stops at the first listener that consumes the click
                    while (iterator.hasNext() && !iterator.next().onClick(point)) {
                    }
                }
                // True is returned whether or not any listener consumed the click.
                return true
            }

            2 -> {
                val coordinate = (it as InteractionContext).screenCoordinate
                val function = f.longClickListeners
                if (!function.isEmpty()) {
                    val point = f.mapCameraManagerDelegate.coordinateForPixel(coordinate)
                    val iterator = function.iterator()
                    // stops at the first listener that consumes the long click
                    while (iterator.hasNext() && !iterator.next().onLongClick(point)) {
                    }
                }
                // As with clicks, true is returned even when no listener handled the long click.
                return true
            }

            3 -> {
                it as InteractionContext
                // The gesture is prepared before any move listener's callback runs.
                f.prepareGesture()
                val provider = f.moveGestureListener
                val detector = provider.detector
                for (listener in f.moveListeners) {
                    listener.callback.invoke()
                }
                return true
            }

            4 -> {
                val coordinate = (it as InteractionContext).screenCoordinate
                val provider = f.moveGestureListener
                val detector = provider.detector
                // listeners are visited without a callback here
                for (listener in f.moveListeners) {
                }
                val pointF = detector.focalPoint
                val d = pointF.x.toDouble()
                val d2 = pointF.y.toDouble()
                val coreGesturesHandler = f.coreGesturesHandler
                // The core gesture is flagged as started before the camera animation is issued.
                coreGesturesHandler.notifyCoreGestureStarted()
                // The drag runs from the focal point to the touched coordinate, so a focal point
                // of (100, 200) and a touch at (130, 200) describe a 30-pixel horizontal drag.
                val camera = f.mapCameraManagerDelegate.cameraForDrag(ScreenCoordinate(d, d2), coordinate)
                val mapFragmentImpl = f.cameraAnimationsPlugin
                CameraAnimations.animate(mapFragmentImpl, camera, MapFragmentImpl.dragAnimationOptions)
                return Unit
            }

            else -> {
                it as InteractionContext
                val provider = f.moveGestureListener
                val detector = provider.detector
                // listeners are visited without a callback here
                for (listener in f.moveListeners) {
                }
                return Unit
            }
        }
    }

}
