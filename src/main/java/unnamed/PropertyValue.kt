package unnamed

import com.mapbox.bindgen.Value

class PropertyValue(val key: String, val rawValue: Any) {

    /**
     * Conversion runs at construction, so a bad value fails immediately with the key in the
     * message.
     */
    val converted: Value = try {
        StyleSourceLookup.toValue(rawValue)
    } catch (e: IllegalArgumentException) {
        throw IllegalArgumentException("Incorrect property value for $key: ${e.message}", e.cause)
    }

    override fun toString(): String {
        return "%s: %s".format(key, rawValue)
    }
}
