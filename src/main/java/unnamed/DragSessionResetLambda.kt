/*
 * A traversal callback run on each node at the start of a drag-and-drop session. For a detached
 * node it skips that node's subtree. For an attached node it reports any leftover self reference
 * through DragAndDropChecks.fail, sets the reference to null, and lets traversal continue.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DragSessionResetLambda(visitor: NodeVisitor, source: NodeTraversal, val found: Ref.BooleanRef) :
    Function1<NodeTraversal, TraversalResult?> {
    override fun invoke(node: NodeTraversal): TraversalResult? {
        if (!node.isAttached) {
            return TraversalResult.SkipSubtreeAndContinueTraversal
        }
        if (node.selfReference != null) {
            DragAndDropChecks.fail("DragAndDropTarget self reference must be null at the start of a drag and drop session")
        }
        node.selfReference = null
        this.found.element = this.found.element
        return TraversalResult.ContinueTraversal
    }
}
