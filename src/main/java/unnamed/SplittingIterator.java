/*
 * Lazily splits a character sequence at characters matched by the splitter's separator, trimming
 * trimmer-matched characters from both ends of each piece and keeping empty pieces. hasNext
 * computes one piece ahead and caches it in nextValue; next hands it out and resets the state so
 * the following call computes again. offset marks where the next search starts, with -1 meaning
 * the input is used up, and limit counts the pieces still allowed, the last one taking the rest of
 * the input.
 */
package unnamed;

import java.util.Iterator;

public final class SplittingIterator implements Iterator {
    public String nextValue;
    public final DataWrapper splitter;
    public IteratorState state;
    public int limit;
    public int offset;
    public final CharSequence input;
    public final CharFilter trimmer;

    public SplittingIterator(DataWrapper dataWrapper, SplitterConfig config, CharSequence charSequence) {
        this.splitter = dataWrapper;
        this.state = IteratorState.NOT_READY;
        this.offset = 0;
        this.trimmer = (CharFilter) config.trimmer;
        this.limit = Integer.MAX_VALUE;
        this.input = charSequence;
    }

    /**
     * Returns the index of the first separator at or after i, or -1 if none remains.
     */
    private int separatorEnd(int i) {
        SeparatorFilter separator = (SeparatorFilter) this.splitter.separator;
        CharSequence charSequence = this.input;
        int length = charSequence.length();
        MixedColorUtils.checkPositionIndex(i, length);
        while (i < length) {
            if (separator.matches(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        String next;
        MixedColorUtils.checkStateNoMessage(this.state != IteratorState.FAILED);
        int iOrdinal = this.state.ordinal();
        if (iOrdinal == 0) {
            return true;
        }
        if (iOrdinal == 2) {
            return false;
        }
        // Marked FAILED while computing, so if a filter throws midway the next hasNext fails its
        // state check instead of reusing a half-updated offset.
        this.state = IteratorState.FAILED;
        int start = this.offset;
        while (true) {
            int i = this.offset;
            if (i == -1) {
                this.state = IteratorState.DONE;
                next = null;
                break;
            }
            int end = separatorEnd(i);
            int nextOffset;
            if (end == -1) {
                end = this.input.length();
                this.offset = -1;
                nextOffset = -1;
            } else {
                nextOffset = end + 1;
                this.offset = nextOffset;
            }
            // An empty piece right at the start: step past it and search again.
            if (nextOffset == start) {
                nextOffset++;
                this.offset = nextOffset;
                if (nextOffset > this.input.length()) {
                    this.offset = -1;
                }
                continue;
            }
            // With a comma separator and a whitespace trimmer, "a, b,,c" yields "a", "b" (from "
            // b"), "" and "c", after which offset -1 ends the iteration.
            while (start < end && this.trimmer.matches(this.input.charAt(start))) {
                start++;
            }
            while (end > start && this.trimmer.matches(this.input.charAt(end - 1))) {
                end--;
            }
            int i3 = this.limit;
            // With one piece left, this piece runs to the end of input, separators included, and
            // only its tail is trimmed again; with limit 2, "a,b,c" yields "a" and "b,c".
            if (i3 == 1) {
                end = this.input.length();
                this.offset = -1;
                while (end > start && this.trimmer.matches(this.input.charAt(end - 1))) {
                    end--;
                }
            } else {
                this.limit = i3 - 1;
            }
            next = this.input.subSequence(start, end).toString();
            break;
        }
        this.nextValue = next;
        if (this.state != IteratorState.DONE) {
            this.state = IteratorState.READY;
            return true;
        }
        return false;
    }

    @Override // java.util.Iterator
    public Object next() {
        if (hasNext()) {
            this.state = IteratorState.NOT_READY;
            String str = this.nextValue;
            this.nextValue = null;
            return str;
        }
        ProtoErrors.noSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
