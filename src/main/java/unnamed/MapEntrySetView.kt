/*
 * Presents a MapStorage as a read-only set whose size is the map's entry count. Kind 0 acts as the
 * entry set and any other kind acts as the key set.
 */
package unnamed

class MapEntrySetView(
    val map: MapStorage,
    val kind: Byte
) : SizedSetBase(0), ReadOnlyCollectionSet {

    override val size: Int
        get() = map.entryCount

    override operator fun contains(element: Any?): Boolean {
        return when (kind.toInt()) {
            0 -> {
                if (element is Map.Entry<*, *>) {
                    val valueFromMap = map.get(element.key)
                    // A null lookup is ambiguous, so containsKey tells a key mapped to null apart
                    // from an absent key: for the map {k to null}, the entry (k, null) is found,
                    // while (j, null) is not.
                    if (valueFromMap != null) {
                        valueFromMap == element.value
                    } else {
                        element.value == null && map.containsKey(element.key)
                    }
                } else {
                    false
                }
            }
            else -> {
                return map.containsKey(element)
            }
        }
    }

    override fun iterator(): Iterator<Any?> {
        // Eight cursors of the view's kind are handed, with the map root, to SegmentedMapIterator,
        // which walks the storage through them.
        val mapSegmentArray = arrayOfNulls<MapSegment>(8)
        val internalStorage = map.root

        when (kind.toInt()) {
            0 -> {
                for (i in 0 until 8) {
                    mapSegmentArray[i] = MapSegmentCursor((0).toByte())
                }
            }
            else -> {
                for (i in 0 until 8) {
                    mapSegmentArray[i] = MapSegmentCursor(1.toByte())
                }
            }
        }

        return SegmentedMapIterator(internalStorage, mapSegmentArray)
    }
}
