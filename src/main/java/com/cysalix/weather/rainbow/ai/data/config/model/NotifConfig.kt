/*
 * Holds notification settings decoded by kotlinx.serialization, where each absent key takes its
 * default, so an empty object yields segment "DEFAULT" with every flag false.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class equality compares fields, so two separate Default instances compare equal.
 */
@Serializable
data class NotifConfig(
    val segment: String = "DEFAULT",
    @SerialName("alt_text")
    val altText: Boolean = false,
    @SerialName("use_precipitation_attachment")
    val usePrecipAttachment: Boolean = false,
    @SerialName("use_morning_attachment")
    val useMorningAttachment: Boolean = false,
    @SerialName("live_activities_enabled")
    val liveActivitiesEnabled: Boolean = false
) {
    companion object {
        // A fresh instance with all defaults on every access
        val Default: NotifConfig
            get() = NotifConfig()
    }
}
