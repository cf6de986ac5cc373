/*
 * Stateless singleton settings item, which as a data object prints its own name.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data object SettingsPromoDto : SettingsAdapterDto
