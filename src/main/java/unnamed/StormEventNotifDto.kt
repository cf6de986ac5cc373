/*
 * Holds a kotlinx serializable storm notification. Every field is nullable and defaults to null,
 * so keys missing from the input decode to null instead of failing.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class StormEventNotifDto(
    val stormId: String? = null,
    val stormName: String? = null,
    val stormType: HurricaneCategory? = null,
    val prevStormType: HurricaneCategory? = null,
    val stormBasin: Location2? = null,
    val windSpeed: Float? = null,
    val direction: String? = null,
    val category: Int? = null,
    val categoryChange: Int? = null,
    val observationTime: Long? = null,
    val notifType: StormNotifType? = null,
)
