/*
 * Settings item carrying the location and notification permission grants, plus
 * isAnimateLocationSection.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data class SettingsPermissionDto(
    val isAnimateLocationSection: Boolean,
    val isLocationPermissionGranted: Boolean,
    val isNotifPermissionGranted: Boolean
) : SettingsAdapterDto
