/*
 * A mutable map that build() turns into a FrozenMap.
 */
package unnamed

interface MapBuilder<K, V> : MutableMap<K, V> {
    fun build(): FrozenMap<K, V>
}
