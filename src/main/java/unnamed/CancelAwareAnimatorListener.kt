/*
 * Tracks cancellation of one AnimatorSet and tears it down when it ends, working on the shared Ref
 * flags and on the controller's plugin, active set and cached anchor.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.mapbox.maps.ScreenCoordinate
import kotlin.jvm.internal.Ref

/**
 * Listener that remembers whether the animator set was cancelled and, when the set ends, reports the
 * result, unregisters the child animators and restores the cached anchor.
 */
class CancelAwareAnimatorListener(
  val isAnimatorStarted: Ref.BooleanRef,
  val startAction: Ref.BooleanRef,
  val callback: CameraUpdateHandler,
  val controller: ComponentContainer,
  val animatorSet: AnimatorSet,
) : Animator.AnimatorListener {
    /**
     * The framework calls onAnimationCancel before onAnimationEnd, so the end handler sees this
     * flag.
     */
    var isCanceled = false

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        val controller = this.controller
        isAnimatorStarted.element = false
        // The argument is true only for a set that ended without cancellation.
        if (!startAction.element) {
            callback.applyCameraState(!isCanceled)
        }
        val plugin = controller.animationsPlugin as AnimationsPlugin
        val childAnimations = animatorSet.childAnimations
        if (childAnimations != null) {
            for (childAnimation in childAnimations) {
                // Each child must be a ValueAnimator, or the cast throws.
                AnimatorRegistrations.unregister(plugin, arrayOf(childAnimation as ValueAnimator))
            }
        }
        // Cleared only if the controller still points at this set, so a newer set started
        // meanwhile stays registered.
        if (controller.activeAnimatorSet as AnimatorSet? == animatorSet) {
            controller.activeAnimatorSet = null
        }
        val anchor = controller.cachedAnchor as ScreenCoordinate?
        (plugin as AnchorHolder).setAnchor(anchor)
    }

    override fun onAnimationCancel(animation: Animator) {
        isCanceled = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
