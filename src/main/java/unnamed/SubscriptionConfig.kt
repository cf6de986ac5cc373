/*
 * Serializable subscription settings. Every field has a default, so absent keys decode to those
 * defaults.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionConfig(
    val segment: String = "DEFAULT",
    val enabled: Boolean = false,
    val attributes: Map<String, String>? = null,
    val spots: Map<String, String>? = null
)
