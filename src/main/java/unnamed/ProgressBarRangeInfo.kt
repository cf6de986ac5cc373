/*
 * An immutable pair of a progress value and its range; NaN is rejected when it is built, and
 * Indeterminate is an all-zero instance.
 */
package unnamed

 class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>,
) {

    init {
        // Only NaN is rejected; current is not checked against range, so values outside it are
        // kept.
        if (current.isNaN()) {
            Errors.illegalArgument("current must not be NaN")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false
        return this.current == other.current &&
                this.range == other.range
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        // The extra multiply by 31 adds nothing, which matches the steps=0 shown by toString.
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "ProgressBarRangeInfo(current=$current, range=$range, steps=0)"
    }

    companion object {
        val Indeterminate = ProgressBarRangeInfo(0.0f, 0.0f..0.0f)
    }
}
