/*
 * Pairs an item with start and end positions and a tag, and rejects ranges whose start lies past
 * the end. The secondary constructor uses an empty tag. copyRange keeps the old start and tag and
 * takes the item and end per the mask.
 */
package unnamed

data class TaggedRange(
    val item: Any?,
    val start: Int,
    val end: Int,
    val tag: String
) {
    init {
        // Equal start and end pass, giving an empty range.
        if (start > end) {
            Preconditions.failArgument("Reversed range is not supported")
        }
    }

    constructor(start: Int, end: Int, item: Any?) : this(item, start, end, "")

    override fun toString(): String {
        return "Range(item=$item, start=$start, end=$end, tag=$tag)"
    }

    companion object {
        // Bit 1 of the mask keeps the old item, bit 4 keeps the old end.
        @JvmStatic
        fun copyRange(range: TaggedRange, item: StyleBase?, end: Int, mask: Int): TaggedRange {
            val newItem: Any? = if ((mask and 1) != 0) range.item else item
            val newEnd = if ((mask and 4) != 0) range.end else end
            return TaggedRange(newItem, range.start, newEnd, range.tag)
        }
    }
}
