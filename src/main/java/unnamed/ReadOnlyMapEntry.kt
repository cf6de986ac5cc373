package unnamed

/**
 * Kinds 0 and 1 compare and hash by key and value; any other kind falls back to identity.
 */
open class ReadOnlyMapEntry(
    final override val key: Any?,
    override val value: Any?,
    private val kind: Byte,
) : Map.Entry<Any?, Any?> {

    override fun equals(other: Any?): Boolean = when (kind.toInt()) {
        0, 1 -> {
            // Any Map.Entry with equal key and value compares equal, whatever its class.
            val entry = other as? Map.Entry<*, *> ?: return false
            entry.key == key && entry.value == value
        }
        else -> super.equals(other)
    }

    override fun hashCode(): Int = when (kind.toInt()) {
        // Matches the Map.Entry hash rule: key hash xor value hash. A null key or value hashes to
        // 0.
        0, 1 -> key.hashCode() xor value.hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (kind.toInt()) {
        0, 1 -> "$key=$value"
        else -> super.toString()
    }
}
