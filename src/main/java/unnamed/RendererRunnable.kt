/*
 * Wraps a render lock, a mutable reference holder, a renderer, a flag and a condition so that
 * running it passes all five, unchanged and in this order, to the static MapboxRenderer.a.
 */
package unnamed

import com.mapbox.maps.renderer.MapboxRenderer
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

class RendererRunnable(
   @JvmField val renderLock: ReentrantLock,
   @JvmField val glSurfaceContext: Ref.ObjectRef<Any?>,
   @JvmField val renderer: MapboxRenderer,
   @JvmField val waitForSurfaceStabilization: Boolean,
   @JvmField val renderSignal: Condition,
) : Runnable {
   override fun run() {
      MapboxRenderer.a(renderLock, glSurfaceContext, renderer, waitForSurfaceStabilization, renderSignal)
   }
}
