/*
 * Key of a count, an index and an interpolator that creates a KeyedSpanStyle with the same three
 * values; equality and hashing use all three, so equal keys create equal styles.
 */
package unnamed

class SpanStyleKey(
    val count: Int,
    val index: Int,
    val interpolator: Interpolator2,
) : StyleFactory {


    /**
     * Builds a key at index 0 for the given total.
     */
    constructor(
        total: Int,
        interpolator: Interpolator2 = Interpolators.default,
    ) : this(total, 0, interpolator)

    override fun equals(other: Any?): Boolean {
        if (other is SpanStyleKey) return other.count == count &&
                other.index == index &&
                other.interpolator == interpolator

        return false;
    }

    override fun hashCode(): Int {
        val result = count * 31

        return (interpolator.hashCode() + result) * 31 + index
    }

    override fun create(
        context: StyleContext,
    ): StyleResult {

        return KeyedSpanStyle(
            count = count,
            index = index,
            interpolator = interpolator,
        )
    }
}
