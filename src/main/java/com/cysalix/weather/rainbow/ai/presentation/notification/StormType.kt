/*
 * Storm categories serialized under short codes, so HURRICANE reads and writes as "HU", not its
 * constant name.
 */
package com.cysalix.weather.rainbow.ai.presentation.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StormType {
    @SerialName("I") INVEST,
    @SerialName("TD") TROPICAL_DEPRESSION,
    @SerialName("TS") TROPICAL_STORM,
    @SerialName("HU") HURRICANE
}
