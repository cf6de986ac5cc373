/*
 * Serializable holder whose precipitation defaults to null when absent from JSON.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Snapshot(
    val precipitation: Precipitation? = null
)
