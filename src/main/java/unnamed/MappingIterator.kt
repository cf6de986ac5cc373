/*
 * Lazily applies the sequence's transformer to every element as it is pulled from the one
 * underlying iterator.
 */
package unnamed

class MappingIterator<T, R>(val transformedSequence: TransformedSequence<T, R>) : Iterator<R> {
    val iterator = transformedSequence.sequence.iterator()
    override fun hasNext() = iterator.hasNext()
    override fun next() = transformedSequence.transformer(iterator.next())
}
