/*
 * A layout modifier node that measures its child, then passes the measured size and the incoming
 * constraints to the measure callback. It pushes the anchors and label returned by the callback
 * into the shared SizeState. The callback runs on every pass that is not lookahead, and on
 * lookahead passes only until wasMeasured has been set; reset clears that flag. Placement is
 * handed to a MultiActionLambda built from this node and the placeable, and intrinsic sizes go
 * straight to LayoutFactory.
 */
package unnamed

class SizeMeasureNode : BaseLayoutModifier(), MeasureModifier {
    var state: SizeState? = null
    var measure: Function2<ValueUtils, Constraints?, Pair<MapDraggableAnchors?, Any?>>? = null
    var animation: Orientation? = null
    var wasMeasured: Boolean = false
    override fun measure(density: Density?, measurable: MeasureScope?, constraints: Long): Keyed? {
        // The child is measured first with the unchanged constraints, so the callback sees the
        // child's real size.
        val placeable = measurable!!.measure(constraints)

        if (!density!!.isLookingAhead() || !wasMeasured) {
            // Pack the measured width and height into a single size value
            val size = (placeable.height.toLong() and 0xffffffffL) or (placeable.width.toLong() shl 32)
            // Width goes in the high 32 bits and height in the low 32: width 200 and height 100
            // give 200 × 2^32 + 100 = 858993459300. The mask keeps the height's sign bits out of
            // the width half.
            val pair = measure!!.invoke(ValueUtils(size), Constraints(constraints))

            val anchorState = state!!
            val positionHint2: MapDraggableAnchors? = pair.first
            val labels: Any? = pair.second

            // The state is left untouched when the callback returns the same anchors; the label is
            // applied only together with new anchors.
            if (anchorState.anchors != positionHint2) {
                anchorState.anchorsState.setValue(positionHint2)
                val lock = anchorState.dragMutex.lock
                // tryLock does not wait, so while a drag holds the mutex the label is stored as
                // the target instead of moving the offset now.
                val locked = lock.tryLock()
                if (locked) {
                    try {
                        val dragScope = anchorState.dragScope
                        val resolvedLabel = anchorState.anchors.positionOf(labels)
                        // A NaN position means the label has no place in the new anchors: the
                        // offset is not moved and the target is kept, but the label still becomes
                        // current.
                        if (!java.lang.Float.isNaN(resolvedLabel)) {
                            OffsetUpdates.dispatch(dragScope, resolvedLabel)
                            anchorState.setTarget(null)
                        }
                        anchorState.setCurrent(labels)
                    } finally {
                        // Unlocking in finally releases the mutex even if dispatching the offset
                        // throws.
                        lock.unlock(null)
                    }
                }
                if (!locked) {
                    anchorState.setTarget(labels)
                }
            }
        }

        // After any lookahead pass the flag stays true until reset, so later lookahead passes skip
        // the callback.
        wasMeasured = density.isLookingAhead() || wasMeasured
        return LayoutFactory.layout(
            density, placeable.width, placeable.height,
            MultiActionLambda(
                density, this,
                placeable, 5
            )
        )
    }

    override fun minIntrinsicWidth(scope: ScopeSource?, measurable: MeasureScope?, i: Int): Int {
        return LayoutFactory.minIntrinsicWidth(this, scope, measurable, i)
    }

    override fun maxIntrinsicWidth(scope: ScopeSource?, measurable: MeasureScope?, i: Int): Int {
        return LayoutFactory.maxIntrinsicWidth(this, scope, measurable, i)
    }

    override fun minIntrinsicHeight(scope: ScopeSource?, measurable: MeasureScope?, i: Int): Int {
        return LayoutFactory.minIntrinsicHeight(this, scope, measurable, i)
    }

    override fun maxIntrinsicHeight(scope: ScopeSource?, measurable: MeasureScope?, i: Int): Int {
        return LayoutFactory.maxIntrinsicHeight(this, scope, measurable, i)
    }

    /**
     * Clearing the flag makes the next lookahead pass run the callback again.
     */
    override fun reset() {
        this.wasMeasured = false
    }
}
