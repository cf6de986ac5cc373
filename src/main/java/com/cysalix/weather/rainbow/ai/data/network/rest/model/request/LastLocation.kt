/*
 * Serializable request body reporting a device's last coordinates with app, token, locale,
 * timezone, payment, notification and segment details.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.request

import kotlinx.serialization.Serializable

const val MORNING_PUSH_DEFAULT_TIME = 426

/**
 * No SerialName overrides, so each property name is also its serialized key; paymentId is the only
 * nullable field.
 */
@Serializable
data class LastLocation(
    val additionalData: AdditionalData,
    val allowBackgroundLocation: Boolean,
    val apiVersion: Int,
    val appVersion: String,
    val cloudMessagingToken: String,
    val isPaying: Boolean,
    val latitude: Double,
    val locale: String,
    val longitude: Double,
    val notificationSettings: NotificationSettings,
    val os: String,
    val paymentId: String?,
    val segments: List<String>,
    val timezone: String,
    val userId: String,
)
