/*
 * Built by getNearestPrecipDto; a null finishPrecip means precipitation lasts to the chart's end.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import com.cysalix.weather.rainbow.ai.domain.model.PrecipType

data class NearestPrecipDto(
    val startPrecip: Long?,
    val finishPrecip: Long?,
    val precipType: PrecipType?,
    val now: Long,
    val maxIntensity: Float
)
