/*
 * Adapts an array, an Iterable, a Sequence or a bare Iterator, chosen by kind, into a Sequence.
 * For any kind other than 0 to 2 the same iterator is returned on every call, so a second pass
 * resumes where the last one stopped.
 */
package unnamed

public final class WrappedSequence(val source: Any, val kind: Byte) : Sequence<Any> {

    @Suppress("UNCHECKED_CAST")
    public override operator fun iterator(): Iterator<Any> {
        return when (kind.toInt()) {
            0 -> (source as Array<Any>).iterator()
            1 -> (source as Iterable<Any>).iterator()
            2 -> DelegatingIterator(source as Sequence<Any>)
            else -> source as Iterator<Any>
        }
    }
}
