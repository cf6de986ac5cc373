/*
 * Settings item holding the theme as a plain string, compared by value.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data class SettingsThemeDto(val theme: String) : SettingsAdapterDto
