/*
 * Turns a tap into a click while tracking the pointer that started it. On the main pass, an event
 * with all pointers down stores the first change in activeDrag and emits a press interaction. A
 * later event in which every change went up consumes the first change, emits the release and calls
 * onClick. The gesture is cancelled by a change consumed elsewhere or leaving the padded bounds,
 * by a foreign consumed change on the final pass, or by a pointer-input cancel.
 */
package unnamed

import kotlin.math.max

import kotlinx.coroutines.launch

open class DragSelectionNode(
    interactionSource: DragScope,
    indication: DragHandle,
    focusable: Boolean,
    enabled: Boolean,
    onClickLabel: String,
    role: NodeRole?,
    onClick: () -> Unit
) : ClickableNodeBase(interactionSource, indication, focusable, enabled, onClickLabel, role, onClick) {
    /**
     * Change that started the current gesture; null means nothing is tracked, and each completion
     * or cancel path sets it back to null.
     */
    var activeDrag: SelectedItem? = null

    override fun onPointerEvent(
        event: DragState,
        pass: DragPhase,
        bounds: Long
    ) {
        super.onPointerEvent(event, pass, bounds)
        if (pass == DragPhase.Main) {
            val active = activeDrag
            if (active != null) {
                val changes = event.changes
                for (index in 0 until changes.size) {
                    // Any change still down ends this event here: the code below only checks for
                    // cancellation and returns, so the click path runs only when every change went
                    // up.
                    if (!SelectionHelper.changedToUp(changes[index])) {
                        // Touch target may be larger than the node; pad the bounds by half the difference
                        val touchTarget = (ContextResolver.currentValueOf(this, LocalKeys.viewConfiguration) as ViewConfig)
                            .minimumTouchTargetSize()
                        val targetSize = AnchorProvider.requireLayoutNode(this).density.toSize(touchTarget)
                        // Bounds hold width in the high 32 bits and height in the low 32 as ints,
                        // while targetSize holds float bits; a 48x48 target over 40x30 bounds
                        // gives horizontal 4 and vertical 9.
                        val horizontal = max(
                            0f,
                            Float.fromBits((targetSize shr 32).toInt()) - (bounds shr 32).toInt()
                        ) / 2f
                        val vertical = max(
                            0f,
                            Float.fromBits((targetSize and 0xffffffffL).toInt()) - (bounds and 0xffffffffL).toInt()
                        ) / 2f
                        // Packs the padding the same way, horizontal high and vertical low, for
                        // the out-of-bounds check.
                        val touchPadding = (vertical.toRawBits().toLong() and 0xffffffffL) or
                            (horizontal.toRawBits().toLong() shl 32)
                        for (checkIndex in 0 until changes.size) {
                            val change = changes[checkIndex]
                            if (change.isConsumed() || SelectionHelper.isOutOfBounds(change, bounds, touchPadding)) {
                                activeDrag = null
                                resetPressState()
                                return
                            }
                        }
                        return
                    }
                }
                // Consumes the first up change so handlers later in the pass see it as consumed.
                changes[0].consume()
                if (enabled) {
                    val position = active.position
                    val source = interactionSource
                    if (source != null) {
                        val job = pressJob
                        // A delayed press not yet emitted is cancelled and replaced by an
                        // immediate press and release at the start position, so the source still
                        // receives a matching pair.
                        if (job != null && job.isActive) {
                            job.cancel()
                            coroutineScope.launch {
                                val press = PressInteraction(position)
                                source.emit(press)
                                source.emit(PressRelease(press))
                            }
                        } else {
                            val press = pressInteraction
                            if (press != null) {
                                coroutineScope.launch {
                                    source.emit(PressRelease(press))
                                }
                            }
                        }
                        pressInteraction = null
                    }
                    onClick()
                }
                activeDrag = null
                return
            }
            //New drag
            if (PointerEvents.allPointersDown(event, true)) {
                val change = event.changes[0]
                change.consume()
                // Only the first change is tracked, even when several pointers went down together.
                activeDrag = change
                if (enabled) {
                    val position = change.position
                    val source = interactionSource
                    if (source != null) {
                        val press = PressInteraction(position)
                        // With a delayed press, pressInteraction is set only after the emit, so an
                        // up arriving earlier takes the pressJob branch above.
                        if (shouldDelayPress()) {
                            pressJob = coroutineScope.launch {
                                source.emit(press)
                                pressInteraction = press
                            }
                            return
                        }
                        pressInteraction = press
                        coroutineScope.launch {
                            source.emit(press)
                        }
                        return
                    }
                }
            }
        } else if (pass == DragPhase.Final && activeDrag != null) {
            val changes = event.changes
            for (index in 0 until changes.size) {
                val change = changes[index]
                // A different pointer's change consumed by another handler aborts the gesture; the
                // tracked change is exempt because this node consumed it itself.
                if (change.isConsumed() && change != activeDrag) {
                    activeDrag = null
                    resetPressState()
                    return
                }
            }
        }
    }

    override fun onCancelPointerInput() {
        super.onCancelPointerInput()
        if (activeDrag != null) {
            activeDrag = null
            resetPressState()
        }
    }
}
