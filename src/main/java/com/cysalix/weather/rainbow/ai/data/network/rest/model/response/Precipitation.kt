/*
 * Decodes an optional timestamp, which stays null when the JSON omits it.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Precipitation(
    val timestamp: Long? = null
)
