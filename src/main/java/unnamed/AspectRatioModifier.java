/*
 * Measures a child at a fixed width-to-height ratio. measure tries up to eight candidate sizes,
 * each derived from one bound of the incoming constraints, and takes the first nonzero one as a
 * packed long with width in the high 32 bits and height in the low 32 bits. That size becomes
 * exact constraints for the child. If every candidate is 0, the child is measured with the
 * original constraints. The intrinsic-size methods apply the same ratio to a finite given
 * dimension and otherwise ask the child.
 */
package unnamed;

public final class AspectRatioModifier extends BaseLayoutModifier implements MeasureModifier {
    /**
     * When true, measure tries the candidates that keep a height bound and derive width ahead of
     * those that keep a width bound; when false, width bounds go first.
     */
    public boolean matchHeightConstraintsFirst;
    /**
     * Width divided by height: width is computed as height * aspectRatio and height as width /
     * aspectRatio, each rounded with Math.round.
     */
    public float aspectRatio;

    /**
     * Keeps the max height and derives width from it. Example: maxHeight 100 and aspectRatio 1.5
     * give width Math.round(150.0) = 150. An unbounded max height (Integer.MAX_VALUE) or a width
     * that rounds to 0 or less returns 0, which measure treats as no candidate. With
     * requireExactConstraints true the pair must also pass the
     * androidx.compose.foundation.layout.a.d check.
     */
    public final long constrainMaxWidthToHeight(long constraints, boolean requireExactConstraints) {
        int maxHeight = Constraints.getMaxHeight(constraints);
        if (maxHeight != Integer.MAX_VALUE) {
            int width = Math.round(maxHeight * aspectRatio);
            if (width > 0 && (!requireExactConstraints || androidx.compose.foundation.layout.a.d(width, constraints, maxHeight))) {
                // width in the high 32 bits, height in the low 32 bits
                return (long) width << 32 | maxHeight & 0xffffffffL;
            }
        }
        return 0L;
    }

    /**
     * Keeps the max width and derives height from it, packed the same way. Example: maxWidth 300
     * and aspectRatio 1.5 give height Math.round(200.0) = 200, returned as (300 << 32) | 200.
     */
    public final long constrainMaxHeightToWidth(long constraints, boolean requireExactConstraints) {
        int maxWidth = Constraints.getMaxWidth(constraints);
        if (maxWidth != Integer.MAX_VALUE) {
            int height = Math.round(maxWidth / aspectRatio);
            if (height > 0 && (!requireExactConstraints || androidx.compose.foundation.layout.a.d(maxWidth, constraints, height))) {
                return (long) maxWidth << 32 | height & 0xffffffffL;
            }
        }
        return 0L;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        long size;
        // Width-first order: max width, max height, min width, min height, all with
        // requireExactConstraints true, then the same four with it false; the first nonzero result
        // stops the chain.
        if (!matchHeightConstraintsFirst) {
            size = constrainMaxHeightToWidth(constraints, true);
            if (ValueUtils.areEqual(size, 0L)) {
                size = constrainMaxWidthToHeight(constraints, true);
                if (ValueUtils.areEqual(size, 0L)) {
                    size = constrainMinHeightToWidth(constraints, true);
                    if (ValueUtils.areEqual(size, 0L)) {
                        size = constrainMinWidthToHeight(constraints, true);
                        if (ValueUtils.areEqual(size, 0L)) {
                            size = constrainMaxHeightToWidth(constraints, false);
                            if (ValueUtils.areEqual(size, 0L)) {
                                size = constrainMaxWidthToHeight(constraints, false);
                                if (ValueUtils.areEqual(size, 0L)) {
                                    size = constrainMinHeightToWidth(constraints, false);
                                    if (ValueUtils.areEqual(size, 0L)) {
                                        size = constrainMinWidthToHeight(constraints, false);
                                        if (ValueUtils.areEqual(size, 0L)) {
                                            size = 0L;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Height-first order: the same eight calls, with each height-kept candidate tried
            // ahead of its width-kept counterpart.
            size = constrainMaxWidthToHeight(constraints, true);
            if (ValueUtils.areEqual(size, 0L)) {
                size = constrainMaxHeightToWidth(constraints, true);
                if (ValueUtils.areEqual(size, 0L)) {
                    size = constrainMinWidthToHeight(constraints, true);
                    if (ValueUtils.areEqual(size, 0L)) {
                        size = constrainMinHeightToWidth(constraints, true);
                        if (ValueUtils.areEqual(size, 0L)) {
                            size = constrainMaxWidthToHeight(constraints, false);
                            if (ValueUtils.areEqual(size, 0L)) {
                                size = constrainMaxHeightToWidth(constraints, false);
                                if (ValueUtils.areEqual(size, 0L)) {
                                    size = constrainMinWidthToHeight(constraints, false);
                                    if (ValueUtils.areEqual(size, 0L)) {
                                        size = constrainMinHeightToWidth(constraints, false);
                                        if (ValueUtils.areEqual(size, 0L)) {
                                            size = 0L;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A size of 0 means no candidate fit, so the child gets the incoming constraints
        // unchanged.
        if (!ValueUtils.areEqual(size, 0L)) {
            int width = (int) (size >> 32);
            int height = (int) (0xffffffffL & size);
            if (!(width >= 0 & height >= 0)) {
                LayoutErrors.throwIllegalArgument("width and height must be >= 0");
            }
            // Equal min and max in each dimension leave the child no room, so it is measured at
            // exactly the chosen size.
            constraints = ConstraintsFactory.create(width, width, height, height);
        }
        Placeable placeable = measurable.measure(constraints);
        // The layout takes the placeable's own size, so when no candidate fit the result can break
        // the ratio.
        return MeasureResults.layout(scope, placeable.width, placeable.height, new PlaceAction(placeable, (byte) 0));
    }


    /**
     * Unlike the max variants there is no unbounded check; a min height of 0 gives width 0 and so
     * no candidate. Example: minHeight 40 at ratio 1.5 gives width 60.
     */
    public final long constrainMinWidthToHeight(long constraints, boolean requireExactConstraints) {
        int minHeight = Constraints.getMinHeight(constraints);
        int width = Math.round(minHeight * aspectRatio);
        if (width > 0 && (!requireExactConstraints || androidx.compose.foundation.layout.a.d(width, constraints, minHeight))) {
            return (long) width << 32 | minHeight & 0xffffffffL;
        }
        return 0L;
    }

    /**
     * Example: minWidth 90 at ratio 1.5 gives height 60, returned as (90 << 32) | 60; a min width
     * of 0 yields no candidate.
     */
    public final long constrainMinHeightToWidth(long constraints, boolean requireExactConstraints) {
        int minWidth = Constraints.getMinWidth(constraints);
        int height = Math.round(minWidth / aspectRatio);
        if (height > 0 && (!requireExactConstraints || androidx.compose.foundation.layout.a.d(minWidth, constraints, height))) {
            return (long) minWidth << 32 | height & 0xffffffffL;
        }
        return 0L;
    }

    /**
     * For a finite width the child is not queried: width 300 at ratio 1.5 reports 200.
     * Integer.MAX_VALUE means unbounded and falls back to the child's own intrinsic height.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int width) {
        if (width != Integer.MAX_VALUE) {
            return Math.round(width / aspectRatio);
        }
        return measurable.minIntrinsicHeight(width);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int width) {
        if (width != Integer.MAX_VALUE) {
            return Math.round(width / aspectRatio);
        }
        return measurable.maxIntrinsicHeight(width);
    }

    /**
     * Same rule in the other direction: height 200 at ratio 1.5 reports width 300, and an
     * unbounded height defers to the child.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int height) {
        if (height != Integer.MAX_VALUE) {
            return Math.round(height * aspectRatio);
        }
        return measurable.minIntrinsicWidth(height);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int height) {
        if (height != Integer.MAX_VALUE) {
            return Math.round(height * aspectRatio);
        }
        return measurable.maxIntrinsicWidth(height);
    }
}
