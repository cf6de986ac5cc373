/*
 * Picks one of four per-state lookups for an enter/exit animation pair: a fade spec, an alpha
 * target, a scale spec or a scale target. invoke dispatches on kind. The spec lookups take a
 * ConfigurationHolder and check which pair of states it is moving between. The target lookups take
 * an EnterExitState directly.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class EnterExitTransitionSelector(
    val enter: EnterAnimation,
    val exit: ExitAnimation,
    val kind: Byte
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Kind 0 gives the fade spec, 1 the alpha, 2 the scale spec, and any other value, such as 3,
     * gives the scale target.
     */
    override fun invoke(visibility: Any?): Any? = when (kind.toInt()) {
        0 -> transforms(visibility)
        1 -> alphas(visibility)
        2 -> scales(visibility)
        else -> value(visibility)
    }

    fun transforms(visibility: Any?): Any {
        val transition = visibility as ConfigurationHolder
        // Entering (PreEnter to Visible) uses the enter fade's spec and exiting (Visible to
        // PostExit) uses the exit fade's. Any other pair, or a missing fade, falls back to
        // androidx.compose.animation.b.b.
        return if (transition.isTransitioning(EnterExitState.PreEnter, EnterExitState.Visible)) enter.data.fade?.animationSpec ?: androidx.compose.animation.b.b
        else if (transition.isTransitioning(EnterExitState.Visible, EnterExitState.PostExit)) exit.data.fade?.animationSpec ?: androidx.compose.animation.b.b
        else androidx.compose.animation.b.b
    }

    // A present fade starts (or ends) fully transparent; otherwise the content stays opaque.
    fun alphas(visibility: Any?): Float? {
        visibility as EnterExitState
        // Matches by ordinal, so reordering EnterExitState's constants changes which branch each
        // state takes.
        return when (visibility.ordinal) {
            1 -> 1f
            0 -> if (enter.data.fade != null) 0f else 1f
            2 -> if (exit.data.fade != null) 0f else 1f
            else -> {
                // Reached only for ordinals outside 0..2; null is returned if the call comes back.
                SdkCallbacks.unreachable()
                null
            }
        }
    }

    fun scales(visibility: Any?): Any {
        val transition = visibility as ConfigurationHolder
        // Same state-pair selection as transforms, but it reads the scale spec.
        return if (transition.isTransitioning(EnterExitState.PreEnter, EnterExitState.Visible)) enter.data.scale?.animationSpec ?: androidx.compose.animation.b.b
        else if (transition.isTransitioning(EnterExitState.Visible, EnterExitState.PostExit)) exit.data.scale?.animationSpec ?: androidx.compose.animation.b.b
        else androidx.compose.animation.b.b
    }

    fun value(visibility: Any?): Float? {
        visibility as EnterExitState
        return when (visibility) {
            // A missing scale leaves the target at 1f; an enter scale of 0.8 starts PreEnter at
            // 0.8, which grows to 1f at Visible.
            EnterExitState.PreEnter -> enter.data.scale?.scale ?: 1f
            EnterExitState.Visible -> 1f
            EnterExitState.PostExit -> exit.data.scale?.scale ?: 1f
            else -> {
                SdkCallbacks.unreachable()
                null
            }
        }
    }
}
