package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

/**
 * A list item with no fields; as a single object, every use is equal.
 */
data object NotificationBannerDto : ForecastAdapterDto
