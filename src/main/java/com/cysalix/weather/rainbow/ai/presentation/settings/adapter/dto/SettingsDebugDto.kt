/*
 * Stateless singleton settings item whose instances are all equal and carry no data.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

data object SettingsDebugDto : SettingsAdapterDto
