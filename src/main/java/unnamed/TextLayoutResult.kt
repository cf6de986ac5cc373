/*
 * Holds the result of laying out text over several paragraphs and answers geometry queries against
 * it. Each query maps a global character offset, line index or y position to one entry of
 * multiParagraph.paragraphInfos through a find helper. It converts that value to a paragraph-local
 * index, asks that paragraph's Android Layout, then shifts the answer back by the paragraph's
 * startLineIndex, startIndex or top. size packs the width in its high 32 bits and the height in
 * its low 32 bits, as the overflow checks read it. Both baselines and placeholderRects are fixed
 * at construction.
 */
package unnamed

import android.graphics.RectF
import android.text.Layout
import java.util.ArrayList

class TextLayoutResult(
    val layoutInput: TextLayoutInput,
    val multiParagraph: MultiParagraph,
    val size: Long
) {
    val firstBaseline: Float
    val lastBaseline: Float

    val placeholderRects: ArrayList<*>

    init {
        val paragraphInfoList = multiParagraph.paragraphInfos
        firstBaseline = if (paragraphInfoList.isEmpty()) 0f else
            paragraphInfoList[0].paragraph.paragraphLayout.getLineBaseline(0)

        // The last paragraph's last line baseline plus that paragraph's top converts it to
        // whole-text coordinates; for example, a baseline of 18f in a paragraph with top 60f gives
        // 78f.
        val lastBaseline = if (paragraphInfoList.isEmpty()) 0f else {
            with(paragraphInfoList.last()) {
                paragraph.paragraphLayout.getLineBaseline(
                    paragraph.paragraphLayout.lineCount - 1
                ) + top
            }
        }
        this.lastBaseline = lastBaseline
        placeholderRects = multiParagraph.placeholderRects
    }

    /**
     * Box of one character, so the offset must lie in [0, length) and the end of the text is
     * rejected. The result is in whole-text coordinates.
     */
    fun getBoundingBox(offset: Int): Rect {
        val annotatedString = multiParagraph.intrinsics.annotatedString
        if (offset < 0 || offset >= annotatedString.text.length) {
            throwIllegalArgumentException(
                "offset($offset) is out of bounds [0, ${annotatedString.text.length})"
            )
        }
        val paragraphInfos = multiParagraph.paragraphInfos
        val info = paragraphInfos[findParagraphByIndex(paragraphInfos, offset)]
        val paragraph = info.paragraph
        val localOffset = info.toLocalIndex(offset)
        val charSequence = paragraph.charSequence
        // The local offset is checked as well, against the paragraph's own text, before it is used
        // with the Android Layout.
        if (localOffset < 0 || localOffset >= charSequence.length) {
            throwIllegalArgumentException(
                "offset($localOffset) is out of bounds [0,${charSequence.length})"
            )
        }
        val textLayout = paragraph.paragraphLayout
        val layout: Layout = textLayout.layout
        val line = layout.getLineForOffset(localOffset)
        val lineTop = textLayout.getLineTop(line)
        val lineBottom = textLayout.getLineBottom(line)
        // The paragraph direction and the character's own direction choose the horizontal query
        // for each edge. In an LTR paragraph an LTR char reads primary positions at offset and
        // offset+1, while an RTL char reads secondary positions with the sides swapped. In an RTL
        // paragraph an RTL char reads primary positions right then left, and an LTR char reads
        // secondary positions left then right.
        val isLtr = layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT
        val isRtlChar = layout.isRtlCharAt(localOffset)
        val left: Float
        val right: Float
        if (isLtr && !isRtlChar) {
            left = textLayout.getPrimaryHorizontal(localOffset, false)
            right = textLayout.getPrimaryHorizontal(localOffset + 1, true)
        } else if (isLtr && isRtlChar) {
            right = textLayout.getSecondaryHorizontal(localOffset, false)
            left = textLayout.getSecondaryHorizontal(localOffset + 1, true)
        } else if (isRtlChar) {
            right = textLayout.getPrimaryHorizontal(localOffset, false)
            left = textLayout.getPrimaryHorizontal(localOffset + 1, true)
        } else {
            left = textLayout.getSecondaryHorizontal(localOffset, false)
            right = textLayout.getSecondaryHorizontal(localOffset + 1, true)
        }
        val rect = RectF(left, lineTop, right, lineBottom)
        val rectLeft = rect.left
        val rectTop = rect.top
        val rectRight = rect.right
        val rectBottom = rect.bottom
        // Move the box from paragraph space down by the paragraph's top.
        val shift = (0f.toRawBits().toLong() shl 32) or (info.top.toRawBits().toLong() and 0xffffffffL)
        // The packed value decodes to an x shift of 0f and a y shift of info.top, so the
        // horizontal edges stay put. For example, with top 40f a line spanning 2f to 20f lands at
        // 42f to 60f.
        val shiftY = (shift and 0xffffffffL).toInt()
        val shiftX = (shift shr 32).toInt()
        return Rect(
            Float.fromBits(shiftX) + rectLeft,
            Float.fromBits(shiftY) + rectTop,
            Float.fromBits(shiftX) + rectRight,
            Float.fromBits(shiftY) + rectBottom
        )
    }

    /**
     * Unlike getBoundingBox, end may equal the text length. An empty range (start == end) returns
     * an empty Path without touching any paragraph.
     */
    fun getPathForRange(start: Int, end: Int): Path {
        val annotatedString = multiParagraph.intrinsics.annotatedString
        if (start < 0 || start > end || end > annotatedString.text.length) {
            throwIllegalArgumentException(
                "Start($start) or End($end) is out of range [0..${annotatedString.text.length}), or start > end!"
            )
        }
        if (start == end) {
            return Path()
        }
        val path = Path()
        val paragraphInfos = multiParagraph.paragraphInfos
        val range = packRange(start, end)
        val appendPath = PathRangeLambda(path, start, end, 4.toByte())
        // The walk begins at the paragraph that holds the lower bound of the packed range.
        var index = findParagraphByIndex(paragraphInfos, rangeMin(range))
        val count = paragraphInfos.size
        while (index < count) {
            val info = paragraphInfos[index]
            // Stop at the first paragraph that starts at or after the larger end of the range.
            if (info.startIndex >= maxOf((range shr 32).toInt(), (range and 0xffffffffL).toInt())) {
                break
            }
            // Empty paragraphs are skipped. Each non-empty paragraph overlapping the range goes to
            // appendPath, which was built with path, start and end.
            if (info.startIndex != info.endIndex) {
                appendPath.invoke(info)
            }
            index++
        }
        return path
    }

    /**
     * Compares the low 32 bits of size, the height as an Int, with the laid-out height; for
     * example, a height of 100 against 120.5f reports overflow. Exceeding maxLines also counts.
     */
    val didOverflowHeight: Boolean
        get() = multiParagraph.didExceedMaxLines || ((size and 0xffffffffL).toInt() < multiParagraph.height)

    /**
     * The high 32 bits of size hold the available width, compared with the laid-out width.
     */
    val didOverflowWidth: Boolean
        get() = (size shr 32).toInt() < multiParagraph.width

    fun getLineForOffset(offset: Int): Int {
        val paragraphInfos = multiParagraph.paragraphInfos
        val info = paragraphInfos[
            if (offset >= multiParagraph.intrinsics.annotatedString.text.length) paragraphInfos.size - 1
            else if (offset < 0) 0
            else findParagraphByIndex(paragraphInfos, offset)
        ]
        val localOffset = info.toLocalIndex(offset)
        return info.paragraph.paragraphLayout.layout.getLineForOffset(localOffset) + info.startLineIndex
    }

    fun getLineStart(lineIndex: Int): Int {
        multiParagraph.requireLineIndexInRange(lineIndex)
        val paragraphInfos = multiParagraph.paragraphInfos
        val info = paragraphInfos[findParagraphByLineIndex(paragraphInfos, lineIndex)]
        val localLineIndex = lineIndex - info.startLineIndex
        return info.paragraph.paragraphLayout.layout.getLineStart(localLineIndex) + info.startIndex
    }

    /**
     * Same lookup as getLineStart, but the local line top is shifted by the paragraph's top
     * instead of its startIndex.
     */
    fun getLineTop(lineIndex: Int): Float {
        multiParagraph.requireLineIndexInRange(lineIndex)
        val paragraphInfos = multiParagraph.paragraphInfos
        val info = paragraphInfos[findParagraphByLineIndex(paragraphInfos, lineIndex)]
        val localLineIndex = lineIndex - info.startLineIndex
        return info.paragraph.paragraphLayout.getLineTop(localLineIndex) + info.top
    }

    /**
     * For an empty paragraph the start line is returned without asking the Layout. Otherwise the
     * local y is truncated to Int and reduced by topPadding; for example, y 130.7f with top 100f
     * queries 30 minus topPadding.
     */
    fun getLineForVerticalPosition(fl: Float): Int {
        val paragraphInfos = multiParagraph.paragraphInfos
        val info = paragraphInfos[findParagraphByY(paragraphInfos, fl)]
        val length = info.endIndex - info.startIndex
        val startLineIndex = info.startLineIndex
        if (length == 0) {
            return startLineIndex
        }
        val localY = fl - info.top
        val textLayout = info.paragraph.paragraphLayout
        return textLayout.layout.getLineForVertical(localY.toInt() - textLayout.topPadding) + startLineIndex
    }

    /**
     * The offset may equal the text length, which is mapped to the last paragraph, so the
     * direction at the end of the text can be asked for.
     */
    fun getParagraphDirection(offset: Int): ResolvedTextDirection {
        val annotatedString = multiParagraph.intrinsics.annotatedString
        if (offset < 0 || offset > annotatedString.text.length) {
            throwIllegalArgumentException(
                "offset($offset) is out of bounds [0, ${annotatedString.text.length}]"
            )
        }
        val length = multiParagraph.intrinsics.annotatedString.text.length
        val paragraphInfos = multiParagraph.paragraphInfos
        val info = paragraphInfos[
            if (offset == length) paragraphInfos.size - 1 else findParagraphByIndex(paragraphInfos, offset)
        ]
        val localOffset = info.toLocalIndex(offset)
        val textLayout = info.paragraph.paragraphLayout
        val line = textLayout.layout.getLineForOffset(localOffset)
        if (textLayout.layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT) {
            return ResolvedTextDirection.Ltr
        }
        return ResolvedTextDirection.Rtl
    }

    override fun hashCode(): Int {
        var result = layoutInput.hashCode()
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = 31 * result + placeholderRects.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutResult) return false

        if (layoutInput != other.layoutInput) return false
        if (multiParagraph != other.multiParagraph) return false
        // Sizes are compared through Util.areSizesEqual, while the other five properties use ==.
        if (!Util.areSizesEqual(size, other.size)) return false
        if (firstBaseline != other.firstBaseline) return false
        if (lastBaseline != other.lastBaseline) return false
        if (placeholderRects != other.placeholderRects) return false

        return true
    }

    override fun toString(): String {
        return "TextLayoutResult(" +
                "layoutInput=$layoutInput, " +
                "multiParagraph=$multiParagraph, " +
                "size=${Util.sizeToString(size)}, " +
                "firstBaseline=$firstBaseline, " +
                "lastBaseline=$lastBaseline, " +
                "placeholderRects=$placeholderRects" +
                ")"
    }
}
