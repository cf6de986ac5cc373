/*
 * Serializable place result: placeType and text must be present in the JSON, while address,
 * context and properties become null when absent.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    @SerialName("place_type")
    val placeType: List<PlaceType>,
    val text: String,
    val address: String? = null,
    val context: List<PlaceContext>? = null,
    val properties: Properties? = null
)
