/*
 * Forecast list item that carries only a precipitation type.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import com.cysalix.weather.rainbow.ai.domain.model.PrecipType

data class ReportDto(
    val precipType: PrecipType
) : ForecastAdapterDto
