/*
 * Settings item holding isHurricaneTrackerEnabled plus five per-region flags, where copy() can
 * change one flag and keep the rest.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data class SettingsStormNotifDto(
    val isHurricaneTrackerEnabled: Boolean,
    val isRegionAuOn: Boolean,
    val isRegionUsOn: Boolean,
    val isRegionInOn: Boolean,
    val isRegionAsOn: Boolean,
    val isRegionAfOn: Boolean
) : SettingsAdapterDto
