/*
 * Serializable request payload of notification preferences: the hurricane opt-in and regions
 * (reusing the response-side Region type), morning update times and units.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Region
import kotlinx.serialization.Serializable

@Serializable
data class NotificationSettings(
    val enableHurricanes: Boolean,
    val hurricaneRegions: List<Region>,
    val morningUpdateTimes: MorningUpdateTimes,
    val units: Units
)
