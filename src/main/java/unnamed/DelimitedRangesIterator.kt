package unnamed

public class DelimitedRangesIterator(
    private val sequence: DelimitedRangesSequence
) : Iterator<IntRange> {
    // -1: not computed yet, 0: no more ranges, 1: next range is ready
    private var nextState: Int = -1
    private var currentStartIndex: Int = 0.coerceIn(0, sequence.input.length)
    private var nextSearchIndex: Int = currentStartIndex
    private var nextRange: IntRange? = null
    private var counter: Int = 0

    private fun computeNext() {
        val input = sequence.input
        // A negative search index means the input has been fully consumed.
        if (nextSearchIndex < 0) {
            nextState = 0
            nextRange = null
            return
        }

        val limit = sequence.limit
        // && binds tighter than ||, so counter grows only when limit > 0; a limit of zero or less
        // means unlimited. Once limit is reached, the rest becomes the last range. With limit 2,
        // "a,b,c" gives "a", then "b,c".
        if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
            // Empty remaining input gives 0..-1 or similar, which is an empty range.
            nextRange = currentStartIndex..input.length - 1
            nextSearchIndex = -1 // Marks the end
        } else {
            val match = sequence.getNextMatch(input, nextSearchIndex)
            if (match == null) {
                nextRange = currentStartIndex..input.length - 1
                nextSearchIndex = -1 // Marks the end
            } else {
                val (index, length) = match
                // The delimiter index is exclusive, so the delimiter is not part of the range.
                nextRange = currentStartIndex until index
                currentStartIndex = index + length
                // Move search pointer forward. Prevents infinite loops on empty matches.
                nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
            }
        }
        nextState = 1
    }

    public override fun hasNext(): Boolean {
        if (nextState == -1) computeNext()
        return nextState == 1
    }

    public override fun next(): IntRange {
        if (nextState == -1) computeNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextRange!! // Always set while a range is ready
        nextRange = null
        nextState = -1
        return result
    }
}
