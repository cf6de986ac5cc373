/*
 * Delays another time shape by a fixed offset. Times before the offset pick fallback for
 * selectLate and start for selectEarly, and later times are shifted back by the offset and passed
 * to the inner shape.
 */
package unnamed

class OffsetShape(val inner: TimeShape, val offset: Long) : TimeShape {

    override fun isEnabled(): Boolean = inner.isEnabled()

    override fun equals(other: Any?): Boolean = when (other) {
        !is OffsetShape -> false
        else -> other.offset == offset && other.inner == inner
    }

    override fun hashCode(): Int = inner.hashCode() * 31 + offset.hashCode()

    override fun selectLate(time: Long, start: MotionVector, end: MotionVector, fallback: MotionVector): MotionVector = when {
        time < offset -> fallback
        else -> inner.selectLate(time - offset, start, end, fallback)
    }

    override fun selectEarly(time: Long, start: MotionVector, end: MotionVector, fallback: MotionVector): MotionVector = when {
        time < offset -> start
        else -> inner.selectEarly(time - offset, start, end, fallback)
    }

    override fun select(start: MotionVector, end: MotionVector, fallback: MotionVector): MotionVector =
        selectLate(computeTime(start, end, fallback), start, end, fallback)

    /**
     * Adds the offset to the inner time. With an inner time of 500 and an offset of 200, select
     * calls selectLate at 700, which reaches the inner shape as 500.
     */
    override fun computeTime(start: MotionVector, end: MotionVector, fallback: MotionVector): Long =
        inner.computeTime(start, end, fallback) + offset
}
