/*
 * Measures a box layout. With no children, the box takes the minimum constraint size. Otherwise
 * each child is measured and the box grows to the widest and tallest child, never going below the
 * minimums. The measured placeables and the final size go to LayoutFactory.layout together with a
 * placement object (SingleChildLayout or LayoutLambda), and that object also receives this policy.
 * Intrinsic sizes are not computed here; they are handed to LayoutFactory together with this
 * policy and the scope. Equality and hashing depend only on alignment and propagateMinConstraints.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BoxMeasurePolicy(
    val alignment: ComposableFunction,
    val propagateMinConstraints: Boolean
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): Keyed {
        return when {
            // With no children the layout is exactly minWidth by minHeight, so under a 0x0 minimum
            // the box collapses to zero size.
            measurables.isEmpty() -> {
                val minWidth = Constraints.minWidth(constraints)
                val minHeight = Constraints.minHeight(constraints)
                LayoutFactory.layout(this, minWidth, minHeight, ScaleSpec(12))
            }
            // A single child is handled on its own path, with no array or Ref cells; resetCache is
            // called on the child before it is measured.
            measurables.size == 1 -> {
                val measurable = measurables[0]

                measurable.resetCache()

                val boxWidth = Constraints.minWidth(constraints)

                val boxHeight = Constraints.minHeight(constraints)

                // Without propagation the child gets no minimum width or height
                val measurePolicy = this@BoxMeasurePolicy.let {
                    if (propagateMinConstraints) constraints else 0x1fffffffcL.inv() and constraints
                }

                val placeable = measurable.measure(measurePolicy)

                // The box is at least the minimum constraint size: a 100x50 minimum with a 60x80
                // child gives a 100x80 box.
                val width = Math.max(boxWidth, placeable.width)
                val height = Math.max(boxHeight, placeable.height)

                LayoutFactory.layout(
                    this,
                    width,
                    height,
                    SingleChildLayout(placeable, measurable, this, width, height, this@BoxMeasurePolicy)
                )
            }
            else -> {
                // Placeables are stored by index, so the placement object can pair each one with
                // its measurable in the same order.
                val placeables = arrayOfNulls<Placeable>(measurables.size)

                // The running maxima start at the minimum constraints and are held in Ref cells.
                // The same cells are passed to LayoutLambda, so placement sees the final size.
                val intRef = Ref.IntRef().apply {
                    element = Constraints.minWidth(constraints)
                }
                val intRef2 = Ref.IntRef().apply {
                    element = Constraints.minHeight(constraints)
                }

                measurables.indices.forEach { i ->
                    val measurable = measurables[i]

                    with(measurable) {
                        resetCache()
                    }

                    val measurePolicy = this@BoxMeasurePolicy.let {
                        // This is the same constraint choice as in the single-child branch,
                        // applied to every child.
                        if (propagateMinConstraints) constraints else 0x1fffffffcL.inv() and constraints
                    }

                    val placeable = measurable.measure(measurePolicy)
                    placeables[i] = placeable
                    intRef.element = Math.max(
                        intRef.element,
                        placeable.width
                    )
                    intRef2.element = Math.max(
                        intRef2.element,
                        placeable.height
                    )
                }
                // Example: a 0x0 minimum with children of 40x10 and 20x30 yields a 40x30 box.
                val width = intRef.element
                val height = intRef2.element

                LayoutFactory.layout(
                    this,
                    width,
                    height,
                    LayoutLambda(placeables, measurables, this, intRef, intRef2, this@BoxMeasurePolicy, 0)
                )
            }
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        return LayoutFactory.minIntrinsicWidth(this@BoxMeasurePolicy, this, measurables, height)
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        return LayoutFactory.minIntrinsicHeight(this@BoxMeasurePolicy, this, measurables, width)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        return LayoutFactory.maxIntrinsicWidth(this@BoxMeasurePolicy, this, measurables, height)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        return LayoutFactory.maxIntrinsicHeight(this@BoxMeasurePolicy, this, measurables, width)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            (this === other) -> true
            other is BoxMeasurePolicy -> alignment == other.alignment &&
                    propagateMinConstraints == other.propagateMinConstraints
            else -> false
        }
    }

    override fun hashCode(): Int {
        // The hash is built from the same two fields as equals, so equal policies hash alike.
        return alignment.hashCode() * 31 + propagateMinConstraints.hashCode()
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=$propagateMinConstraints)"
    }
}
