/*
 * Measures a single child under constraints loosened along the axis set by orientation, and leaves
 * a side unbounded when matchParentSize is set. It then clamps the child's size back into the
 * incoming constraints and places the child through IntrinsicSizePlacement. The four intrinsic
 * queries hand off to LayoutFactory with this node.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class IntrinsicSizeNode extends BaseLayoutModifier implements MeasureModifier {
    public LayoutAxis orientation;
    public boolean matchParentSize;
    public Function2 measureBlock;

    @Override
    public final Keyed measure(LayoutScope layoutScope, MeasurableChild measurable, long constraints) {
        // Minimums survive on one axis only: width for Vertical, height for Horizontal; the other
        // axis gets 0.
        int minWidth = orientation == LayoutAxis.Vertical ? Constraints.minWidthOf(constraints) : 0;
        int minHeight = orientation == LayoutAxis.Horizontal ? Constraints.minHeightOf(constraints) : 0;

        // Off the vertical axis, matchParentSize lifts the width bound.
        int maxWidth;
        if (orientation != LayoutAxis.Vertical && matchParentSize) {
            maxWidth = Integer.MAX_VALUE;
        } else {
            maxWidth = Constraints.maxWidthOf(constraints);
        }

        int maxHeight;
        // Height goes unbounded only when matchParentSize is set and orientation is not
        // Horizontal.
        if (orientation == LayoutAxis.Horizontal || !matchParentSize) {
            maxHeight = Constraints.maxHeightOf(constraints);
        } else {
            maxHeight = Integer.MAX_VALUE;
        }

        Placeable placeable = measurable.measure(ConstraintsFactory.create(minWidth, maxWidth, minHeight, maxHeight));
        // Clamping keeps the reported size within the incoming constraints even when the child
        // grew past an unbounded side; for example, with a max width of 300 and matchParentSize
        // set off the vertical axis, a child measuring 400 wide is reported as 300.
        int width = RangeUtils.coerceIn(placeable.width, Constraints.minWidthOf(constraints), Constraints.maxWidthOf(constraints));
        int height = RangeUtils.coerceIn(placeable.height, Constraints.minHeightOf(constraints), Constraints.maxHeightOf(constraints));

        return LayoutFactory.layout(layoutScope, width, height, new IntrinsicSizePlacement(this, width, placeable, height, layoutScope));
    }

    @Override
    public final int minIntrinsicHeight(ScopeSource densityScope, MeasurableChild measurable, int w) {
        return LayoutFactory.minIntrinsicHeight(this, densityScope, measurable, w);
    }

    @Override
    public final int maxIntrinsicHeight(ScopeSource densityScope, MeasurableChild measurable, int w) {
        return LayoutFactory.maxIntrinsicHeight(this, densityScope, measurable, w);
    }

    @Override
    public final int minIntrinsicWidth(ScopeSource densityScope, MeasurableChild measurable, int h) {
        return LayoutFactory.minIntrinsicWidth(this, densityScope, measurable, h);
    }

    @Override
    public final int maxIntrinsicWidth(ScopeSource densityScope, MeasurableChild measurable, int h) {
        return LayoutFactory.maxIntrinsicWidth(this, densityScope, measurable, h);
    }
}
