/*
 * Float helpers for pixel sizes, rounding and millimeter-to-inch conversion.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.content.res.Resources
import kotlin.math.pow
import kotlin.math.roundToInt

inline val Float.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.round: Float
    get() {
        return roundToInt().toFloat()
    }

fun Float.round(decimals: Int): Float {
    val multiplier = 10.0.pow(decimals).toFloat()
    // Scales up, rounds to nearest, then scales back: 1.26 with 1 decimal becomes 12.6, rounds to
    // 13, giving 1.3.
    return (this * multiplier).roundToInt() / multiplier
}

val Float.mmToInches
    get() = this * 0.0393701f
