/*
 * Finds the text range next to a position, either between two consecutive boundaries of a
 * java.text.BreakIterator or, in word mode, a run of letters or digits. The caller assigns impl,
 * then calls setText so that currentText and the iterator hold the same string, and only then
 * calls rangeAfter or rangeBefore. Both range methods clamp the index into the text, walk
 * boundaries with following or preceding, and pass the found start and end to getRange.
 */
package unnamed

import java.text.BreakIterator

/** Finds text ranges: [kind] 0 follows the iterator's boundaries, any other value follows words. */
class TextBreakIterator
constructor(val kind: Byte) : TextSegmenter() {
    // Must be assigned before setText or any range lookup, since reading an unassigned lateinit
    // property throws UninitializedPropertyAccessException.
    lateinit var impl: BreakIterator

    // Both kinds store the text and reset the iterator together; the range methods read
    // currentText for length and character tests while moving impl, so the two must hold the same
    // string.
    fun setText(text: String) {
        when (kind) {
            0.toByte() -> {
                currentText = text
                impl.setText(text)
            }

            else -> {
                currentText = text
                impl.setText(text)
            }
        }
    }

    // Returns null for empty text or an index at or past the end; a negative index starts the
    // search at 0.
    override fun rangeAfter(index: Int): IntArray? {
        return when (kind) {
            0.toByte() -> {
                val length = currentText.length
                if (length > 0 && index < length) {
                    var current = if (index < 0) 0 else index
                    do {
                        // The first boundary at or after the index starts the range and the next
                        // boundary ends it; an end of DONE (-1) yields null.
                        if (impl.isBoundary(current)) {
                            val following = impl.following(current)
                            if (following == -1) {
                                return null
                            }
                            return getRange(current, following)
                        }
                        current = impl.following(current)
                    } while (current != -1)
                }
                null
            }

            else -> {
                if (currentText.length > 0 && index < currentText.length) {
                    var current = if (index < 0) 0 else index
                    do {
                        // The walk stops at the first position holding a letter or digit; the
                        // range is kept only if the next boundary is a word end, otherwise null is
                        // returned without trying later boundaries.
                        if (isWordChar(current) || isWordChar(current) && (current == 0 || !isWordChar(current - 1))) {
                            val following = impl.following(current)
                            return if (following != -1 && isWordEnd(following)) getRange(current, following) else null
                        }
                        current = impl.following(current)
                    } while (current != -1)
                }
                null
            }
        }
    }

    override fun rangeBefore(index: Int): IntArray? {
        return when (kind) {
            0.toByte() -> {
                val length = currentText.length
                if (length > 0 && index > 0) {
                    // An index past the end is clamped to the length, so rangeBefore(100) on a
                    // 5-character text starts from 5.
                    var current = if (index > length) length else index
                    do {
                        if (impl.isBoundary(current)) {
                            val preceding = impl.preceding(current)
                            if (preceding == -1) {
                                return null
                            }
                            return getRange(preceding, current)
                        }
                        current = impl.preceding(current)
                    } while (current != -1)
                }
                null
            }

            else -> {
                val length = currentText.length
                if (length > 0 && index > 0) {
                    var current = if (index > length) length else index
                    do {
                        // A stop is accepted at position 0, after a word character, or at a word
                        // end; the preceding boundary must then begin a word, or null is returned.
                        if (current <= 0 || isWordChar(current - 1) || isWordEnd(current)) {
                            val preceding = impl.preceding(current)
                            // the range must start at the first character of a word
                            return if (preceding != -1 && isWordChar(preceding) && (preceding == 0 || !isWordChar(preceding - 1))) getRange(preceding, current) else null
                        }
                        current = impl.preceding(current)
                    } while (current != -1)
                }
                null
            }
        }
    }

    // Indexes outside the text, including -1 and the length, are never word characters, so callers
    // can probe neighbours without their own bounds checks.
    fun isWordChar(index: Int): Boolean {
        return index in 0..<currentText.length && Character.isLetterOrDigit(currentText.codePointAt(index))
    }

    // For text "ab c", 2 is a word end because 'b' is a letter and ' ' is not, and 4 is one
    // because it equals the length; 0 never is.
    fun isWordEnd(index: Int): Boolean {
        return index > 0 && isWordChar(index - 1) && (index == currentText.length || !isWordChar(index))
    }

    companion object {
        /**
         * Shared slots for a word-mode and a character-mode instance; both start null.
         */
        @JvmField
        var wordInstance: TextBreakIterator? = null

        @JvmField
        var characterInstance: TextBreakIterator? = null
    }
}
