/*
 * Holds the unit choices for the settings list as one SettingsAdapterDto item.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data class SettingsUnitsDto(
    val use24H: Boolean,
    val useMiles: Boolean,
    val wind: String,
    val pressure: String,
    val temp: String,
    val precipUnit: String
) : SettingsAdapterDto
