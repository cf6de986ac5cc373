/*
 * Extends a read-only Map with a snapshot call that returns any value, possibly null.
 */
package unnamed

interface CachedMap<K, V> : Map<K, V> {
   fun snapshot(): Any?
}
