/*
 * Maps the lowercase status strings in precipitation payloads to two enum constants.
 */
package com.cysalix.weather.rainbow.ai.presentation.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PrecipStatus {
    /**
     * Decoding matches these serial names, not the constant names.
     */
    @SerialName("start")
    START,

    @SerialName("observation")
    OBSERVATION
}
