/*
 * Places one paragraph within the text by index, line and height.
 */
package unnamed

data class ParagraphInfo(
    val paragraph: ParagraphLayout,
    val startIndex: Int,
    val endIndex: Int,
    val startLineIndex: Int,
    val endLineIndex: Int,
    val top: Float,
    val bottom: Float,
) {

    /**
     * Clamps first: with start 10 and end 20, index 25 gives 10.
     */
    fun toRelativeIndex(index: Int): Int =
        index.coerceIn(startIndex, endIndex) - startIndex
}
