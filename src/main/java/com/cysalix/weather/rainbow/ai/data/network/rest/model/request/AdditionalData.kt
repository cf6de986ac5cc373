/*
 * Serializable request payload of device details and a background flag, written under the listed
 * JSON keys.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import com.cysalix.weather.rainbow.ai.domain.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except isBackground defaults to a Device value, read again each time an instance is
 * built without it, so callers need only pass isBackground.
 */
@Serializable
data class AdditionalData(
    @SerialName("timestamp")
    val timestamp: Long = Device.seconds,
    @SerialName("versionSdk")
    val versionSdk: Int = Device.sdk,
    @SerialName("manufacturer")
    val manufacturer: String = Device.manufacturer,
    @SerialName("brand")
    val brand: String = Device.brand,
    @SerialName("model")
    val model: String = Device.model,
    @SerialName("isBackground")
    val isBackground: Boolean
)
