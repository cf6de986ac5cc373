/*
 * Exposes a builder node's entry as a mutable entry whose writes pass through to the owning
 * builder.
 */
package unnamed

/**
 * A mutable [MutableMap.MutableEntry] that is backed by a [MapBuilderNode].
 */
class MutableMapEntry<K, V>(val node: MapBuilderNode<K, V, Map.Entry<K, V>>) :
    MutableMap.MutableEntry<K, V> {

    override val key: K = node.value.key

    override var value: V = node.value.value
        private set

    override fun setValue(newValue: V): V {
        // Writes are allowed only while the builder's modCount still equals the count saved in the
        // node. Any other change to the builder since then routes to Check.modificationMismatch.
        if (node.builder.referenceField.modCount == node.modCount) {
            val previousValue = value
            node.builder.put(key, newValue)
            value = newValue
            return previousValue
        } else {
            Check.modificationMismatch()
        }
    }
}
