/*
 * Holds decoded lng/lat plus Region and Basin sets; every field has a default, so absent keys
 * still decode.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RegionResp(
    val lng: Double? = null,
    val lat: Double? = null,
    val regions: Set<Region> = emptySet(),
    val basins: Set<Basin> = emptySet(),
    )
