package com.cysalix.weather.rainbow.ai.presentation.extension

import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Uses the system display density, not a Context's, and truncates the result.
 */
inline val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * This colour blended towards [to]: 0 gives this colour, 1 gives [to].
 */
@ColorInt
fun @receiver:ColorInt Int.interpolateColor(@ColorInt to: Int, fraction: Float): Int =
    ColorUtils.blendARGB(this, to, fraction)
