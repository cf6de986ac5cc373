/*
 * Serializable request record of a timestamp, position and altitude, with a pressure reading that
 * may be null.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryPressure(
    val timestamp: Long,
    val position: Position,
    val altitude: Altitude,
    val pressure: Int?
)
