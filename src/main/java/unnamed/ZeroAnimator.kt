/*
 * Drives a float toward zero frame by frame: animateToZero runs a frame step and the onFinished
 * callback on each frame of the monotonic clock while the last value's magnitude is at least 0.01,
 * then runs one more frame if the value is not exactly zero. Only one run may be active at a time,
 * and the start time, vector and running flag are reset however the run ends.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class ZeroAnimator(uiEngine: UiEngine) {
    val floatState: AnimatedState<Float>
    var startTime = Long.MIN_VALUE
    var animationValue: FloatVector = ZERO_TORQUE

    var lastValue = 0f

    var isRunning = false

    init {
        floatState = uiEngine.createState(VectorConverters.FLOAT)
    }

    suspend fun animateToZero(
        argonautsAnimationSpec: DeltaLambda,
        onFinished: FinishLambda,
    ) {
        if (isRunning) {
            Preconditions.fail("animateToZero called while previous animation is running")
        }

        var currentAnimationTimeMillis = coroutineContext[ContextKeys.DURATION_SCALE]?.scaleFactor() ?: 1f
        isRunning = true
        try {
            while (abs(lastValue) >= 0.01f) {
                RuntimeFunctions.monotonicFrameClock(coroutineContext).withFrame(
                    FrameStepLambda(
                        this,
                        currentAnimationTimeMillis,
                        argonautsAnimationSpec
                    )
                )
                onFinished()
                // A duration scale of 0 stops the loop after its first frame; the exact-zero check
                // below still runs.
                if (currentAnimationTimeMillis == 0f) break
            }
            if (abs(lastValue) != 0f) {
                RuntimeFunctions.monotonicFrameClock(coroutineContext).withFrame(
                    FrameCallback(this, argonautsAnimationSpec, 10)
                )
                onFinished()
            }
        } finally {
            startTime = Long.MIN_VALUE
            animationValue = ZERO_TORQUE
            isRunning = false
        }
    }

    companion object {
        @JvmField
        val ZERO_TORQUE = FloatVector(0f)
    }
}
