/*
 * Serializable value pairing an identifier with a URL, compared by value.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class Tile(val id: String, val url: String)
