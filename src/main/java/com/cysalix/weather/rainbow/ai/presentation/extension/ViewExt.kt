/*
 * Sets a background drawable, logging instead of crashing when the resource id cannot be found.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.content.res.Resources
import android.view.View
import androidx.annotation.DrawableRes
import timber.log.Timber

fun View.setBackgroundResourceSafely(@DrawableRes resId: Int) = try {
    setBackgroundResource(resId)
} catch (e: Resources.NotFoundException) {
    Timber.e(e)
}
