/*
 * Wraps a two-argument composable call that forwards the captured map to the content's layer or
 * overlay rendering, chosen by mode.
 */
package unnamed

import com.mapbox.maps.MapboxMap
import kotlin.jvm.internal.Lambda

class MapboxContentLambda(
    @JvmField val content: StyleColors,
    @JvmField val map: MapboxMap,
    @JvmField val flags: Int,
    @JvmField val mode: Byte
) : Lambda<Unit>(2), Function2<RecomposeContext, Int, Unit> {

    override fun invoke(composer: RecomposeContext, changed: Int) {
        when (mode) {
            (0).toByte() -> {
                // The captured flags get their lowest bit set before forwarding, and the changed
                // argument is not passed on.
                content.renderLayer(map, composer, flags or 1)
            }
            else -> {
                content.renderOverlay(map, composer, flags or 1)
            }
        }

    }

}
