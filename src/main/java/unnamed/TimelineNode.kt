/*
 * Modifier node that keeps a pending-resume flag and applies timeline state through applyState. In
 * the Main pass, a pointer event of type 4 sets the flag and may apply state right away. Event
 * type 5, detach, density or view-configuration changes and reset clear the flag and pass control
 * to the nearest ancestor found by AncestorLookup, or apply null when there is none. When state is
 * applied, an ancestor's savedState takes precedence over this node's own.
 */
package unnamed

import kotlin.jvm.internal.Ref

abstract class TimelineNode : ModifierNode(), Resettable, PointerInputNode, ScrollBehavior {
    var pendingResume: Boolean = false
    var savedState: TimelineState? = null

    abstract fun applyState(state: BaseTimelineState?)

    override fun onCancel() {
    }

    override fun shouldAutoInvalidate(): Boolean {
        return false
    }

    override fun onDetach() {
        resumeIfPaused()
    }

    override fun touchBoundsExpansion(): Long {
        return BoundsExpansion.NONE
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pointerEventPass: PointerEventPass, bounds: Long) {
        if (pointerEventPass == PointerEventPass.Main) {
            val changes = pointerEvent.changes
            var hasOtherPointer = false
            val size = changes.size
            var i = 0
            // Events made only of pointer types 3 and 4 are ignored.
            while (i < size) {
                val pointerInputChange = changes[i]
                if (pointerInputChange.type == 3 || pointerInputChange.type == 4) {
                    i++
                } else {
                    hasOtherPointer = true
                    break
                }
            }
            if (!hasOtherPointer) {
                return
            }
            if (pointerEvent.type == 4) {
                this.pendingResume = true
                scheduleResumeIfNeeded()
            } else if (pointerEvent.type == 5) {
                resumeIfPaused()
            }
        }
    }

    override fun onDensityChange() {
        resumeIfPaused()
    }

    override fun onViewConfigurationChange() {
        resumeIfPaused()
    }

    override fun onReset() {
        resumeIfPaused()
    }

    /**
     * Applies state only if the walk over descendants with DescendantLookup leaves the flag true.
     */
    fun scheduleResumeIfNeeded() {
        val booleanRef = Ref.BooleanRef()
        booleanRef.element = true
        SubstringsJVM.forEachDescendantWithSameKey(this, DescendantLookup(booleanRef))
        if (booleanRef.element) {
            resumeWithParentState()
        }
    }

    fun resumeWithParentState() {
        val objectRef = Ref.ObjectRef<TimelineNode?>()
        SubstringsJVM.forEachAncestorWithSameKey(this, AncestorLookup(objectRef))
        val timelineNode = objectRef.element
        applyState(timelineNode?.savedState ?: this.savedState)
    }

    /**
     * Does nothing unless a resume is pending. The flag is cleared even when the node is detached,
     * so a repeated call does not apply state again.
     */
    fun resumeIfPaused() {
        if (this.pendingResume) {
            this.pendingResume = false
            if (isAttached) {
                val objectRef = Ref.ObjectRef<TimelineNode?>()
                SubstringsJVM.forEachAncestorWithSameKey(this, AncestorLookup(objectRef))
                val timelineNode = objectRef.element
                if (timelineNode != null) {
                    timelineNode.resumeWithParentState()
                } else {
                    applyState(null)
                }
            }
        }
    }
}
