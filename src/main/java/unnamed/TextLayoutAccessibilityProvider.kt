/*
 * Computes text ranges sized by the node's height from a text layout, for accessibility movement
 * by location. Both range methods read node bounds and layoutResult, so those fields must be set
 * first. Each returns null for empty text, out-of-range positions, or when getBounds throws
 * IllegalStateException. lineEdgeOffset maps a line index to a character offset with getRange
 * building the final pair.
 */
package unnamed

class TextLayoutAccessibilityProvider : TextSegmenter() {
    lateinit var node: ViewportEvent
    lateinit var layoutResult: TextLayoutResult

    override fun getPreviousWordRange(location: Int): IntArray? {
        // Positions at or past the text length get no range.
        if (getText().length > 0 && location < getText().length) {
            val nodeHeight: Int
            try {
                val bounds = node.getBounds()
                nodeHeight = Math.round(bounds.bottom - bounds.top)
            } catch (e: IllegalStateException) {
                return null
            }
            // Negative locations are clamped to 0.
            val pos = if (location <= 0) 0 else location
            val lineIndex = layoutResult.d(pos)
            val endY = layoutResult.g(lineIndex) + nodeHeight
            val lastLineTop = layoutResult.g(layoutResult.b.f - 1)
            // Past the top of the last line the page ends with the text
            val endLine = if (endY < lastLineTop) layoutResult.e(endY) else layoutResult.b.f
            return getRange(
                pos,
                lineEdgeOffset(endLine - 1, LTR_DIRECTION) + 1
            )
        }
        return null
    }

    override fun getNextWordRange(location: Int): IntArray? {

        // Position 0 gets no range, since nothing lies before it.
        if (getText().isEmpty() || location <= 0) {
            return null
        }

        val nodeHeight: Int
        try {
            val bounds = node.getBounds()
            nodeHeight = Math.round(bounds.bottom - bounds.top)
        } catch (e: IllegalStateException) {
            return null
        }
        // Positions past the end are clamped to the text length.
        val pos = if (getText().length <= location) getText().length else location
        val lineIndex = layoutResult.d(pos)
        val startY = layoutResult.g(lineIndex) - nodeHeight
        // When startY is not positive, the range starts from index 0.
        var endPos = if (startY > 0.0f) layoutResult.e(startY) else 0
        // When pos is at the end of the text, endPos moves forward by one if it is below
        // lineIndex.
        if (pos == getText().length && endPos < lineIndex) {
            endPos++
        }
        val nextPos = lineEdgeOffset(endPos, RTL_DIRECTION)
        return getRange(nextPos, pos)
    }

    fun lineEdgeOffset(i: Int, direction: ResolvedDirection): Int {
        // When direction differs, f(i) is returned directly. Otherwise the offset is taken from
        // the paragraph holding i and shifted by its b field minus one.
        if (direction != layoutResult.h(layoutResult.f(i))) return layoutResult.f(i) else {
            val paragraphs = layoutResult.b
            paragraphs.b(i)
            val paragraphInfos = paragraphs.h
            val paragraphInfo = paragraphInfos[ui5.E(paragraphInfos, i)]
            val textLayoutInput = paragraphInfo.a
            val offset = i - paragraphInfo.d
            val offsetInLine = textLayoutInput.d.f(offset)
            return offsetInLine + paragraphInfo.b - 1
        }
    }

    companion object {
        /**
         * A shared slot that the code shown here never reads or writes.
         */
        var instance: TextLayoutAccessibilityProvider? = null
        val RTL_DIRECTION: ResolvedDirection = ResolvedDirection.Rtl
        val LTR_DIRECTION: ResolvedDirection = ResolvedDirection.Ltr
    }
}
