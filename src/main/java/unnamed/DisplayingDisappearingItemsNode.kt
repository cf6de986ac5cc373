/*
 * Draws each item layer held in animator.h, shifted to that item's final offset, and then draws
 * the node's own content on top. Items without a layer are skipped. onDetach calls animator.c and
 * clears animator.b, and equality and hashing follow the animator.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.foundation.lazy.layout.b
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.drawLayer

class DisplayingDisappearingItemsNode : RenderingNode, BaseLayoutModifier() {

    /**
     * Equality, hashing, toString and every lifecycle method read this, so it has to be assigned
     * before any of them run.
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
        for (index in 0 until items.size) {
            val item = items[index] as LazyLayoutItemAnimation
            val layer = item.layer ?: continue
            // Moves the layer's top-left onto the item's final position; for example, finalOffset
            // x 120 and layer topLeft x 20 translate by 100.
            val x = item.finalOffset.x.toFloat() - layer.topLeft.x.toFloat()
            val y = item.finalOffset.y.toFloat() - layer.topLeft.y.toFloat()
            channel.translate(x, y) { drawLayer(layer) }
        }
        // The disappearing items are drawn first, beneath the content.
        channel.proceed()
    }

    override fun onDetach() {
        animator.c()
        animator.b = null
    }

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
