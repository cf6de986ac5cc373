package unnamed

import kotlin.math.abs

public class DraggableAnchors<T> constructor(public val anchors: Map<T, Float>) {

    /**
     * Find the closest anchor to the [position].
     */
    public fun closestAnchor(position: Float): T? {
        // Returns null for an empty map. On a tie, the first entry in iteration order wins.
        return anchors.minByOrNull { abs(position - it.value) }?.key
    }

    /**
     * Find the closest anchor on one side of [position]: at or above it when [towards] is true,
     * at or below it otherwise.
     */
    public fun closestAnchorInDirection(position: Float, towards: Boolean): T? {
        // Anchors on the wrong side score infinity. If every anchor is on the wrong side, the
        // first entry is still returned. Example: anchors {A=0, B=100}, position 50, towards true
        // gives B.
        return anchors.minByOrNull {
            (if (towards) it.value - position else position - it.value).let { diff ->
                if (diff < 0) Float.POSITIVE_INFINITY else diff
            }
        }?.key
    }

    /**
     * An unknown target yields NaN rather than throwing.
     */
    public fun positionOf(target: T): Float = anchors[target] ?: Float.NaN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraggableAnchors<*>) {
            return false
        }
        return anchors == other.anchors
    }

    override fun hashCode(): Int {
        // Derived only from anchors, which keeps it consistent with equals.
        return anchors.hashCode() * 31
    }

    override fun toString(): String = "MapDraggableAnchors($anchors)"
}
