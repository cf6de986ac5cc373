/*
 * Provides a mutable, random-access view over a window of an array shared with a ListBackingStore
 * root, where reads index straight into elements at offset plus the view index. Every structural
 * change climbs the parent chain of nested views to the root, and each level updates its own
 * modCount and length on the way back. Each view copies the root's modCount when created and
 * compares it with the root's on each public call except subList, so a view whose count no longer
 * matches goes to onConcurrentModification. Mutating calls first check that the root is not
 * read-only.
 */
package unnamed

import java.io.Serializable
import java.util.Arrays
import java.util.RandomAccess

/**
 * offset is in root coordinates, not the parent's, so nested views index the shared array
 * directly; elements is re-read from the root after each insertion so reads use whatever array the
 * root then holds.
 */
internal class ArrayListSubList(
    internal var elements: Array<Any?>,
    private val offset: Int,
    private var length: Int,
    private val parent: ArrayListSubList?,
    private val root: ListBackingStore
) : AbstractMutableList<Any?>(),
    RandomAccess, Serializable {

    init {
        // Starting in step with the root lets the first checkForComodification pass, even for a
        // view made after earlier root changes.
        modCount = root.modCount
    }

    override val size: Int get() {
        checkForComodification()
        return length
    }

    override fun add(index: Int, element: Any?) {
        checkIsMutable()
        checkForComodification()
        // A position index may equal length, so inserting right after the view's last element is
        // allowed; the view index is shifted by offset into root coordinates before delegating.
        BaseList.checkPositionIndex(index, length)
        addInternal(offset + index, element)
    }

    override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        checkIsMutable()
        checkForComodification()
        BaseList.checkPositionIndex(index, length)
        val elementCount = elements.size
        addAllInternal(offset + index, elements, elementCount)
        // Reports a change only for a non-empty collection; an empty one still goes through
        // addAllInternal, which bumps modCount, but the call returns false.
        return elementCount > 0
    }

    override fun removeAt(index: Int): Any? {
        checkIsMutable()
        checkForComodification()
        BaseList.checkElementIndex(index, length)
        return removeAtInternal(offset + index)
    }

    override fun clear() {
        checkIsMutable()
        checkForComodification()
        // Passes the view's own start and count, so only this window of the root is removed and
        // the view ends with length 0.
        removeRangeInternal(offset, length)
    }

    override fun equals(other: Any?): Boolean {
        checkForComodification()
        if (other === this) return true
        if (other is List<*>) {
            if (length == other.size) {
                for (index in 0 until length) {
                    // Kotlin == calls equals with null handling, so two null slots compare equal
                    // and a null never compares equal to a non-null element.
                    if (elements[offset + index] != other[index]) return false
                }
                return true
            }
        }
        return false
    }

    internal fun addAllInternal(index: Int, elements: Collection<Any?>, size: Int) {
        modCount++
        if (parent != null) parent.addAllInternal(index, elements, size) else this.root.addAllInternal(index, elements, size)
        // Length grows by the count the caller passed rather than by re-measuring, so size must
        // match the collection actually inserted.
        this.elements = this.root.elements
        this.length += size
    }

    override fun get(index: Int): Any? {
        checkForComodification()
        BaseList.checkElementIndex(index, length)
        return elements[offset + index]
    }

    override fun hashCode(): Int {
        checkForComodification()
        var result = 1
        for (index in 0 until length) {
            val element = elements[offset + index]
            // Same 31-based formula as List.hashCode, so a list with equal elements hashes the
            // same; e.g. [1, 2] gives (1*31+1)*31+2 = 994.
            result = result * 31 + (element?.hashCode() ?: 0)
        }
        return result
    }

    internal fun addInternal(index: Int, element: Any?) {
        modCount++
        if (parent != null) parent.addInternal(index, element) else this.root.addInternal(index, element)
        this.elements = this.root.elements
        this.length++
    }

    override fun indexOf(element: Any?): Int {
        checkForComodification()
        // The returned index is relative to the view, not the root, so it can be passed back to
        // get or removeAt.
        for (index in 0 until length) if (elements[offset + index] == element) return index
        return -1
    }

    override fun isEmpty(): Boolean {
        checkForComodification()
        return length == 0
    }

    override fun iterator(): MutableIterator<Any?> = listIterator()

    override fun lastIndexOf(element: Any?): Int {
        checkForComodification()
        // For an empty view the range -1 downTo 0 is empty, so the scan is skipped and -1 is
        // returned.
        for (index in length - 1 downTo 0) if (elements[offset + index] == element) return index
        return -1
    }

    override fun listIterator(): MutableListIterator<Any?> = listIterator(0)

    override fun listIterator(index: Int): MutableListIterator<Any?> {
        checkForComodification()
        BaseList.checkPositionIndex(index, length)
        return ListIteratorBase(this, index)
    }

    internal fun checkForComodification() {
        if (root.modCount != modCount) onConcurrentModification()
    }

    internal fun checkIsMutable() {
        if (root.isReadOnly) onReadOnlyModification()
    }

    override fun add(element: Any?): Boolean {
        checkIsMutable()
        checkForComodification()
        // offset + length is the root position just past this window, so the append lands inside
        // the root and shifts every later root element right.
        addInternal(offset + length, element)
        return true
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        checkIsMutable()
        checkForComodification()
        val elementCount = elements.size
        addAllInternal(offset + length, elements, elementCount)
        return elementCount > 0
    }

    override fun remove(element: Any?): Boolean {
        checkIsMutable()
        checkForComodification()
        val index = indexOf(element)
        // indexOf gives a view-relative index, which is what removeAt expects; removeAt repeats
        // the mutability and modification checks.
        if (index >= 0) removeAt(index)
        return index >= 0
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        checkIsMutable()
        checkForComodification()
        // The view's start and count go down the chain; the call reports true when the returned
        // removal count is above zero.
        return batchRemove(offset, length, elements, false) > 0
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        checkIsMutable()
        checkForComodification()
        return batchRemove(offset, length, elements, true) > 0
    }

    override fun set(index: Int, element: Any?): Any? {
        checkIsMutable()
        checkForComodification()
        BaseList.checkElementIndex(index, length)
        val old = elements[offset + index]
        // set writes straight into the shared array without touching modCount, so the new value
        // shows through the root and every view, and none of them is invalidated.
        elements[offset + index] = element
        return old
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Any?> {
        BaseList.checkRangeIndexes(fromIndex, toIndex, length)
        // The new view shares this array and root, with its offset in root coordinates and this as
        // parent, so its structural changes pass through this view and keep this length correct.
        return ArrayListSubList(elements, offset + fromIndex, toIndex - fromIndex, this, root)
    }


    override fun toArray(): Array<Any?> {
        checkForComodification()
        // Copies only the window, e.g. offset 2 and length 3 copy root positions 2 to 4 into a new
        // array of size 3.
        return elements.copyOfRange(offset, offset + length)
    }

    override fun <T> toArray(array: Array<T>): Array<T> {
        checkForComodification()
        val arraySize = array.size
        // An array that is too small is not filled; a new one of the same runtime type and exactly
        // length elements is returned instead.
        if (arraySize < length) return Arrays.copyOfRange(elements, offset, offset + length, array.javaClass)
        @Suppress("UNCHECKED_CAST")
        elements.copyInto(array as Array<Any?>, 0, offset, offset + length)
        // A larger array gets null just after the copied elements, e.g. size 5 with length 3 sets
        // array[3] to null and leaves array[4] as it was.
        if (arraySize > length) array[length] = null as T
        return array
    }

    override fun toString(): String {
        checkForComodification()
        return elements.subListToString(offset, length, this)
    }

    internal fun removeAtInternal(index: Int): Any? {
        modCount++
        val result = if (parent != null) parent.removeAtInternal(index) else this.root.removeAtInternal(index)
        // The chain below returns the removed element; each level shrinks its length by one on the
        // way back.
        length--
        return result
    }

    internal fun removeRangeInternal(rangeOffset: Int, rangeLength: Int) {
        // A zero-length range leaves modCount unchanged but is still passed down the chain.
        if (rangeLength > 0) modCount++
        if (parent != null) parent.removeRangeInternal(rangeOffset, rangeLength) else this.root.removeRangeInternal(rangeOffset, rangeLength)
        length -= rangeLength
    }

    internal fun batchRemove(fromIndex: Int, toIndex: Int, elements: Collection<Any?>, retainElements: Boolean): Int {
        val result = if (parent != null)
            parent.batchRemove(fromIndex, toIndex, elements, retainElements)
        else this.root.batchRemove(fromIndex, toIndex, elements, retainElements)
        // result is how many elements the root removed, so modCount moves only when something was
        // removed and length drops by exactly that many.
        if (result > 0) modCount++
        length -= result
        return result
    }
}
