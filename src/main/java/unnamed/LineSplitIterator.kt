/*
 * Yields the lines of the input, treating "\r\n", a lone '\r' or a lone '\n' as one break. hasNext
 * scans from startIndex, caches the line end and delimiter length, and moves state from 0 to 1, so
 * repeated calls don't rescan. next consumes that line and resets state to 0. A delimiter length
 * of -1 marks a last line with no break after it, and the following hasNext moves to state 2,
 * which ends iteration.
 */
package unnamed

class LineSplitIterator(private val input: CharSequence): Iterator<String> {
    private var startIndex = 0
    private var lineEnd = 0
    private var delimiterLength = 0
    private var state = 0

    override fun hasNext(): Boolean {
        return when (state) {
            0 -> {
                if (delimiterLength < 0) {
                    state = 2
                    return false
                }

                var hitEol = false
                var lineEnd = input.length
                for (i in startIndex..<input.length) {
                    val ch = input[i]
                    if (ch == '\n' || ch == '\r') {
                        hitEol = true
                        lineEnd = i
                        break
                    }
                }
                state = 1
                // "\r\n" is a single two-character delimiter, a lone '\r' or '\n' takes one character
                this.delimiterLength = if (hitEol) {
                    val actualDelimiter = if (
                        lineEnd < input.length && input[lineEnd] == '\r' &&
                        lineEnd + 1 < input.length && input[lineEnd + 1] == '\n'
                    ) '\n' else '\r'
                    if (actualDelimiter == '\n') 2 else 1
                } else -1

                this.lineEnd = lineEnd
                return true
            }

            1 -> return true
            else -> return false
        }
    }

    override fun next(): String {
        if (!hasNext()) {
            ProtoErrors.b()
            return ""
        }

        state = 0

        val end = this.lineEnd
        val start = this.startIndex
        // For "a\r\nb" the first line ends at 1 with a delimiter length of 2, so scanning resumes
        // at 3. Input that ends in a break yields a final empty line.
        startIndex = end + this.delimiterLength

        return this.input
            .substring(start, end)
    }
}
