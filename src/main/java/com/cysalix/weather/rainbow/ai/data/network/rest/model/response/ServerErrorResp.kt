/*
 * Wraps one required description string, so decoding fails if that key is absent.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ServerErrorResp(
    val description: String,
)
