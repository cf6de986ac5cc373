/*
 * Wraps one mutable map, empty by default, that callers fill in place.
 */
package unnamed

data class StyleImportsConfig(
    val entries: MutableMap<Any?, Any?> = mutableMapOf()
) {
}
