/*
 * Serializable request model holding an altitude value and its accuracy, both nullable.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import kotlinx.serialization.Serializable

@Serializable
data class Altitude(
    val value: Double?,
    val accuracy: Float?
)
