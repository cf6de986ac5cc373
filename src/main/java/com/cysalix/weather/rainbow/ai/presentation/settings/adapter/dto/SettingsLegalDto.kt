/*
 * Stateless singleton settings item of the sealed type, holding no fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data object SettingsLegalDto : SettingsAdapterDto
