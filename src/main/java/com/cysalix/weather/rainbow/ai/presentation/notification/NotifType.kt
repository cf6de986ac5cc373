package com.cysalix.weather.rainbow.ai.presentation.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which storm event a storm push reports; picks the StormNotifHelper text. */
@Serializable
enum class NotifType {
    @SerialName("invest") INVEST,
    @SerialName("observation") OBSERVATION,
    @SerialName("type_change") TYPE_CHANGE,
    @SerialName("category_change") CATEGORY_CHANGE,
    @SerialName("expired") EXPIRED,
}
