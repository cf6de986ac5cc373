/*
 * Measures text for custom drawing. It trims a label to fit a width, and it reads line height from
 * one shared FontMetrics object.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.graphics.Paint

/**
 * Reused by every lineHeight read so that reading it allocates nothing.
 */
private val fm = Paint.FontMetrics()

fun Paint.getEllipsizedText(text: String, maxConditionWidth: Float): Pair<String, Float> {
    val ellipsisWidth = measureText("…")
    val condWidth = measureText(text)

    if (condWidth <= maxConditionWidth) return text to condWidth

    var stringSize = text.length
    var conditionTextWidth: Float = ellipsisWidth + measureText(text, 0, stringSize)

    // Drops one character per pass until the text plus the ellipsis fits. If nothing fits, the
    // result is just the ellipsis.
    while (stringSize > 0 && conditionTextWidth > maxConditionWidth) {
        conditionTextWidth = ellipsisWidth + measureText(text, 0, stringSize)
        stringSize--
    }

    return text.substring(0, stringSize) + "…" to conditionTextWidth
}

val Paint.lineHeight: Float
    get() {
        getFontMetrics(fm)
        // top is negative, so top -20, bottom 5 and leading 2 give 27.
        return fm.run { bottom - top + leading }
    }
