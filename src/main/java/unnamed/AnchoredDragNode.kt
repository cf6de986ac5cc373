/*
 * Modifier node that tracks a packed two-axis size and computes offsets toward anchor bounds along
 * one orientation. Each packed Long holds the horizontal value in its upper 32 bits and the
 * vertical value in its lower 32. consume records every new size. When the size shrinks along the
 * axis, it checks how close the resolved anchor is and may set passedThreshold.
 * computeTargetOffset prefers bounds from pendingAnchors and can fall back to that anchor.
 * launchAnimation drives swipeState from a coroutine and keeps animationRunning true while it
 * runs.
 */
package unnamed

import kotlin.math.abs

/**
 * Узел модификатора, который по границам якорей вычисляет смещение вдоль [orientation]
 * и запускает анимацию в своей корутине.
 * */
class AnchoredDragNode(
    var orientation: Orientation,
    val swipeState: BoundsProxyImpl,
    var reversed: Boolean,
    var animationSpec: AnimationConfig?,
) : BaseLayoutModifier(),
    ScrollBehavior,
    OffsetConsumer {

    /**
     * Handle whose bounds findTargetAnchor returns, used only while isValid() reports true.
     */
    var anchor: AnchorHandle? = null

    /**
     * Queue of anchor requests; computeTargetOffset reads them as an AnchorVector of
     * AnchorSupplier items and scans it from the end.
     */
    val pendingAnchors = AnchorRequestQueue(17.toByte())

    /// Выставляется в [consume], когда цель оказалась рядом
    var passedThreshold = false

    /// Последний упакованный размер, полученный в [consume]
    var currentOffset: Long = 0L

    /**
     * When true, consume skips its threshold check, and computeTargetOffset may use
     * findTargetAnchor if no queued bounds match.
     */
    var allowFallback: Boolean = false

    /// Флаг идущей анимации
    var animationRunning = false

    override val isEnabled: Boolean
        get() = false

    override fun attachHandle(handle: AnchorHandle) {
    }

    override fun consume(
        offset: Long,
    ) {

        // The old size is kept before it is overwritten so the shrink test and isNearTarget can
        // use it.
        val previous = currentOffset

        currentOffset = offset

        // Размер уменьшился вдоль оси ориентации
        val notSnapping = when (orientation) {
            // Vertical compares the lower halves as Ints and Horizontal the upper halves; for
            // example, previous height 200 and new height 150 gives 150 < 200, so the condition
            // holds.
            Orientation.Vertical ->
                (offset and 0xffffffffL).toInt().compareTo((previous and 0xffffffffL).toInt()) < 0
            Orientation.Horizontal ->
                (offset shr 32).toInt().compareTo((previous shr 32).toInt()) < 0
        }

        // The check runs only while no animation is active and fallback is off.
        if (notSnapping && !animationRunning && !allowFallback) {
            val target = findTargetAnchor();
            if (target == null) {
                return
            }

            // Nearness is measured from the previous size, not the new one.
            if (isNearTarget(target, previous)) {
                passedThreshold = true
            }

        }
    }

    /**
     * Смещение до границ первого подходящего якоря из очереди; если его нет,
     * при [allowFallback] берутся границы [anchor].
     * */
    fun computeTargetOffset(spec: AnimationConfig): Float {
        // A zero size returns 0f without scanning the queue.
        if (!PackedSizes.areEqual(currentOffset, 0L)) {
            val vector = pendingAnchors.requests as AnchorVector
            var i = vector.size - 1
            val items = vector.items
            var found: Anchor? = null
            if (i < items.size) {
                // Обход с конца: берётся последний якорь, который ещё помещается в размер
                while (i >= 0) {
                    val bounds = (items[i] as AnchorSupplier).boundsProvider.invoke()
                    if (bounds != null) {
                        val boundsSize = bounds.packedSize()
                        val containerSize = SizeConversions.toFloatSize(currentOffset)
                        val compare = when (orientation) {
                            Orientation.Vertical ->
                                Float.fromBits((boundsSize and 0xffffffffL).toInt())
                                    .compareTo(Float.fromBits((containerSize and 0xffffffffL).toInt()))
                            Orientation.Horizontal ->
                                Float.fromBits((boundsSize shr 32).toInt())
                                    .compareTo(Float.fromBits((containerSize shr 32).toInt()))
                        }
                        if (compare > 0) {
                            if (found == null) {
                                found = bounds
                            }
                            break
                        }
                        found = bounds
                    }
                    i--
                }
            }
            // No queued bounds matched, or all were null; the anchor handle is tried only when
            // allowFallback is set, otherwise the result is 0f.
            if (found == null) {
                val fallback = if (allowFallback) findTargetAnchor() else null
                if (fallback == null) {
                    return 0f
                }
                found = fallback
            }
            val containerSize = SizeConversions.toFloatSize(currentOffset)
            return when (orientation) {
                Orientation.Vertical -> {
                    val top = found.top
                    spec.computeOffset(
                        value = top,
                        range = found.bottom - top,
                        initial = Float.fromBits((containerSize and 0xffffffffL).toInt()),
                    )
                }
                Orientation.Horizontal -> {
                    val left = found.left
                    spec.computeOffset(
                        value = left,
                        range = found.right - left,
                        initial = Float.fromBits((containerSize shr 32).toInt()),
                    )
                }
            }
        }
        return 0f
    }


    /**
     * Смещение до цели вдоль оси [orientation], упакованное в Long.
     * */
    fun computeAnimatedDelta(target: Anchor, currentOffset: Long): Long {
        // The result puts the spec offset in the axis half and 0f in the other, so Vertical fills
        // the lower 32 bits and Horizontal the upper.
        val size = SizeConversions.toFloatSize(currentOffset)
        return when (orientation) {
            Orientation.Vertical -> {
                val spec: AnimationConfig =
                    animationSpec ?: ContextResolver.resolve(this, AnimationDefaults.defaultSpec)
                val top = target.top
                val offset = spec.computeOffset(
                    value = top,
                    range = target.bottom - top,
                    initial = Float.fromBits((size and 0xffffffffL).toInt()),
                )
                (0f.toRawBits().toLong() shl 32) or (offset.toRawBits().toLong() and 0xffffffffL)
            }
            Orientation.Horizontal -> {
                val spec: AnimationConfig =
                    animationSpec ?: ContextResolver.resolve(this, AnimationDefaults.defaultSpec)
                val left = target.left
                val offset = spec.computeOffset(
                    value = left,
                    range = target.right - left,
                    initial = Float.fromBits((size shr 32).toInt()),
                )
                (offset.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
            }
        }
    }

    /**
     * Возвращает границы [anchor], если узел подключён и якорь действителен.
     * */
    fun findTargetAnchor(): Anchor? {
        // A detached node returns null before the provider is resolved.
        if (!isAttached) return null
        val provider = AnchorProvider.resolve(this)

        val resolved = this.anchor?.takeIf { it.isValid() }
            ?: return null


        return provider.anchorFor(resolved, false)
    }

    fun isNearTarget(
        target: Anchor,
        previous: Long,
    ): Boolean {

        val distanceDelta = computeAnimatedDelta(target, previous);
        // Both halves must be within 0.5, but computeAnimatedDelta zeroes the off-axis half, so in
        // effect only the axis offset is tested.
        return abs(Float.fromBits((distanceDelta shr 32).toInt())) <= 0.5f &&
                abs(Float.fromBits((distanceDelta and 0xffffffffL).toInt())) <= 0.5f
    }

    /**
     * Запускает анимацию в корутине узла.
     * */
    fun launchAnimation() {

        val spec: AnimationConfig = animationSpec ?: ContextResolver.resolve(this, AnimationDefaults.defaultSpec)

        // A running animation only triggers a warning, and a second coroutine is still launched.
        if (animationRunning) {
            Logger2.warn("launchAnimation called when previous animation was running")
        }


        val animatorState = ZeroAnimator(
            initialState = (animationSpec ?: ContextResolver.resolve(this, AnimationDefaults.defaultSpec)).initialState,
        )

        // UNDISPATCHED runs the block at once up to its first suspension, so animationRunning is
        // already true when launchAnimation returns.
        coroutineScope().launch(start = CoroutineStart.UNDISPATCHED) {
            animationRunning = true
            try {
                animatorState.runAutoAnimation(
                    config = spec,
                    ignoreChild = true

                ) { shifted ->
                    swipeState.bindAutoSnap(
                        shifted,
                    )
                }
            } finally {
                // Reset in finally so that cancellation or an exception also clears the flag.
                animationRunning = false
            }
        }
    }
}
