/*
 * Runs a decay animation from a starting value and velocity. Values are converted to vectors, each
 * dimension is decayed separately, and the result is converted back. The constructor fixes the
 * target value, the duration (the longest of all dimensions) and the end velocity. valueAt and
 * velocityVectorAt then give the decayed value and velocity up to that duration. Once
 * AnimationChecks reports the animation finished, they return the stored target value and end
 * velocity instead. Scratch vectors are cached on decaySpec and reused between calls.
 */
package unnamed

class VectorizedAnimation(
    holder: DecaySpecHolder,
    typeConverter: ColorsAlignments,
    initialValue: Any?,
    initialVelocity: AnimationSpecLambdaVector
) : TimedAnimation {
    @JvmField val decaySpec: DataPointDebugInfo
    @JvmField val typeConverter: ColorsAlignments
    @JvmField val initialValue: Any?
    @JvmField val initialValueVector: AnimationSpecLambdaVector
    @JvmField val initialVelocityVector: AnimationSpecLambdaVector
    @JvmField val targetValue: Any?
    @JvmField val durationNanos: Long
    @JvmField val endVelocity: AnimationSpecLambdaVector

    init {
        decaySpec = DataPointDebugInfo(holder.spec)
        this.typeConverter = typeConverter
        this.initialValue = initialValue
        val converter = typeConverter as VectorConverter
        initialValueVector = converter.convertToVector.invoke(initialValue) as AnimationSpecLambdaVector
        initialVelocityVector = ColorMath.wrap(initialVelocity)
        targetValue = converter.convertFromVector.invoke(
            decaySpec.targetValueVector(initialValueVector, initialVelocity)
        )

        // The velocity vector is made once, sized like the value vector, and stored on decaySpec.
        // Its size sets how many dimensions the duration loop visits.
        var velocityVector = decaySpec.velocityVector
        if (velocityVector == null) {
            velocityVector = initialValueVector.newVector()
            decaySpec.velocityVector = velocityVector
        }

        // The longest decay over all dimensions, in nanoseconds
        val dimensions = velocityVector.size
        var maxDuration = 0L
        for (i in 0 until dimensions) {
            val specDuration = decaySpec.floatSpec as SpecDuration
            val velocity = initialVelocity.get(i)
            val deceleration = (specDuration.decay as SpecDecay).deceleration(velocity)
            // Each dimension's duration is exp(deceleration / (decelerationRate - 1)) seconds,
            // truncated to whole milliseconds and then converted to nanoseconds. For example, a
            // dimension at 300 ms gives 300,000,000 ns. durationNanos keeps the largest of these,
            // so no dimension is cut short.
            val durationMs = (Math.exp(deceleration / (Constants.decelerationRate - 1.0)) * 1000.0).toLong()
            maxDuration = Math.max(maxDuration, durationMs * 1000000L)
        }
        durationNanos = maxDuration

        endVelocity = ColorMath.wrap(decaySpec.velocityAt(durationNanos, initialValueVector, initialVelocity))
        val vectorSize = endVelocity.size
        for (j in 0 until vectorSize) {
            val value = endVelocity.get(j)
            endVelocity.set(ValueUtils.coerceInRange(value, -0.0f, 0.0f), j)
        }
    }

    override fun isInfinite(): Boolean {
        return false
    }

    override fun duration(): Long {
        return durationNanos
    }

    override fun converter(): ColorsAlignments {
        return typeConverter
    }

    override fun velocityVectorAt(playTimeNanos: Long): AnimationSpecLambdaVector {
        if (!AnimationChecks.isFinished(this, playTimeNanos)) {
            // Before the end, velocity comes from decaySpec at the current play time. From the end
            // on, the stored endVelocity is returned.
            return decaySpec.velocityAt(playTimeNanos, initialValueVector, initialVelocityVector)
        }
        return endVelocity
    }

    override fun isFinishedAt(playTimeNanos: Long): Boolean {
        return AnimationChecks.isFinished(this, playTimeNanos)
    }

    override fun valueAt(playTimeNanos: Long): Any? {
        if (!AnimationChecks.isFinished(this, playTimeNanos)) {
            val fromVector = (typeConverter as VectorConverter).convertFromVector
            val spec = decaySpec
            val startVector = initialValueVector
            // The value vector is allocated once and cached on decaySpec. Every call overwrites
            // the same instance and hands it to convertFromVector.
            var valueVector = spec.valueVector
            if (valueVector == null) {
                valueVector = startVector.newVector()
                spec.valueVector = valueVector
            }
            val dimensions = valueVector.size
            for (i in 0 until dimensions) {
                val specDuration = spec.floatSpec as SpecDuration
                val startValue = startVector.get(i)
                val velocity = initialVelocityVector.get(i)
                // Integer division truncates the play time to whole milliseconds, so 1,999,999 ns
                // counts as 1 ms.
                val playTimeMillis = playTimeNanos / 1000000L
                val info = (specDuration.decay as SpecDecay).flingInfo(velocity)
                val durationMillis = info.duration
                // Fraction of the fling that has elapsed
                val progress = if (durationMillis > 0L) playTimeMillis.toFloat() / durationMillis else 1.0f
                val distance = info.distance
                // The position is the start value plus the fling distance times the curve's
                // fraction at that progress. The sign of the initial velocity sets the direction:
                // with a distance of 80, a fraction of 0.5 and a negative velocity, a start value
                // of 10 becomes -30.
                valueVector.set(
                    Math.signum(info.initialVelocity) * distance * FlingCurve.positionAt(progress).distanceFraction + startValue,
                    i
                )
            }
            return fromVector.invoke(valueVector)
        }
        // Once finished, the animation always reports the target fixed in the constructor.
        return targetValue
    }

    override fun target(): Any? {
        return targetValue
    }
}
