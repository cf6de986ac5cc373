/*
 * Picks an animation spec for an enter/exit phase change, with the byte `all` selecting the mode.
 * Mode 0 returns androidx.compose.animation.b.d for every phase pair. Any other mode returns the
 * enter data's slide spec for PreEnter to Visible and the exit data's slide spec for Visible to
 * PostExit. It falls back to b.c when no slide is set and for every other pair.
 */
package unnamed

class TransitionSpecFactory(
    @JvmField val scope: EnterExitNode,
    @JvmField val all: Byte,
) : (ConfigurationHolder) -> AnimationSpecRef {
    override fun invoke(holders: ConfigurationHolder): AnimationSpecRef {
        return when (all) {
            0.toByte() -> {
                val spec: AnimationSpecRef? = if (holders.isTransition(EnterExitPhase.PreEnter, EnterExitPhase.Visible)) {
                    null
                } else if (holders.isTransition(EnterExitPhase.Visible, EnterExitPhase.PostExit)) {
                    scope.exit.data
                    null
                } else {
                    androidx.compose.animation.b.d
                }
                spec ?: androidx.compose.animation.b.d
            }

            else -> {
                when {
                    holders.isTransition(EnterExitPhase.PreEnter, EnterExitPhase.Visible) -> {
                        scope.enter.data.slide
                            ?.animationSpec
                            ?: androidx.compose.animation.b.c
                    }

                    holders.isTransition(EnterExitPhase.Visible, EnterExitPhase.PostExit) -> {
                        scope.exit.data.slide
                            ?.animationSpec
                            ?: androidx.compose.animation.b.c
                    }

                    else -> {
                        androidx.compose.animation.b.c
                    }
                }
            }
        }
    }
}
