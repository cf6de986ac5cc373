/*
 * Serializable pair of id and url strings; decoding fails if either is absent.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import kotlinx.serialization.Serializable

@Serializable
data class Tile(
    val id: String,
    val url: String
)
