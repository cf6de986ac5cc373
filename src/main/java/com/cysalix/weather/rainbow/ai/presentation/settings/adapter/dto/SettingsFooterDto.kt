/*
 * Settings item holding one userId string, with equality comparing that value.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data class SettingsFooterDto(
    val userId: String
) : SettingsAdapterDto
