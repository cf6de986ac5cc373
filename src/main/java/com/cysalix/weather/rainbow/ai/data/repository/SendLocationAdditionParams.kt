/*
 * Bundles into one immutable value the flags, regions, optional per-weekday update times, unit and
 * time-format choices, segments, timezone and user id that go together with an added location.
 */
package com.cysalix.weather.rainbow.ai.data.repository

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Region

/**
 * As a data class, instances with equal fields compare equal and copy() makes changed variants;
 * the weekday update times, paymentId and pressure may be null, and construction checks no field.
 */
data class SendLocationAdditionParams(
    val allowBackgroundLocation: Boolean,
    val cloudMessagingToken: String,
    val isPaying: Boolean,
    val locale: String,
    val isHurricaneTrackerEnabled: Boolean,
    val regions: List<Region>,
    val mondayUpdateTime: Int?,
    val tuesdayUpdateTime: Int?,
    val wednesdayUpdateTime: Int?,
    val thursdayUpdateTime: Int?,
    val fridayUpdateTime: Int?,
    val saturdayUpdateTime: Int?,
    val sundayUpdateTime: Int?,
    val distanceUnit: String,
    val precipRateUnit: String,
    val speedUnit: String,
    val temperatureUnit: String,
    val timeFormat: String,
    val paymentId: String?,
    val segments: List<String>,
    val timezone: String,
    val userId: String,
    val pressure: Int?
)
