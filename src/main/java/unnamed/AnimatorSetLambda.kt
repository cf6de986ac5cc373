/*
 * Holds a deferred action on an AnimatorSet for a session. Variant 0 cancels the set and then each
 * of its children through the session's animatorUtil. Any other variant starts the set and records
 * it as the session's running set.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import kotlin.jvm.internal.Lambda

class AnimatorSetLambda(
    @JvmField val animatorSet: AnimatorSet,
    @JvmField val previousStateHolder: AnimationSession,
    // 0 cancels the set and its children, anything else starts it.
    @JvmField val variant: Byte
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (variant.toInt()) {
            0 -> {
                animatorSet.cancel()
                for (animator in animatorSet.childAnimations) {
                    val animatorUtil = previousStateHolder.animatorUtil as MapCameraAnimatorUtil
                    // Every child must be a ValueAnimator and animatorUtil a
                    // MapCameraAnimatorUtil, or the cast throws.
                    AnimatorCancellation.cancelNestedAnimators(animatorUtil, arrayOf(animator as ValueAnimator))
                }
            }
            else -> {
                animatorSet.start()
                previousStateHolder.runningSet = animatorSet
            }
        }
    }
}
