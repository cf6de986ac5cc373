/*
 * A tagged range whose end may stay open until toRange resolves it into a TaggedRange.
 */
package unnamed

data class MutableRange(
    val item: Any?,
    val start: Int,
    var end: Int,
    val tag: String
) {
    // Bit 8 of the defaults mask selects the empty tag.
    constructor(item: RangeItem, start: Int, defaults: Int) : this(
        item,
        start,
        Int.MIN_VALUE,
        if ((defaults and 8) != 0) "" else "androidx.compose.foundation.text.inlineContent"
    )

    fun toRange(limit: Int): TaggedRange {
        // Int.MIN_VALUE means unset: end 5 stays 5, an unset end with limit 12 gives 12, and an
        // unset end with limit Int.MIN_VALUE reaches InternalChecks.fail.
        val resolvedEnd = if (end != Int.MIN_VALUE) end else limit
        if (resolvedEnd == Int.MIN_VALUE) {
            InternalChecks.fail("Item.end should be set first")
        }
        return TaggedRange(item, start, resolvedEnd, tag)
    }
}
