/*
 * Wraps a String-keyed map so that it is both an nr3 and a read-only Map, and it is annotated with
 * ReadOnlyMapSerializer. Every query, including equality and hashing, goes to the wrapped map.
 */
package unnamed

@SerializableWith(ReadOnlyMapSerializer::class)
internal class ReadOnlyMap(private val map: Map<String, nr3>) : nr3(), Map<String, nr3> {
    override val entries: Set<Map.Entry<String, nr3>> get() = map.entries
    override val keys: Set<String> get() = map.keys
    override val values: Collection<nr3> get() = map.values
    override val size: Int get() = map.size

    companion object

    override fun containsKey(key: String): Boolean {
        return map.containsKey(key)
    }

    override fun get(key: String): nr3? {
        return map.get(key)
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun containsValue(value: nr3): Boolean {
        return map.containsValue(value)
    }

    /**
     * Because equality and hashing delegate to the inner map, an instance equals any Map with the
     * same entries.
     */
    override fun equals(other: Any?) = map.equals(other)

    override fun hashCode() = map.hashCode()

    /**
     * Entries are joined with "," and no spaces, and an empty key is printed as just "=value", so
     * keys "" and "a" give "{=v1,a=v2}".
     */
    override fun toString() = map.entries.joinToString(
        separator = ",", prefix = "{", postfix = "}"
    ) { if (it.key.isEmpty()) "=${it.value}" else "${it.key}=${it.value}" }
}
