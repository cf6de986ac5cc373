/*
 * Settings item pairing a colorScheme string with a showLegend flag.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data class SettingsMapOptionsDto(
    val colorScheme: String,
    val showLegend: Boolean
) : SettingsAdapterDto
