// Stand-in for the Mapbox SDK, which draws nothing: camera animations, run by a ValueAnimator.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.Plugin

private const val DEFAULT_DURATION_MS = 300L

/**
 * This keeps only a duration; Mapbox's options also take a start delay, an interpolator and an
 * owner.
 */
class MapAnimationOptions private constructor(val duration: Long?) {

    class Builder {
        private var duration: Long? = null

        fun duration(duration: Long): Builder = apply { this.duration = duration }

        fun build(): MapAnimationOptions = MapAnimationOptions(duration)
    }
}

val MapView.camera: CameraAnimationsPlugin get() = getPlugin(Plugin.MAPBOX_CAMERA_PLUGIN_ID)!!

fun MapboxMap.easeTo(
    cameraOptions: CameraOptions,
    animationOptions: MapAnimationOptions? = null,
    animatorListener: Animator.AnimatorListener? = null,
): Cancelable = animateCamera(cameraOptions, animationOptions?.duration ?: DEFAULT_DURATION_MS, animatorListener)

/**
 * flyTo and easeTo both move the camera straight to the target over the duration.
 */
class CameraAnimationsPlugin internal constructor(private val mapboxMap: MapboxMap) {

    fun flyTo(
        cameraOptions: CameraOptions,
        animationOptions: MapAnimationOptions? = null,
        animatorListener: Animator.AnimatorListener? = null,
    ): Cancelable = mapboxMap.easeTo(cameraOptions, animationOptions, animatorListener)

    fun easeTo(
        cameraOptions: CameraOptions,
        animationOptions: MapAnimationOptions? = null,
        animatorListener: Animator.AnimatorListener? = null,
    ): Cancelable = mapboxMap.easeTo(cameraOptions, animationOptions, animatorListener)
}
