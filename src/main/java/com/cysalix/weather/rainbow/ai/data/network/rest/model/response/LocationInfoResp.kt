/*
 * Serializable response model whose features list may be absent or null.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.Serializable

/**
 * A missing features key decodes to null instead of failing.
 */
@Serializable
data class LocationInfoResp(
    val features: List<Feature>? = null
)
