/*
 * Sets an ImageView's drawable by resource id, logging instead of throwing when the resource is
 * not found.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.content.res.Resources
import android.widget.ImageView
import androidx.annotation.DrawableRes
import timber.log.Timber

fun ImageView.setImageResourceSafely(@DrawableRes resId: Int) {
    try {
        setImageResource(resId)
    } catch (e: Resources.NotFoundException) {
        Timber.e(e)
    }
}
