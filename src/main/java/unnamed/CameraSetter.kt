/*
 * Applies a set of CameraOptions to whatever object it is invoked with, chosen by the mode byte
 * given at construction. Mode 0 casts the argument to a camera manager and applies the options
 * directly. Any other mode casts it to a MapView and submits a camera request through that view's
 * dispatcher.
 */
package unnamed

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView

class CameraSetter(
    private val options: CameraOptions,
    private val mode: Byte
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (mode.toInt()) {
            0 -> {
                val manager = obj as MapCameraManager
                val cameraAnimator = manager as MapCameraAnimator
                return cameraAnimator.applyOptions(options, null, null)
            }
            else -> {
                val view = obj as MapView
                val dispatcher: CameraChangeDispatcher = MapViewDispatchers.dispatcherFor(view)
                val request = CameraRequest(options, MapViewCallback(view, 2.toByte()))
                val provider: DelegateProvider = MapViewDispatchers.dispatcherFor(view).delegateProvider
                CameraRequests.submit(dispatcher, request, AnimationSpec(provider))
                return Unit
            }
        }
    }
}
