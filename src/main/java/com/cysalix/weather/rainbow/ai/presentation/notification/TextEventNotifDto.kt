/*
 * Serializable notification payload; every field defaults to null, so each may be missing when
 * decoded.
 */
package com.cysalix.weather.rainbow.ai.presentation.notification

import kotlinx.serialization.Serializable

@Serializable
data class TextEventNotifDto(
    val title: String? = null,
    val body: String? = null,
    val deeplink: String? = null,
    val analytic: TextEventNotifAnalyticDto? = null
)
