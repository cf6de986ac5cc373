/*
 * With switchId 0, reports whether the animation is active (target unlike current, start time set,
 * or children pending); any other id returns the total duration.
 */
package unnamed

class LazyThunk(val animationOwner: AnimationOwner, val switchId: Byte) : () -> Any? {
    override fun invoke(): Any? = when (switchId) {
        0.toByte() ->
            ((animationOwner.targetState.value != animationOwner.currentState) ||
                    animationOwner.startTimeNanos.longValue != Long.MIN_VALUE ||
                    animationOwner.updateChildrenNeeded.value)

        else -> animationOwner.calculateTotalDurationNanos()
    }
}
