/*
 * Maps the snake_case JSON keys of notification analytics onto nullable camelCase properties.
 */
package com.cysalix.weather.rainbow.ai.presentation.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when a key is absent.
 */
@Serializable
data class TextEventNotifAnalyticDto(
    @SerialName("body_key") val bodyKey: String? = null,
    @SerialName("title_key") val titleKey: String? = null,
    @SerialName("kind") val kind: String? = null,
    @SerialName("language") val language: String? = null
)
