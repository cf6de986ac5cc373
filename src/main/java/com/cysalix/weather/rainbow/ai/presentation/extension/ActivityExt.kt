package com.cysalix.weather.rainbow.ai.presentation.extension

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics

/**
 * Returns the screen height in pixels.
 */
fun Activity.screenHeightPixels(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    val windowMetrics = windowManager.currentWindowMetrics
    // On API 30 and later, bounds.bottom is the lower edge of the current window.
    windowMetrics.bounds.bottom
} else {
    val displayMetrics = DisplayMetrics()
    // If defaultDisplay is null, heightPixels stays at its default of 0.
    windowManager.defaultDisplay?.getRealMetrics(displayMetrics)
    displayMetrics.heightPixels
}
