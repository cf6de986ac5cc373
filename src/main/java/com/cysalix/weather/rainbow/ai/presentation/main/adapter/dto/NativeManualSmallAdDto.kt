/*
 * Forecast list item carrying one NativeAdSpot, told apart from the medium item by type.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import com.cysalix.weather.rainbow.ai.presentation.ad.spot.NativeAdSpot

data class NativeManualSmallAdDto(val adSpot: NativeAdSpot) : ForecastAdapterDto
