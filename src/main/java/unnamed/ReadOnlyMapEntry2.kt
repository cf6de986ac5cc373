/*
 * An immutable key-value pair usable as a Map.Entry, printed as MapEntry(key=…, value=…).
 */
package unnamed

data class ReadOnlyMapEntry2(
    override val key: Any?,
    override val value: Any?
) : Map.Entry<Any?, Any?> {

    override fun toString(): String = "MapEntry(key=$key, value=$value)"
}
