/*
 * One timeline cell: a time label plus optional condition, text, numeric value, color and arrow
 * angle.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import androidx.annotation.ColorInt

data class TimelineItem(
    val time: String,
    val condition: String?,
    val valueStr: String?,
    val value: Int?,
    @ColorInt val color: Int?,
    val arrowAngle: Float?
)
