/*
 * Serializable request model holding one nullable Int per weekday, Monday through Sunday, with an
 * empty companion object.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import kotlinx.serialization.Serializable

@Serializable
data class MorningUpdateTimes(
    val monday: Int?,
    val tuesday: Int?,
    val wednesday: Int?,
    val thursday: Int?,
    val friday: Int?,
    val saturday: Int?,
    val sunday: Int?,
) {
    companion object
}
