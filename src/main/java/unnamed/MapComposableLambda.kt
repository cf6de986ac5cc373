/*
 * Composable function object that dispatches on its type byte: 0 calls renderContent and 1 calls
 * renderOverlay on a MapComposables with a MapboxMap, and any other value renders a SlotContent in
 * a SlotScope. Each branch passes util with its lowest bit set, and p2 is ignored.
 */
package unnamed

import com.mapbox.maps.MapboxMap

class MapComposableLambda(
    val type: Byte,
    val util: Int,
    val location: Any?,
    val content: Any?,
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        when (type) {
            Type.TYPE_0 -> {
                (location as MapComposables).renderContent(
                    content as MapboxMap,
                    p1,
                    util or 1
                )
            }

            Type.TYPE_1 -> {
                (location as MapComposables).renderOverlay(
                    content as MapboxMap,
                    p1,
                    util or 1
                )
            }

            else -> {
                (location as SlotContent).render(
                    content as SlotScope,
                    p1,
                    util or 1
                )
            }
        }
    }

    private object Type {
        const val TYPE_0: Byte = 0
        const val TYPE_1: Byte = 1
    }
}
