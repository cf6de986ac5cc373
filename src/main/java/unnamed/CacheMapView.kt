/*
 * Wraps a CacheMap as a mutable collection whose reads, removals and clear all call straight into
 * that map. The mode decides whether contains, remove and iteration treat elements as map entries
 * or as keys. Size and clear act the same in both modes, and adding fails in every mode.
 */
package unnamed

// Mode 0 views the map's entries; any other mode views its keys.
class CacheMapView(val map: CacheMap, val mode: Byte) : ViewBase(0) {

    override val size
        get() = when (mode) {
            0.toByte() -> map.size
            else -> map.size
        }

    override fun add(element: Any?): Boolean = when (mode) {
        0.toByte() -> throw UnsupportedOperationException()
        else -> throw UnsupportedOperationException()
    }

    override fun clear() = when (mode) {
        0.toByte() -> {
            map.clear()
        }

        else -> {
            map.clear()
        }
    }

    /**
     * In entry mode, an element matches only when its key maps to an equal value. A null from get
     * is checked with containsKey, so (k, null) matches only if k is present.
     */
    override fun contains(element: Any?): Boolean = when (mode) {
        0.toByte() -> {
            when {
                element !is Map.Entry<*, *> -> false
                else -> {
                    val key = element.key
                    val value = map.get(key)
                    when (value) {
                        null -> when {
                            element.value != null -> false
                            else -> map.containsKey(element.key)
                        }

                        else -> value == element.value
                    }
                }
            }
        }

        else -> map.containsKey(element)
    }

    /**
     * Each call makes a new iterator. In key mode it also makes a new array of eight
     * StripeLock(1).
     */
    override fun iterator(): MutableIterator<Any?> = when (mode) {
        0.toByte() -> EntryIterator(map)
        else -> StripedEntryIterator(
            map,
            Array<Stripe>(8) { StripeLock(1) }
        )
    }

    override fun remove(element: Any?): Boolean = when (mode) {
        0.toByte() -> when {
            // Both key and value go to map.remove, and its result is returned as is.
            element is Map.Entry<*, *> -> map.remove(
                element.key,
                element.value
            )

            else -> false
        }

        else -> when {
            // The key is checked first because the result of map.remove is ignored. So the
            // returned flag says whether the key was present.
            map.containsKey(element) -> {
                map.remove(element)
                true
            }

            else -> false
        }
    }
}
