/*
 * Applies one animation update value to the target handler according to kind: 0 sets zoom, 1 sets
 * bearing, and 2 sets the center point.
 */
package unnamed

import android.animation.ValueAnimator

import com.mapbox.geojson.Point

import kotlin.jvm.internal.Lambda

class ValueUpdateLambda(
  @JvmField val target: EasingHandler,
  @JvmField val kind: Byte
) : Lambda<Unit>(1), Function1<Any?, Unit> {
  override fun invoke(value: Any?) {
    when (kind.toInt()) {
      0 -> {
        target.zoom = (value as Number).toDouble()
      }
      1 -> {
        target.bearing = (value as Number).toDouble()
      }
      2 -> {
        val point = value as Point
        target.center = point
      }
      else -> {
        val animator = value as ValueAnimator
        // Duration zero, then the handler's end listener is attached.
        animator.setDuration(0L)
        animator.addListener(target.animationEndListener)
      }
    }
  }
}
