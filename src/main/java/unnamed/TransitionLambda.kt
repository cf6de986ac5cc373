/*
 * A one-argument function that places item at offset (0, 0) on the LayoutPlacer it receives and
 * returns Unit. The id given at construction picks the placement call. Ids 0, 4 and 5 use place,
 * id 6 uses placeWithLayer, and ids 1, 2, 3, 7, 8 and any other value use placeRelative. An
 * argument that is not a LayoutPlacer makes the cast throw ClassCastException.
 */
package unnamed

class TransitionLambda(val item: PlacedItem, val id: Byte) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (id.toInt()) {
            0 -> {
                LayoutPlacer.place(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }

            1 -> {
                LayoutPlacer.placeRelative(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }

            2 -> {
                LayoutPlacer.placeRelative(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }

            3 -> {
                LayoutPlacer.placeRelative(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }

            4 -> {
                val it = p1 as LayoutPlacer
                LayoutPlacer.place(it, item, 0, 0)
                Unit
            }

            5 -> {
                LayoutPlacer.place(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }

            6 -> {
                LayoutPlacer.placeWithLayer(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }

            7 -> {
                LayoutPlacer.placeRelative(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }

            8 -> {
                LayoutPlacer.placeRelative(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }

            else -> {
                LayoutPlacer.placeRelative(p1 as LayoutPlacer, item, 0, 0)
                Unit
            }
        }
    }
}
