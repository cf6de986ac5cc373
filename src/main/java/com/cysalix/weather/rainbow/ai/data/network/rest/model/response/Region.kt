/*
 * Lists the regions a response can name; each constant is read from and written as the lowercase
 * JSON string in its SerialName, not its Kotlin name.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Region {
    @SerialName(value = "africa")
    AFRICA,

    @SerialName(value = "america")
    AMERICA,

    @SerialName(value = "asia")
    ASIA,

    @SerialName(value = "australia")
    AUSTRALIA,

    @SerialName(value = "india")
    INDIA,
}
