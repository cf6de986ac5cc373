/*
 * Decodes an optional short code from the JSON key short_code; it stays null when that key is
 * absent.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Properties(
    @SerialName("short_code")
    val shortCode: String? = null
)
