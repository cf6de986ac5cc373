/*
 * Sealed root of the settings items, so a when over its subtypes can be exhaustive.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

sealed interface SettingsAdapterDto
