/*
 * Mutable iterator over a hash-trie map builder. It walks a path of NodeCursor entries, one per
 * trie level, and detects outside changes by comparing its stored modCount with the builder's.
 * When entries remain after a removal, remove rebuilds the path by hashing the key at the cursor
 * from the root with descend, because the removal can reshape the nodes the cursors point into.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
open class PersistentMapMutableIterator(
    val builder: MapBuilder,
    nodes: Array<NodeCursor>
) : MapIteratorBase(builder.root, nodes), MutableIterator<Any?> {

    var lastKey: Any? = null
    var canRemove = false
    var modCount = builder.modCount

    fun descend(key: Int, node: MapNode, savedKey: Any?, depth: Int) {
        val typedArray = this.path as Array<NodeCursor>
        // A shift above 30 means the hash bits are used up: at depth 6 the shift is 30, at depth 7
        // it is 35, so the node is searched linearly.
        if (depth * 5 > 30) {
            // In case of hash collision
            val typedNode = typedArray[depth]
            val buffer = node.buffer
            typedNode.buffer = buffer
            typedNode.dataSize = buffer.size
            typedNode.index = 0
            // Entries take two slots, hence the step of 2. The scan stops only on a key equal to
            // savedKey, so savedKey must be present.
            while (typedArray[depth].buffer[typedArray[depth].index] != savedKey) {
                typedArray[depth].index += 2
            }
            this.pathLastIndex = depth
            return
        }
        val positionMask = 1 shl HashBits.segment(key, depth * 5)
        if (node.hasEntryAt(positionMask)) {
            // The key is stored directly in this node
            val entryIndex = node.entryKeyIndex(positionMask)
            val typedNode = typedArray[depth]
            typedNode.buffer = node.buffer
            // Counts key and value slots, two per entry: a dataMap with 3 set bits gives 6.
            typedNode.dataSize = Integer.bitCount(node.dataMap) * 2
            typedNode.index = entryIndex
            this.pathLastIndex = depth
        } else {
            val nodeIndex = node.nodeIndex(positionMask)
            val newNode = node.nodeAt(nodeIndex)
            val typedNode = typedArray[depth]
            typedNode.buffer = node.buffer
            typedNode.dataSize = Integer.bitCount(node.dataMap) * 2
            typedNode.index = nodeIndex

            descend(key, newNode, savedKey, depth + 1)
        }
    }

    override fun next(): Any? {
        if (builder.modCount == modCount) {
            if (hasNextEntry) {
                val typedArray = this.path as Array<NodeCursor>
                val typedNode = typedArray[pathLastIndex]
                lastKey = typedNode.buffer[typedNode.index]
                canRemove = true
                return super.next()
            }
            IteratorErrors.noSuchElement()
            return null
        }
        Errors.concurrentModification()
        return null
    }

    override fun remove() {
        if (canRemove) {
            if (hasNextEntry) {
                val typedArray = this.path as Array<NodeCursor>
                val typedNode = typedArray[pathLastIndex]
                val currentKey = typedNode.buffer[typedNode.index]
                (builder as MutableMap<Any?, Any?>).remove(lastKey)
                // A null key is located with hash 0.
                descend(currentKey?.hashCode() ?: 0, builder.root, currentKey, 0)
            } else {
                (builder as MutableMap<Any?, Any?>).remove(lastKey)
            }

            lastKey = null
            canRemove = false
            // Resynchronised so the iterator's own removal does not make next report concurrent
            // modification.
            modCount = builder.modCount
            return
        }
        IteratorErrors.illegalState()
    }
}
