/*
 * Runs a fling that scrolls toward a target drag offset and then reports a release velocity. fling
 * records the drag sample in per-axis velocity trackers and folds in any samples queued on
 * pendingSamples. It turns the merged offset into a signed distance along the handler's axis and
 * runs a FlingLoop inside a coroutine scope while isAnimating is true. During the loop,
 * awaitNextSample can swap in newer samples and reset the remaining distance and animation state.
 * Afterwards, the velocity comes from the trackers, or from the leftover distance if they report
 * none, and is passed packed to onScrollStep.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class FlingAnimator(
    val decayModel: ScrollingHandler,
    val scrollScope: ScrollScopeHolder,
    val onScrollStep: VelocityConsumer,
    var flingSpec: FlingConfig
) {
    /**
     * Set by runAnimationBlock for the length of the animation and cleared in its finally block,
     * so it also resets on cancellation or exception.
     */
    var isAnimating = false
    var flingJob: FlingJob? = null

    // Samples that arrive while a fling is running; drained and merged before each fling.
    val pendingSamples: Channel<DragSample> = Channel(Channel.UNLIMITED)

    // Holds one velocity tracker per axis (x in first, y in second).
    val velocityTracker = TaggedPair(22.toByte())

    // Scrolls by the given axis delta through the session and returns the consumed axis amount.
    fun dispatchScroll(session: ScrollSession, delta: Float): Float {
        val logic = decayModel
        // The delta is reversed if needed on the way in, and the result is reversed on the way
        // out, so callers see consumed amounts in their own sign convention.
        val offset = logic.toOffset(logic.reverseIfNeeded(delta))
        val sessionLogic = session.logic
        return logic.axisValue(
            logic.reverseOffsetIfNeeded(sessionLogic.performScroll(sessionLogic.nestedScope, offset, 1))
        )
    }

    suspend fun fling(logic: ScrollingHandler, sample: DragSample, animationScale: Float, maxSpeed: Float) {
        // Held in a Ref so FlingLoop and awaitNextSample can replace the latest sample while the
        // animation runs.
        val latest = Ref.ObjectRef<DragSample>()
        latest.element = sample
        // The incoming sample is tracked before the queued ones so the trackers receive samples in
        // arrival order.
        trackVelocity(sample)
        val pending = mergePendingSamples(pendingSamples)
        if (pending != null) {
            trackVelocity(pending)
            latest.element = latest.element.mergedWith(pending)
        }
        val remaining = Ref.FloatRef()
        // Only the component along the handler's axis counts as remaining distance.
        remaining.element = logic.axisValue(logic.reverseOffsetIfNeeded(latest.element.offset))
        // A negligible distance returns before animating, so onScrollStep is not invoked for this
        // fling.
        if (FloatChecks.isNegligible(remaining.element)) {
            return
        }
        val animationState = Ref.ObjectRef<Any?>()
        // Each fling starts from a fresh animation state; awaitNextSample resets it the same way
        // when a new sample arrives.
        animationState.element = AnimationStates.create(0.0f, 0.0f, 30)
        runAnimationBlock(
            logic,
            FlingLoop(remaining, animationState, latest, animationScale, this, maxSpeed, logic, null)
        )

        val tracker = velocityTracker
        var velocity = VelocityPacking.pack(
            (tracker.first as AxisVelocityTracker).velocity(Float.MAX_VALUE),
            (tracker.second as AxisVelocityTracker).velocity(Float.MAX_VALUE)
        )
        // Example: the trackers report nothing, remaining is 250 and maxSpeed is 10, so speed is
        // min(2.5, 10) = 2.5 and the axis velocity is ±2500 depending on reverseIfNeeded. For a
        // horizontal handler that packs as (±2500, 0).
        if (velocity == 0L) {
            // No tracked velocity: derive one from the distance left to scroll.
            val speed = min(abs(remaining.element) / 100.0f, maxSpeed)
            val axisVelocity = logic.reverseIfNeeded(sign(remaining.element)) * speed * 1000.0f
            // If the loop consumed the distance down to zero, sign gives 0 and the velocity stays
            // 0L.
            velocity = if (axisVelocity == 0.0f) {
                0L
            } else if (logic.orientation == ScrollOrientation.Horizontal) {
                VelocityPacking.pack(axisVelocity, 0.0f)
            } else {
                VelocityPacking.pack(0.0f, axisVelocity)
            }
        }
        onScrollStep.invoke(PackedVelocity(velocity))
    }

    /**
     * The packed offset carries x as float bits in the high 32 bits and y in the low 32 bits, and
     * both trackers get the same timestamp.
     */
    fun trackVelocity(sample: DragSample) {
        val time = sample.timeMillis
        val offset = sample.offset
        val tracker = velocityTracker
        (tracker.first as AxisVelocityTracker).addSample(Float.fromBits((offset shr 32).toInt()), time)
        (tracker.second as AxisVelocityTracker).addSample(Float.fromBits((offset and 0xffffffffL).toInt()), time)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun runAnimationBlock(logic: ScrollingHandler, loop: FlingLoop) {
        isAnimating = true
        try {
            // coroutineScope returns only after everything ScrollTask launches has finished, so
            // isAnimating stays true until the whole loop is done.
            coroutineScope(ScrollTask(8.toByte(), null, logic, loop) as suspend CoroutineScope.() -> Unit)
        } finally {
            isAnimating = false
        }
    }

    companion object {
        // Waits up to the timeout for the next sample; returns whether there is still distance to scroll.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun awaitNextSample(
            animator: FlingAnimator,
            latest: Ref.ObjectRef<DragSample>,
            remaining: Ref.FloatRef,
            logic: ScrollingHandler,
            animationState: Ref.ObjectRef<Any?>,
            timeoutMillis: Long
        ): Boolean {
            // A negative timeout returns false at once, without waiting on the channel.
            if (timeoutMillis < 0L) {
                return false
            }
            val next = withTimeoutOrNull(
                timeoutMillis,
                NextSampleReceiver(animator, null) as suspend CoroutineScope.() -> DragSample?
            )
            // Null means no sample arrived before the timeout, which ends the wait without
            // changing any state.
            if (next == null) {
                return false
            }
            // The new sample replaces the old one rather than merging with it; only isSticky
            // carries over from the previous sample.
            val isSticky = latest.element.isSticky
            latest.element = DragSample(next.offset, next.timeMillis, isSticky)
            // Remaining distance is recomputed from the new offset alone, and the previous
            // remainder is dropped.
            remaining.element = logic.axisValue(logic.reverseOffsetIfNeeded(next.offset))
            animationState.element = AnimationStates.create(0.0f, 0.0f, 30)
            animator.trackVelocity(next)
            return !FloatChecks.isNegligible(remaining.element)
        }

        // Drains all queued samples and merges them into one, or returns null if none are queued.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun mergePendingSamples(channel: Channel<DragSample>): DragSample? {
            val source = ChannelWrapper(channel, 16.toByte())
            var merged: DragSample? = null
            // The sequence lazily yields whatever PendingSampleDrain pulls off the channel and
            // ends when it stops yielding.
            val samples = iterator(PendingSampleDrain(source, null) as suspend SequenceScope<DragSample>.() -> Unit)
            // Folds left: samples a, b and c become (a merged with b) merged with c, and the first
            // sample is taken as is.
            while (samples.hasNext()) {
                var next = samples.next()
                if (merged != null) {
                    next = merged.mergedWith(next)
                }
                merged = next
            }
            return merged
        }
    }
}
