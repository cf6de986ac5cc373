/*
 * Undoes one earlier registration when dispose is called. The kind byte picks how target and
 * listener are cast and which removal is made: component callbacks, a callback list, observers, a
 * lifecycle observer, map view state, a callback registry, tracker node children or entries, or a
 * view's insets listeners. A kind that does not fit the stored objects fails with a
 * ClassCastException.
 */
package unnamed

import android.content.Context
import android.view.View
import com.mapbox.common.Cancelable
import com.mapbox.maps.MapView
import java.util.WeakHashMap

class ListenerRemover(
    @JvmField
    val target: Any?,
    @JvmField
    val listener: Any?,
    @JvmField
    val kind: Byte
) : DisposableRef {
    override fun dispose() {
        // Kinds 0 to 9 are matched explicitly; every other byte value, negatives included, takes
        // the insets branch.
        when (kind.toInt()) {
            0 -> {
                val receiver = target as Context
                val callback = listener as ConfigurationCallbacks
                // Unregistration goes through the application context, whatever Context was
                // stored.
                receiver.applicationContext.unregisterComponentCallbacks(callback)
            }
            1 -> {
                val receiver = target as Context
                val callback = listener as ResourceCallbacks
                receiver.applicationContext.unregisterComponentCallbacks(callback)
            }
            2 -> {
                val host = target as CallbackHost
                val callback = listener as HostCallback
                host.callbacks.removeCallback(callback)
            }
            3 -> {
                val host = target as ObserverHost
                host.observers.removeObserver(listener)
            }
            4 -> {
                val lifecycleHost = target as LifecycleHost
                val observer = listener as LifecycleWatcher
                lifecycleHost.lifecycle.removeObserver(observer)
            }
            5 -> {
                val mapState = MapViewStates.stateFor(target as MapView)
                val status = mapState.status
                val detached = DetachedStatus.instance
                // Skipped once the state is detached, so a repeated dispose changes nothing.
                if (status != detached) {
                    // Cancel pending map work before marking the view detached
                    val task: Cancelable? = mapState.pendingTask
                    task?.cancel()
                    mapState.pendingTask = null
                    mapState.update(detached, StatusReason.disposed)
                }
            }
            6 -> {
                val registry = target as CallbackRegistry
                registry.callbacks.remove(listener as Function1<*, *>)
            }
            7 -> {
                val node = target as TrackerNode
                val child = listener as TrackerNode
                node.children.remove(child)
            }
            8 -> {
                val node = target as TrackerNode
                val holder = listener as EntryHolder
                val snapshot = holder.current.value as TrackedSnapshot?
                if (snapshot != null) {
                    node.entries.remove(snapshot.entry)
                }
            }
            9 -> {
                val node = target as TrackerNode
                val entry = listener as TrackedEntry
                node.entries.remove(entry)
            }
            else -> {
                // accessCount is a shared use counter. Each dispose decrements it, and only the
                // call that brings it to exactly zero clears the apply listener, the animation
                // callback and the attach-state listener.
                val holder = target as InsetsHolder
                val view = listener as View
                // Detach the insets listeners once the last user is gone
                if (--holder.accessCount == 0) {
                    val viewMap: WeakHashMap<*, *> = ViewRegistry.viewMap
                    InsetsListeners.setApplyListener(view, null)
                    InsetsAnimations.setCallback(view, null)
                    view.removeOnAttachStateChangeListener(holder.insetsListener)
                }
            }
        }
    }
}
