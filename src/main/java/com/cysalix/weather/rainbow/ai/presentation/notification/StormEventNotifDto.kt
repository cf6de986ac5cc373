/*
 * Carries one storm event, with its current and previous type, basin, wind, category change,
 * observation time and notification kind, as a single serializable payload.
 */
package com.cysalix.weather.rainbow.ai.presentation.notification

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional, and a
 * payload missing any of them still decodes.
 */
@Serializable
data class StormEventNotifDto(
    val stormId: String? = null,
    val stormName: String? = null,
    val stormType: StormType? = null,
    val prevStormType: StormType? = null,
    val stormBasin: StormBasin? = null,
    val windSpeed: Float? = null,
    val direction: String? = null,
    val category: Int? = null,
    val categoryChange: Int? = null,
    val observationTime: Long? = null,
    val notifType: NotifType? = null,
)
