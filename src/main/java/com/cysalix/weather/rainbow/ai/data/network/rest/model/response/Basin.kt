/*
 * Tropical ocean basin codes as they appear in JSON; kotlinx.serialization maps each constant to
 * and from the lower-case string in its SerialName, so the Kotlin names can change without
 * changing the wire form.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Basin {
    @SerialName("australia")
    AUSTRALIA,

    @SerialName("east_pacific")
    EAST_PACIFIC,

    @SerialName("north_atlantic")
    NORTH_ATLANTIC,

    @SerialName("north_indian")
    NORTH_INDIAN,

    @SerialName("south_atlantic")
    SOUTH_ATLANTIC,

    @SerialName("south_indian")
    SOUTH_INDIAN,

    @SerialName("south_pacific")
    SOUTH_PACIFIC,

    @SerialName("west_pacific")
    WEST_PACIFIC,
}
