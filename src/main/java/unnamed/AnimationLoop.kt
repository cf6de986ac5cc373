/*
 * Returns a suspend block that first resets the animation state (iteration, speed, composition,
 * progress, clip range and frame timing) and then drives playback. With no composition it only
 * marks the state stopped. With infinite speed it jumps to the end progress, stops and sets the
 * iteration to Int.MAX_VALUE. Otherwise it marks the state playing, runs IterationLoop and clears
 * the playing flag in finally.
 */
package unnamed

import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

public fun AnimationLoop(
    state: AnimationState,
    iterations: Int,
    speed: Float,
    composition: AnimationComposition?,
    progress: Float,
    repeatMode: CancellationBehavior
): suspend () -> Unit = {
    state.setIteration(iterations)
    state.iterationLimit.value = Int.MAX_VALUE
    state.reverseEnabled.value = false
    state.speed.value = speed
    state.clipRange.value = null
    state.composition.value = composition
    state.setProgress(progress)
    state.syncFrameRate.value = false
    state.lastFrameNanos.value = Long.MIN_VALUE
    // Without a composition there is nothing to animate. With an infinite speed the
    // progress jumps straight to its end value.
    if (composition == null) {
        state.setPlaying(false)
    } else if (speed.isInfinite()) {
        state.setProgress((state.endProgress.value as Number).toFloat())
        state.setPlaying(false)
        state.setIteration(Int.MAX_VALUE)
    } else {
        state.setPlaying(true)

        try {
            // Ordinal 0 of repeatMode runs the loop with an empty extra context and ordinal 1 adds
            // UninterruptibleContext; any further constant throws NoWhenBranchMatchedException
            // before the loop starts.
            val d = when (repeatMode.ordinal) {
                0 -> EmptyCoroutineContext
                1 -> UninterruptibleContext.INSTANCE
                else -> throw NoWhenBranchMatchedException()
            }
            CoroutineLauncher.runWithContext(
                d,
                IterationLoop(repeatMode, CoroutineContexts.jobOf(coroutineContext), iterations, state, null)
            )
            // Checked only after the loop returns normally; the finally block still stops playback
            // if this throws.
            CoroutineContexts.ensureActive(coroutineContext)
        } finally {
            // The state stops playing however the loop ends.
            state.setPlaying(false)
        }
    }
}
