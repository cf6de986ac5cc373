/*
 * Mutable value holder for one time span with nullable color and shader source; start time and
 * both confidence flags can change after construction, the end time cannot.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import androidx.annotation.ColorInt

data class PillarRange(
    var startTimestamp: Long,
    val endTimestamp: Long,
    var isStartConfident: Boolean,
    var isEndConfident: Boolean,
    @ColorInt val color: Int?,
    val shaderSource: Int?,
)
