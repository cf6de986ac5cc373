/*
 * Serializable pairing of a spot name with an event count, read from snake_case keys.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RateReviewCondition(
    @SerialName("spot_name")
    val spotName: String,

    @SerialName("events_number")
    val eventsNumber: Int
)
