/*
 * Walks a PersistentVector in both directions and supports add, remove and set through the
 * iterator. Positions before the tail start are read through a TrieIterator over vector.root; the
 * rest are read directly from vector.tail. When there is no root, every element comes from the
 * tail. Each operation first checks that the vector's modCount still matches this iterator's copy.
 * Each change made through the iterator refreshes size and modCount, then repositions the trie
 * iterator through resetLeaf.
 */
package unnamed

import kotlin.jvm.internal.markers.KMutableListIterator

class PersistentVectorIterator<T>(val vector: PersistentVector<T>, index: Int) :
    ListIteratorBase<T>(0.toByte(), index, vector.size), KMutableListIterator<T> {

    var trieIterator: TrieIterator<T>? = null
    var modCount: Int = vector.modCount
    /**
     * The value -1 means no element is available to remove or set, as is the case right after
     * creation, add or remove.
     */
    var lastReturned: Int = -1

    init {
        resetLeaf()
    }

    fun checkForComodification() {
        // Any change to the vector that was not made through this iterator's own add, remove or
        // set leaves the counts unequal and makes the next call fail.
        if (modCount != vector.modCount) {
            Failures.concurrentModification()
        }
    }

    override fun add(element: T) {
        checkForComodification()
        vector.add(index, element)
        // The cursor moves past the inserted element, so the following next returns the element
        // that came after it.
        index++
        size = vector.size
        modCount = vector.modCount
        lastReturned = -1
        resetLeaf()
    }

    fun resetLeaf() {
        val vectorRoot = vector.root

        if (vectorRoot == null) {
            trieIterator = null
            return
        }

        // Start of the tail: last index rounded down to a multiple of 32
        val tailStartingIndex = (vector.size - 1) and 0x1f.inv()
        // Caps the trie position at the tail start, so a cursor inside the tail parks the trie
        // iterator at the tail's start.
        val rootSize = if (index > tailStartingIndex) tailStartingIndex else index
        val rootShift = vector.shift

        val iteratorSnapshot = trieIterator
        if (iteratorSnapshot == null) {
            // path needs (shift / 5) + 1 slots, one per level from the root; for example, shift 10
            // gives 3.
            trieIterator = TrieIterator(vectorRoot, rootSize, tailStartingIndex, (rootShift / 5) + 1)
            return
        }

        // Later calls reposition the existing trie iterator in place instead of building a new
        // one.
        iteratorSnapshot.index = rootSize
        iteratorSnapshot.tailOffset = tailStartingIndex
        iteratorSnapshot.rootSize = (rootShift / 5) + 1
        // path grows only when the trie has become deeper; a longer array than needed is kept.
        if (iteratorSnapshot.path.size < iteratorSnapshot.rootSize) {
            iteratorSnapshot.path = arrayOfNulls(iteratorSnapshot.rootSize)
        }
        iteratorSnapshot.path[0] = vectorRoot
        iteratorSnapshot.isAtTail = (rootSize == tailStartingIndex)
        // At the tail start, the trie iterator is moved to the index just before it, because that
        // index itself belongs to the tail.
        iteratorSnapshot.moveToIndex(rootSize - (if (rootSize == tailStartingIndex) 1 else 0), 1)
    }

    override fun next(): T {
        checkForComodification()
        if (hasNext()) {
            lastReturned = index
            val iteratorSnapshot = trieIterator
            if (iteratorSnapshot == null) {
                val vectorTail = vector.tail
                return vectorTail[index++]
            } else {
                if (iteratorSnapshot.hasNext()) {
                    index++
                    return iteratorSnapshot.next()
                }
                // The trie is exhausted, so the element is in the tail; for example, index 66 with
                // tailOffset 64 reads tail[2] and leaves index at 67.
                val vectorTail = vector.tail
                return vectorTail[index++ - iteratorSnapshot.tailOffset]
            }
        } else {
            IteratorFailures.noSuchElement()
            @Suppress("UNCHECKED_CAST")
            return null as T
        }
    }

    override fun previous(): T {
        checkForComodification()
        if (hasPrevious()) {
            lastReturned = index - 1
            val iteratorSnapshot = trieIterator
            if (iteratorSnapshot == null) {
                val vectorTail = vector.tail
                return vectorTail[--index]
            } else {
                val tailOffset = iteratorSnapshot.tailOffset
                // A cursor beyond the tail start still has its previous element in the tail; at
                // exactly tailOffset, the previous element is the trie's last.
                if (index > tailOffset) {
                    val vectorTail = vector.tail
                    return vectorTail[--index - tailOffset]
                }
                index--
                return iteratorSnapshot.previous()
            }
        } else {
            IteratorFailures.noSuchElement()
            @Suppress("UNCHECKED_CAST")
            return null as T
        }
    }

    override fun remove() {
        checkForComodification()
        if (lastReturned != -1) {
            vector.removeAt(lastReturned)
            // After next, lastReturned lies before the cursor, so the cursor drops onto the
            // removed slot; after previous, the two are equal and the cursor stays.
            if (lastReturned < index) {
                index = lastReturned
            }
            size = vector.size
            modCount = vector.modCount
            lastReturned = -1
            resetLeaf()
        } else {
            IteratorFailures.illegalState()
        }
    }

    override fun set(element: T) {
        checkForComodification()
        if (lastReturned != -1) {
            vector[lastReturned] = element
            // Size is unchanged, but modCount is re-read so that this iterator's own write does
            // not trip the next check.
            modCount = vector.modCount
            resetLeaf()
        } else {
            IteratorFailures.illegalState()
        }
    }
}
