/*
 * Sealed marker for forecast list items, so a when over them can be exhaustive.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

sealed interface ForecastAdapterDto
