/*
 * Wraps a tag map, and EMPTY holds the shared default map after a null check.
 */
package unnamed

import java.util.Objects

data class Tags(
    val tags: Map<String, Any?>,
) {
    companion object {
        @JvmField
        val EMPTY = Tags(Objects.requireNonNull(DefaultTagMap.INSTANCE))
    }
}
