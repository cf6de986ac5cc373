/*
 * Collection that forwards every query to one of two backings picked by the mode byte: a mutable
 * ArrayStore in mode 0 or a ReadOnlyView in any other mode. Each method branches on mode and casts
 * source to match, so mode and source must stay paired, which the private constructor ensures by
 * only being reached through the two public ones. Mutators work only in mode 0 and throw
 * UnsupportedOperationException otherwise.
 */
package unnamed

/**
 * Collection backed either by a mutable [ArrayStore] or by a read-only [ReadOnlyView].
 */
class CollectionAdapter<out E> private constructor(
    val mode: Byte, // 0 = ArrayStore, 1 = ReadOnlyView
    val source: Any,
) : Collection<E> {
    
    /**
     * Starts in mode 0 with a new, empty ArrayStore built with 6.
     */
    constructor() : this(0, ArrayStore<E>(6))
    
    /**
     * Mode 1 keeps the given view as source, so every later read goes to that view.
     */
    constructor(source: ReadOnlyView<E>) : this(1, source)

    override val size: Int
        get() = when (mode) {
            0.toByte() -> (source as ArrayStore<*>).size
            else -> (source as ReadOnlyView<*>).size
        }

    override fun isEmpty(): Boolean = when (mode) {
        0.toByte() -> (source as ArrayStore<*>).size == 0
        else -> (source as ReadOnlyView<*>).isEmpty()
    }

    override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean = when (mode) {
        // With an empty elements collection, all returns true without touching the store.
        0.toByte() -> elements.all { (source as ArrayStore<*>).contains(it) }
        else -> elements.all { (source as ReadOnlyView<*>).contains(it) }
    }

    override operator fun contains(element: @UnsafeVariance E): Boolean = when (mode) {
        0.toByte() -> (source as ArrayStore<*>).contains(element)
        else -> (source as ReadOnlyView<*>).contains(element)
    }

    override fun iterator(): Iterator<E> = when (mode) {
        // The cursor tracks position over the store and ArrayStoreIterator exposes it as an
        // Iterator.
        0.toByte() -> {
            val array = source as ArrayStore<E>
            val cursor = ArrayStoreCursor<E>(array)
            ArrayStoreIterator<E>(cursor)
        }
        // Elements of the read-only view are produced by a coroutine-backed iterator
        else -> IteratorBridge.wrap(IteratorFeed(this, null, 3))
    }

    /**
     * Kotlin's Collection has no mutators, so add and the methods below are reachable only through
     * a CollectionAdapter reference.
     */
    fun add(element: @UnsafeVariance E): Boolean = when (mode) {
        0.toByte() -> (source as ArrayStore<E>).add(element)
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun clear(): Unit = when (mode) {
        0.toByte() -> (source as ArrayStore<*>).clear()
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun removeAll(elements: Collection<@UnsafeVariance E>): Boolean = when (mode) {
        0.toByte() -> (source as ArrayStore<*>).removeAll(elements)
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun remove(element: @UnsafeVariance E): Boolean = when (mode) {
        0.toByte() -> (source as ArrayStore<*>).remove(element)
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun retainAll(elements: Collection<@UnsafeVariance E>): Boolean = when (mode) {
        0.toByte() -> (source as ArrayStore<*>).retainAll(elements)
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
