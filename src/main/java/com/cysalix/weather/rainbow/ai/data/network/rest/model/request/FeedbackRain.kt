/*
 * Serializable rain-feedback request: timestamp, Position, current precipitation text and a
 * raining flag.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRain(
    val timestamp: Long,
    val position: Position,
    @SerialName("currentPrecipitation")
    val currentPrecip: String,
    val isRaining: Boolean,
)
