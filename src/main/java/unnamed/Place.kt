/*
 * Serializable place in which only text is required; the other fields default to an empty list or
 * null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class Place(
    val placeTypes: List<String> = emptyList(),
    val text: String,
    val streetNumber: String? = null,
    val shortCode: String? = null,
)
