/*
 * Relays camera state changes from a map's camera plugin to registered listeners. attach stores
 * the map delegates, finds the camera plugin and adds a change listener built around this
 * dispatcher; detach removes that listener. attach must run before detach, because detach reads
 * the lateinit plugin. updateCameraState skips states equal to the last one and posts each
 * listener's callback to the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.mapbox.common.Cancelable
import com.mapbox.maps.MapController
import java.util.concurrent.CopyOnWriteArraySet

class CameraChangeDispatcher : MapHost {

    private var mapView: MapDelegates? = null
    private lateinit var cameraPlugin: CameraPlugin

    private val handler = Handler(Looper.getMainLooper())

    /**
     * A copy-on-write set lets listeners be added or removed while a dispatch loop iterates, and
     * it ignores duplicate registrations.
     */
    private val listeners =
        CopyOnWriteArraySet<CameraStateListener>()

    // Last state delivered to listeners
    private var currentState: ProtoComposeHelpers = CameraStopTask.INITIAL

    private val stateTracker = CameraStateTracker()

    private val cameraListener = CameraChangeListener(this)
    private var cancelable: Cancelable? = null


    override fun initialize() {
    }

    /**
     * Attach MapView and register camera listener.
     */
    override fun attach(v: MapDelegates) {
        mapView = v
        cameraPlugin = findCameraPlugin(v.mapController as MapController)
        (cameraPlugin as CameraPluginImpl).changeListeners.add(cameraListener)

        MapAttachment(v, AttachmentOptions())
    }

    /**
     * Remove listener.
     */
    override fun detach() {
        (cameraPlugin as CameraPluginImpl).changeListeners.remove(cameraListener)
    }

    /**
     * Add a listener for camera state changes.
     */
    fun addListener(listener: CameraStateListener) {
        listeners.add(listener)
    }

    /**
     * Remove a listener.
     */
    fun removeListener(listener: CameraStateListener) {
        listeners.remove(listener)
    }

    /**
     * Distribute new state to all listeners.
     */
    fun updateCameraState(
        state: ProtoComposeHelpers,
        meta: CameraCallbacks
    ) {
        if (state != currentState) {
            // The old state is captured before it is overwritten, so each callback receives the
            // previous and the new state.
            val prev = currentState
            currentState = state

            listeners.forEach { listener ->
                handler.post {
                    listener.onStateChanged(prev, state, meta)
                }
            }
        }
    }

}
