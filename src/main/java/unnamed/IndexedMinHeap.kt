package unnamed

/**
 * A binary min-heap held in arrays; handle ids stay fixed while keys move between slots.
 */
internal class IndexedMinHeap {

    var size: Int = 0

    lateinit var keys: LongArray          // storage order
    lateinit var heapIndex: IntArray      // storage index → handle id
    lateinit var positions: IntArray      // handle id → storage index; free ids link to the next free id

    var freeHead = 0              // next unused handle id

    /**
     * Inserts a key and returns its handle ID.
     */
    fun insert(key: Long): Int {
        if (size + 1 > keys.size) {
            // Storage doubles when full, e.g. 8 slots become 16.
            val newCapacity = keys.size * 2
            val newKeys = LongArray(newCapacity)
            val newIdxToHandle = IntArray(newCapacity)
            keys.copyInto(newKeys, 0, 0, keys.size)
            heapIndex.copyInto(newIdxToHandle)
            keys = newKeys
            heapIndex = newIdxToHandle
        }

        val inserted = size++

        if (freeHead >= positions.size) {
            val newCapacity = positions.size * 2
            // New entries hold it + 1, so each fresh id links to the next free id; copyInto then
            // overwrites the old prefix. Growing 4 to 8 links ids 4..7 to 5..8.
            val newHandleToIdx = IntArray(newCapacity) { it + 1 }
            positions.copyInto(newHandleToIdx)
            positions = newHandleToIdx
        }

        val newId = freeHead
        // Pops the head of the free-id list.
        freeHead  = positions[newId]

        keys[inserted]      = key
        heapIndex[inserted] = newId
        positions[newId]    = inserted

        // Sift the new key up until its parent is not larger
        var cur = inserted
        while (cur > 0) {
            // The parent of slot i is ((i + 1) shr 1) - 1, e.g. slot 4 maps to 1 and slot 2 maps
            // to 0.
            val parent = ((cur + 1) shr 1) - 1
            // Equal keys stop the sift, so a new key never rises above an equal one.
            if (keys[parent] <= key) break
            swap(parent, cur)
            cur = parent
        }

        return newId
    }

    fun swap(first: Int, second: Int) {
        val k1 = keys
        val handles = heapIndex
        val slots = positions

        val tmpK = k1[first]
        k1[first] = k1[second]
        k1[second] = tmpK

        val tmpH = handles[first]
        handles[first] = handles[second]
        handles[second] = tmpH

        // After the handles move, positions must point each handle at its new slot, or handle
        // lookups go stale.
        slots[handles[first]] = first
        slots[tmpH] = second
    }
}
