/*
 * Lists place kinds, each decoded from the lowercase JSON string in its SerialName rather than
 * from its constant name.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlaceType {
    @SerialName("address")
    ADDRESS,

    @SerialName("district")
    DISTRICT,

    @SerialName("region")
    REGION,

    @SerialName("country")
    COUNTRY,

    @SerialName("place")
    PLACE,
}
