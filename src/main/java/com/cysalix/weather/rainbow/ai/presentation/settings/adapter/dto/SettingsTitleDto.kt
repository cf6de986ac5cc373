/*
 * Settings item that names its title by a resource id, which @StringRes lets lint check.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto

import androidx.annotation.StringRes

data class SettingsTitleDto(@StringRes val titleRes: Int) : SettingsAdapterDto
