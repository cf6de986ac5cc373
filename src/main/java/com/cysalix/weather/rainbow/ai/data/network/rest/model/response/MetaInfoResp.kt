/*
 * Decodes a JSON object whose min_api_version field has no default, so it is required.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaInfoResp(
    @SerialName("min_api_version")
    val minApiVersion: Int,
)
