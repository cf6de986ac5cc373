/*
 * Places two measured items into the given area in order: the first at fixed coordinates, the
 * second at a y read from the shared IntRef only when invoked.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ArrayCopyLambda(
  @JvmField val first: MeasuredItem,
    @JvmField val firstX: Int,
    @JvmField val firstY: Int,
    @JvmField val second: MeasuredItem,
    @JvmField val secondX: Int,
  @JvmField val secondY: Ref.IntRef
) : Function1<PlacementArea, Unit> {
  override fun invoke(area: PlacementArea) {
    PlacementArea.place(
        area,
        first,
        firstX,
        firstY
    )
    val element = secondY.element
    PlacementArea.place(
        area,
        second,
        secondX,
        element
    )
  }
}
