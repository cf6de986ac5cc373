/*
 * Waits one second and stops if the flag is already false. Otherwise it animates the value up to 1
 * and back to 0 five times, 300 ms per leg, for 3 seconds in total. Finally it sets the visibility
 * flag to false.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class BlinkAnimationLoop(
    val isVisibleState: MutableState<Boolean>,
    val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun run() {
        delay(1_000L)
        if (!isVisibleState.value) return

        repeat(5) {
            animatable.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 300, easing = Interpolators.easing)
            )
            animatable.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 300, easing = Interpolators.easing)
            )
        }

        isVisibleState.value = false
    }
}
