/*
 * Presents the window from offset up to endIndex of a backing mutable list as a MutableList. It
 * shifts every index by offset and forwards reads and writes to the backing list. Each mutation
 * made through this class moves endIndex by the number of elements inserted or removed, so size
 * stays endIndex - offset. Changes made to the backing list directly are not tracked. Iteration
 * goes through SubListIterator, and subList nests a further SubList over this one.
 */
package unnamed

class SubList(
        /**
         * Specifies the starting index of `backingList` for this sublist.
         */
        val offset: Int,
        /**
         * Specifies the index past the last item of `backingList` for this
         * sublist.
         */
        var endIndex: Int,
        /**
         * Stores the backing list.
         */
        val backingList: MutableList<Any?>) : MutableList<Any?> {

    /**
     * Inserts at the old endIndex, the slot just past the window, and then grows the window by
     * one.
     */
    override fun add(element: Any?): Boolean {
        backingList.add(endIndex++, element)
        return true
    }

    override fun add(index: Int, element: Any?) {
        backingList.add(index + offset, element)
        endIndex++
    }

    /**
     * Returns true only for a non-empty collection. For example, adding 3 items moves endIndex
     * from 5 to 8.
     */
    override fun addAll(index: Int, collection: Collection<Any?>): Boolean {
        backingList.addAll(index + offset, collection)
        val size = collection.size
        endIndex += size
        return size > 0
    }

    override fun addAll(collection: Collection<Any?>): Boolean {
        backingList.addAll(endIndex, collection)
        val size = collection.size
        endIndex += size
        return size > 0
    }

    override fun clear() {
        // Removes from the end backwards so that indices still to be removed do not shift. For
        // example, offset 2 and endIndex 5 remove indices 4, 3 and 2.
        for (index in endIndex - 1 downTo offset) {
            backingList.removeAt(index)
        }
        endIndex = offset
    }

    override fun contains(element: Any?): Boolean {
        for (i in offset until endIndex) {
            if (backingList[i]
                        == element) {
                return true
            }
        }
        return false
    }

    override fun containsAll(collection: Collection<Any?>): Boolean {
        for (next in collection) {
            if (!this.contains(next)) {
                return false
            }
        }
        return true
    }

    override val size: Int
        get() = endIndex - offset

    override operator fun get(index: Int): Any? {
        checkElementIndex(this, index)
        return backingList[index + offset]
    }

    /**
     * Converts the match back to a window index. For example, with offset 3, a match at backing
     * index 5 gives 2.
     */
    override fun indexOf(element: Any?): Int {
        val fromIndex = offset
        for (i in fromIndex until endIndex) {
            if (backingList[i]
                        == element) {
                return i - fromIndex
            }
        }
        return -1
    }

    override fun isEmpty(): Boolean = endIndex == offset

    override fun iterator(): MutableIterator<Any?> {
        return SubListIterator(this, 0)
    }

    override fun lastIndexOf(element: Any?): Int {
        for (i in endIndex - 1 downTo offset) {
            if (backingList[i]
                        == element) {
                return i - offset
            }
        }
        return -1
    }

    override fun listIterator(): MutableListIterator<Any?> {
        return SubListIterator(this, 0)
    }

    override fun listIterator(location: Int): MutableListIterator<Any?> {
        return SubListIterator(this, location)
    }

    /**
     * Only the first match is removed, and the window shrinks by one.
     */
    override fun remove(element: Any?): Boolean {
        for (i in offset until endIndex) {
            if (backingList[i]
                        == element) {
                backingList.removeAt(i)
                endIndex--
                return true
            }
        }
        return false
    }

    /**
     * Calls remove once for each element of collection, so each entry removes at most one
     * occurrence. The result is true if the window shrank at all.
     */
    override fun removeAll(collection: Collection<Any?>): Boolean {
        val originalEnd = endIndex
        for (next in collection) {
            this.remove(next)
        }
        return originalEnd != endIndex
    }

    override fun removeAt(index: Int): Any? {
        checkElementIndex(this, index)
        val result = backingList.removeAt(index + offset)
        endIndex--
        return result
    }

    override fun retainAll(c: Collection<Any?>): Boolean {
        var result = false
        // Walks backwards so that removals do not shift elements still to be checked.
        for (index in endIndex - 1 downTo offset) {
            if (!c.contains(backingList[index])) {
                backingList.removeAt(index)
                endIndex--
                result = true
            }
        }
        return result
    }

    override operator fun set(index: Int, element: Any?): Any? {
        checkElementIndex(this, index)
        return backingList.set(index + offset, element)
    }

    override fun subList(start: Int, end: Int): MutableList<Any?> {
        checkSubListRange(start, end, this)
        // start and end are relative to this sublist. Because this SubList is the backing list of
        // the new one, the new window's mutations pass through this class's methods and keep this
        // endIndex in step.
        return SubList(start, end, this)
    }
}
