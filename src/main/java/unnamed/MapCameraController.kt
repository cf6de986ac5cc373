/*
 * Holds a map camera state for Compose, saves and restores it through a Saver, and keeps it in
 * step with a MapView. setupEffects registers three camera-changed listeners. Each one replaces
 * cameraState only when the zoom or the center coordinates differ. setupEffects also starts a
 * coroutine that drains the events channel into targetPoint. The listeners are cancelled when
 * their effects leave composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import kotlinx.coroutines.channels.Channel

class MapCameraController(
    currentState: CameraState,
) {
    companion object {
        /**
         * Only the camera state is saved. Restoring builds a fresh controller, so events,
         * targetPoint and pendingCamera start empty.
         */
        val Saver: Saver<MapCameraController, CameraState> = Saver(
            save = { it.cameraState.value },
            restore = { MapCameraController(it) }
        )

        val DEFAULT_CAMERA_STATE = CameraState(
            Point.fromLngLat(0.0, 0.0), EdgeInsets(
                0.0, 0.0, 0.0, 0.0
            ), 0.0, 0.0, 0.0
        )
    }

    /**
     * The channel is unbounded, so sends never suspend. When it is drained, only Point items have
     * any effect.
     */
    val events = Channel<Any?>(Channel.UNLIMITED)
    /**
     * Null means no known camera yet. A controller built from DEFAULT_CAMERA_STATE starts with
     * null here, and the listeners ignore every change while the value is null.
     */
    val cameraState =
        mutableStateOf(if (currentState == DEFAULT_CAMERA_STATE) null else currentState)

    val targetPoint = mutableStateOf<Point?>(null)
    val pendingCamera: MutableState<CameraState?> = mutableStateOf(null)

    @Composable
    fun setupEffects(mapView: MapView) {
        observeCameraChanges(mapView)
        observeCameraState(mapView)
        observeMapEvents(mapView)

        // The effect is keyed on Unit, so the subscription is made once when it enters composition
        // and is not redone if a different mapView is passed later.
        DisposableEffect(Unit) {
            val mapboxMap = mapView.mapboxMap
            val cancelable = mapboxMap.subscribeCameraChanged {
                val oldState = cameraState.value
                val newState = mapboxMap.cameraState
                if (oldState == null) return@subscribeCameraChanged

                // A missing center on either side counts as unchanged. Example: latitude 10.0 to
                // 10.0 with longitude 5.0 to 5.5 counts as changed.
                val centerChanged =
                    if (oldState.center == null || newState.center == null) false
                    else oldState.center!!.latitude() != newState.center!!.latitude() ||
                            oldState.center!!.longitude() != newState.center!!.longitude()

                if (oldState.zoom != newState.zoom || centerChanged) {
                    cameraState.value = newState
                }
            }
            onDispose { cancelable.cancel() }
        }
    }

    @Composable
    fun observeMapEvents(mapView: MapView) {
        LaunchedEffect(Unit) {
            // This loop runs until the channel is closed or the effect leaves composition. Events
            // that are not Points are consumed and dropped.
            for (event in events) {
                if (event is Point) {
                    targetPoint.value = event
                }
            }
        }
    }

    @Composable
    fun observeCameraChanges(mapView: MapView) {
        DisposableEffect(Unit) {
            val cancelable = mapView.mapboxMap.subscribeCameraChanged {
                val oldState = cameraState.value
                val newState = mapView.mapboxMap.cameraState
                if (oldState == null) return@subscribeCameraChanged

                val centerChanged = if (oldState.center == null || newState.center == null) {
                    false
                } else {
                    oldState.center!!.latitude() != newState.center!!.latitude() || oldState.center!!.longitude() != newState.center!!.longitude()
                }

                if (oldState.zoom != newState.zoom || centerChanged)
                    cameraState.value = newState
            }
            onDispose { cancelable.cancel() }
        }
    }

    @Composable
    fun observeCameraState(mapView: MapView) {
        DisposableEffect(Unit) {

            val mapboxMap = mapView.mapboxMap

            val cancelable = mapboxMap.subscribeCameraChanged {
                val newState = mapboxMap.cameraState
                val oldState = cameraState.value ?: return@subscribeCameraChanged

                // The rule is the same as in the other listeners: a missing center on either side
                // means no center change.
                val cameraChanged = oldState.center.let {
                    if (it == null) return@let false
                    if (newState.center == null) return@let false

                    return@let it.latitude() != newState.center?.latitude() || it.longitude() != newState.center?.longitude()
                }
                if (oldState.zoom != newState.zoom || cameraChanged) {
                    cameraState.value = newState
                }
            }
            onDispose { cancelable.cancel() }
        }
    }
}
