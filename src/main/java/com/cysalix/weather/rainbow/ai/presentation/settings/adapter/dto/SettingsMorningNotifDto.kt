/*
 * Settings item holding the single flag isMorningPushesEnabled, compared by value.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data class SettingsMorningNotifDto(
    val isMorningPushesEnabled: Boolean
) : SettingsAdapterDto
