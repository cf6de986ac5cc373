package unnamed

/**
 * An adapter that provides access to an [ObjectSet] through the [MutableSet] interface.
 *
 * This is a write-through adapter: changes in this collection are directly reflected in the underlying set.
 */
class SetAdapter<E>(map: MutableObjectSet<E>) : MutableSet<E> {

    /**
     * Both properties are the same set, so writes through mutableMap show in map.
     */
    public val map: ObjectSet<E> = map

    public val mutableMap: MutableObjectSet<E> = map

    override val size: Int
        get() = map.size

    override fun add(element: E): Boolean = mutableMap.add(element)

    /**
     * Returns true if any element was new. Duplicates add nothing.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        val set = mutableMap
        val oldSize = set.size
        for (e in elements) {
            set.plusAssign(e)
        }
        return oldSize != set.size
    }

    override fun clear() {
        mutableMap.clear()
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        for (element in elements) {
            if (!map.contains(element))
                return false
        }
        return true
    }

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun iterator(): MutableIterator<E> = ArrayStoreIterator(this)

    override fun remove(element: E): Boolean = mutableMap.remove(element)

    /**
     * Returns true if at least one element was present.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        val set = mutableMap
        val oldSize = set.size
        for (e in elements) {
            set.minusAssign(e)
        }
        return oldSize != set.size
    }

    /**
     * Every element not in elements is removed in place. An empty elements empties the set.
     * Returns true if anything went.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        val retained: Iterable<Any?> = elements
        val set = mutableMap
        val values = set.elements
        val oldSize = set.size
        val metadata = set.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skip groups of eight control bytes in which no slot is occupied
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // The last group may hold fewer than eight slots
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        // A control byte below 0x80 marks an occupied slot
                        if ((slot and 0xFFL) < 0x80L) {
                            // Each metadata long covers eight slots, so group 2, byte 3 is slot
                            // 19.
                            val index = (i shl 3) + j
                            if (!retained.contains(values[index])) {
                                set.removeElementAt(index)
                            }
                        }
                        slot = slot shr 8
                    }
                    if (count != 8) break
                }
                if (i == lastIndex) break
                i++
            }
        }
        return oldSize != set.size
    }

    override fun contains(element: E): Boolean = map.contains(element)

    /**
     * A SetAdapter equals only another SetAdapter whose underlying sets are equal, never another
     * Set implementation.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SetAdapter<*> && this.map == other.map
    }

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()


}
