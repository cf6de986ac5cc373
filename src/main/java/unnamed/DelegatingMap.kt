/*
 * Map base in which a subclass supplies only the mutable entry set, and java.util.AbstractMap
 * builds the other map operations from it.
 */
package unnamed

internal abstract class DelegatingMap<K, V : Any> :
    java.util.AbstractMap<K, V>(),
    MutableMap<K, V> {
    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
}
