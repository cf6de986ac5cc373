package unnamed

import androidx.compose.foundation.lazy.layout.b

class DisplayingDisappearingItemsNode : RenderingNode, BaseLayoutModifier() {

    /**
     * Must be assigned before attach. Reading it earlier throws for an uninitialized lateinit.
     */
    lateinit var animator: b

    override fun onLayoutChanged() {
    }

    override fun onAttach() {
        // Only requires the animator to be set
        animator.javaClass
    }

    override fun render(channel: FlowChannel) {
        val items = animator.h
        if (items.size > 0) {
            LayoutFactory.checkItem(items[0])
            throw NullPointerException()
        }
        // Reached only when the animator's item list is empty.
        channel.proceed()
    }

    /**
     * Runs c before clearing b on the animator.
     */
    override fun onDetach() {
        animator.c()
        animator.b = null
    }

    /**
     * Two nodes are equal when they share an equal animator.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayingDisappearingItemsNode) return false
        if (animator != other.animator) return false
        return true
    }

    override fun hashCode(): Int {
        return animator.hashCode()
    }

    override fun toString(): String {
        return "DisplayingDisappearingItemsNode(animator=$animator)"
    }
}
