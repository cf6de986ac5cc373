/*
 * Walks a persistent map's entries by following each entry's next key, starting from the key given
 * at construction, and stops once the count reaches the storage size. A snapshot of the storage
 * modCount makes next throw when the map changed outside this iterator. remove deletes the last
 * returned key through the map and then takes a fresh snapshot.
 */
package unnamed

import java.util.ConcurrentModificationException

/**
 * A class implementing an iterator over a persistent map.
 */
internal class PersistentMapIterator(
    private var nextKey: Any?,
    private val map: PersistentMap
) : MutableIterator<PersistentMapEntry> {
    internal var canRemove: Boolean = false
    private var index: Int = 0

    var modCount: Int = map.storage.modCount
    var lastKey: Any? = UNSET
    override fun hasNext(): Boolean = index < map.storage.size

    override fun next(): PersistentMapEntry {
        if (map.storage.modCount != modCount) throw ConcurrentModificationException()
        if (!hasNext())
            throw NoSuchElementException()

        lastKey = nextKey
        canRemove = true
        index++
        val value = map.storage[lastKey]
            ?: throw ConcurrentModificationException(
                "Hash code of a key ($nextKey) has changed after it was added to the persistent map."
            )
        val entry = value as PersistentMapEntry
        // The entry's next link is the key looked up on the following call.
        nextKey = entry.next

        return entry
    }


    override fun remove() {
        // check throws IllegalStateException unless next has been called since the last remove.
        check(canRemove)
        @Suppress("UNCHECKED_CAST")
        (map as MutableMap<Any?, Any?>).remove(lastKey)
        lastKey = null
        canRemove = false
        modCount = map.storage.modCount
        index--
    }
}
