/*
 * Serializable coordinate request payload, longitude declared before latitude, with a nullable
 * accuracy.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import kotlinx.serialization.Serializable

@Serializable
data class Position(
    val lng: Double,
    val lat: Double,
    val accuracy: Float?
)
