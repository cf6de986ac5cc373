/*
 * Holds an optional id and text, each null when absent from the JSON.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PlaceContext(
    val id: String? = null,
    val text: String? = null,
)
