/*
 * Serializable request record carrying the distance, precipitation-rate, speed, temperature and
 * time-format choices as plain strings.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import kotlinx.serialization.Serializable

@Serializable
data class Units(
    val distanceUnit: String,
    val precipRateUnit: String,
    val speedUnit: String,
    val temperatureUnit: String,
    val timeFormat: String
)
